// Stand-in for the photo picker library's builder (the library is not served by the registry).
package app.picker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.picker.engine.ImageEngine;

/**
 * Collects the picker's settings; start() opens PickerActivity, which returns the chosen images
 * to the activity under request code 27 as an ArrayList of Uri in the extra "intent_path". The
 * look of a picker grid (colours, span count, camera cell, animation, engine, size) has no place
 * in the system's picker the stand-in uses, so those settings are only kept.
 */
public class PickerBuilder {
    public static final int REQUEST_CODE = 27;
    private final Activity activity;
    private ImageEngine engine;
    private int colorPrimary, colorPrimaryDark, maxSize, spanCount;
    private boolean lightStatusBar, showCamera, animated;
    private int minCount = 1;
    private int maxCount = 1;
    private ArrayList<MimeType> refusedTypes = new ArrayList<>();
    private String limitMessage;
    private String emptyMessage;

    PickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public PickerBuilder setEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PickerBuilder setColors(int colorPrimary, int colorPrimaryDark, boolean lightStatusBar) {
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        this.lightStatusBar = lightStatusBar;
        return this;
    }

    public PickerBuilder setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public PickerBuilder setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public PickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickerBuilder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** The types listed here are refused. */
    public PickerBuilder setMimeTypes(ArrayList<MimeType> mimeTypes) {
        this.refusedTypes = mimeTypes;
        return this;
    }

    public PickerBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PickerBuilder setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
        return this;
    }

    public PickerBuilder setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public PickerBuilder setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public void start() {
        ArrayList<String> refused = new ArrayList<>();
        for (MimeType type : refusedTypes) {
            refused.add(type.type);
        }
        Intent intent = new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_MIN_COUNT, minCount)
                .putExtra(PickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(PickerActivity.EXTRA_REFUSED_TYPES, refused)
                .putExtra(PickerActivity.EXTRA_LIMIT_MESSAGE, limitMessage)
                .putExtra(PickerActivity.EXTRA_EMPTY_MESSAGE, emptyMessage);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
