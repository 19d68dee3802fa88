/*
 * Runs an image-editing screen: the bitmap in EraseImageActivity.maskBitmap is shown in a
 * CollageView over a frame image, and the user adds stickers, text, background and overlay picks,
 * a mirror flip, and brightness, contrast, opacity and saturation changes. onCreate wires the tool
 * buttons, reset icons and four seek bars to this activity's own onClick and onProgressChanged,
 * and fills three horizontal pickers from the drawable id arrays. The text and preview dialogs
 * draw their content into a bitmap and hand it to addEditView, which stacks it on captureLayout
 * and makes it the one view in edit mode. The done action draws captureLayout and logoLayout into
 * bitmaps, writes the merged result as a PNG, and then opens SaveImageActivity either directly or
 * after an interstitial ad. Edited bitmaps are also published through the static fields
 * Constant.editedBitmap and MyApplication.bitmap, where other screens can read them.
 */
package com.fenrara.backgrounderaser.activity;

import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.AdLoadCallback;
import app.ui.listeners.StickerItemClickListener;
import app.ui.listeners.FontOptionClickListener;
import app.ui.listeners.ColorSelectListener;
import app.ui.listeners.LoadImageItemListener;
import app.ui.listeners.MediaScanListener;
import app.ui.listeners.NativeAdActivity;
import app.ui.listeners.NoOpDialogClickListener;
import app.ui.listeners.PickImageItemListener;
import app.ui.listeners.SaveAfterAdCallback;
import app.ui.listeners.SaveAfterAdListener;
import app.ui.listeners.StickerListener;
import app.ui.listeners.SwatchListener;
import a.g.b.d.a.f_2;
import app.color.ColorPickerView;
import app.color.builder.ColorPickerDialogBuilder;
import app.ui.adapter.ImageAdapter;
import app.ui.views.OverlayView;
import app.ui.editor.recycler.RecyclerItemClickListener;
import app.core.editor.gesture.touch.ImageTouchListener;
import app.image.BitmapUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.fenrara.backgrounderaser.view.background.CollageView;
import com.facebook.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as its own click and seek-bar listener. Every tool button, reset icon, the capture area and
 * all four sliders reach onClick or onProgressChanged, and those methods tell the sources apart by
 * view id.
 */
public class BackgroundActivity extends NativeAdActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * 91 sticker drawables, sticker0 to sticker90, in picker order. The adapter and
     * StickerItemClickListener in onCreate both get positions in this array.
     */
    public Integer[] stickerIds = {
            R.drawable.sticker0,
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6,
            R.drawable.sticker7,
            R.drawable.sticker8,
            R.drawable.sticker9,
            R.drawable.sticker10,
            R.drawable.sticker11,
            R.drawable.sticker12,
            R.drawable.sticker13,
            R.drawable.sticker14,
            R.drawable.sticker15,
            R.drawable.sticker16,
            R.drawable.sticker17,
            R.drawable.sticker18,
            R.drawable.sticker19,
            R.drawable.sticker20,
            R.drawable.sticker21,
            R.drawable.sticker22,
            R.drawable.sticker23,
            R.drawable.sticker24,
            R.drawable.sticker25,
            R.drawable.sticker26,
            R.drawable.sticker27,
            R.drawable.sticker28,
            R.drawable.sticker29,
            R.drawable.sticker30,
            R.drawable.sticker31,
            R.drawable.sticker32,
            R.drawable.sticker33,
            R.drawable.sticker34,
            R.drawable.sticker35,
            R.drawable.sticker36,
            R.drawable.sticker37,
            R.drawable.sticker38,
            R.drawable.sticker39,
            R.drawable.sticker40,
            R.drawable.sticker41,
            R.drawable.sticker42,
            R.drawable.sticker43,
            R.drawable.sticker44,
            R.drawable.sticker45,
            R.drawable.sticker46,
            R.drawable.sticker47,
            R.drawable.sticker48,
            R.drawable.sticker49,
            R.drawable.sticker50,
            R.drawable.sticker51,
            R.drawable.sticker52,
            R.drawable.sticker53,
            R.drawable.sticker54,
            R.drawable.sticker55,
            R.drawable.sticker56,
            R.drawable.sticker57,
            R.drawable.sticker58,
            R.drawable.sticker59,
            R.drawable.sticker60,
            R.drawable.sticker61,
            R.drawable.sticker62,
            R.drawable.sticker63,
            R.drawable.sticker64,
            R.drawable.sticker65,
            R.drawable.sticker66,
            R.drawable.sticker67,
            R.drawable.sticker68,
            R.drawable.sticker69,
            R.drawable.sticker70,
            R.drawable.sticker71,
            R.drawable.sticker72,
            R.drawable.sticker73,
            R.drawable.sticker74,
            R.drawable.sticker75,
            R.drawable.sticker76,
            R.drawable.sticker77,
            R.drawable.sticker78,
            R.drawable.sticker79,
            R.drawable.sticker80,
            R.drawable.sticker81,
            R.drawable.sticker82,
            R.drawable.sticker83,
            R.drawable.sticker84,
            R.drawable.sticker85,
            R.drawable.sticker86,
            R.drawable.sticker87,
            R.drawable.sticker88,
            R.drawable.sticker89,
            R.drawable.sticker90
    };
    /**
     * 45 background drawables that fill recyclerBG. Index 1 (bg1) is the frame image shown when
     * the screen opens.
     */
    public Integer[] backgroundIds = {
            R.drawable.bg0,
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg15,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.bg19,
            R.drawable.bg20,
            R.drawable.bg21,
            R.drawable.bg22,
            R.drawable.bg23,
            R.drawable.bg24,
            R.drawable.bg25,
            R.drawable.bg27,
            R.drawable.bg28,
            R.drawable.bg29,
            R.drawable.bg30,
            R.drawable.bg31,
            R.drawable.bg32,
            R.drawable.bg33,
            R.drawable.bg34,
            R.drawable.bg35,
            R.drawable.bg36,
            R.drawable.bg37,
            R.drawable.bg38,
            R.drawable.bg39,
            R.drawable.bg40,
            R.drawable.bg41,
            R.drawable.bg42,
            R.drawable.bg43,
            R.drawable.bg44,
            R.drawable.bg45
    };
    /**
     * 31 overlay drawables, ol0 followed by o1 to o30, that fill recyclerOverlay.
     */
    public Integer[] overlayIds = {
            R.drawable.ol0,
            R.drawable.o1,
            R.drawable.o2,
            R.drawable.o3,
            R.drawable.o4,
            R.drawable.o5,
            R.drawable.o6,
            R.drawable.o7,
            R.drawable.o8,
            R.drawable.o9,
            R.drawable.o10,
            R.drawable.o11,
            R.drawable.o12,
            R.drawable.o13,
            R.drawable.o14,
            R.drawable.o15,
            R.drawable.o16,
            R.drawable.o17,
            R.drawable.o18,
            R.drawable.o19,
            R.drawable.o20,
            R.drawable.o21,
            R.drawable.o22,
            R.drawable.o23,
            R.drawable.o24,
            R.drawable.o25,
            R.drawable.o26,
            R.drawable.o27,
            R.drawable.o28,
            R.drawable.o29,
            R.drawable.o30};
    /**
     * True while collageView is unmirrored (rotationY 360, which looks the same as 0). The flip
     * button toggles it.
     */
    public boolean flipped = true;
    public LinearLayout blendLayout;
    /**
     * When this is non-null, the admob branch of the done action calls d and b on it and does not
     * open the save screen itself.
     */
    public a.g.b.d.a.a0.a_2 interstitialAd;
    public Button buttonBlend;
    public Button buttonBg;
    public Button buttonFlip;
    public Button buttonOverlay;
    public Button buttonSticker;
    public Button buttonText;
    /**
     * The sticker or text view now in edit mode, or null. addEditView and the tool buttons keep at
     * most one view in edit at a time.
     */
    public OverlayView currentEditView;
    /**
     * Every OverlayView that addEditView has added, oldest first. It is created at the end of
     * onCreate, so no view can be added before that.
     */
    public ArrayList<View> editViews;
    public ImageView imageOverlay;
    public RecyclerView recyclerBG;
    public RecyclerView recyclerOverlay;
    public RecyclerView recyclerSticker;
    public ImageView resetBrightnessIcon;
    public ImageView resetContrastIcon;
    public ImageView resetOpacityIcon;
    public ImageView resetSaturationIcon;
    /**
     * Absolute path of the last PNG written by the done action. It is kept on the activity because
     * the ad branches return before SaveImageActivity is started.
     */
    public String savedImagePath;
    public SeekBar brightnessSeekBar, contrastSeekBar, opacitySeekBar, saturationSeekBar;
    /**
     * Set in onCreate only when the ad type is "facebook". The done action checks isAdLoaded, and
     * onDestroy releases it.
     */
    public InterstitialAd facebookInterstitialAd;
    /**
     * The container whose drawing becomes the saved image. Stickers and text views are added to it
     * as full-size children.
     */
    public RelativeLayout captureLayout;
    public CollageView collageView;
    public ImageView frameImage;
    public LinearLayout logoLayout;
    public LinearLayout stickerLayout, bgLayout, overlayLayout;
    /**
     * Slider defaults, also used by the reset icons. Brightness 127 gives a zero offset in
     * applyBrightnessContrast, contrast 63 gives a scale of 127/128, and saturation 256 gives a
     * factor of 1.0.
     */
    public int brightnessValue = 127;
    public int contrastValue = 63;
    public int saturationValue = 256;


    /**
     * Wraps a rendered bitmap in a new OverlayView that fills captureLayout, so it is drawn above
     * the views already added. It records the view in editViews, takes edit mode from the previous
     * current view and gives it to the new one. StickerListener receives both the activity and the
     * view for later gestures.
     */
    public static void addEditView(BackgroundActivity activity, Bitmap bitmap) {
        OverlayView imageSticker = new OverlayView(activity);
        imageSticker.setBitmap(bitmap);
        imageSticker.setOperationListener(new StickerListener(activity, imageSticker));
        activity.captureLayout.addView(imageSticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.editViews.add(imageSticker);
        if (activity.currentEditView != null) {
            activity.currentEditView.setInEdit(false);
        }
        activity.currentEditView = imageSticker;
        imageSticker.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 carries a picked image, which is handed to UCropActivity; the crop result
        // comes back under request 59.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                Uri sourceUri = data.getData();
                // Each pick gets a distinct file name from the current millisecond, so earlier
                // crops in the cache directory are not overwritten.
                String fileName = String.format(Locale.getDefault(), "image-%d.jpg", System.currentTimeMillis());
                Uri outputUri = Uri.fromFile(getCacheDir()).buildUpon().appendPath(fileName).build();
                Intent cropIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
                bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, outputUri);
                // uCrop scales the crop result down to fit 1080 by 1920 pixels.
                bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1920);
                // These 0/0 ratios are overwritten by putAll below, because cropOptions uses the
                // same keys. The crop opens locked to 3:4.
                bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0.0f);
                bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0.0f);
                Bundle cropOptions = new Bundle();
                cropOptions.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 3.0f);
                cropOptions.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 4.0f);
                // Colors uCrop's toolbar, status bar and active controls to match the app theme.
                cropOptions.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
                cropOptions.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.colorPrimaryDark));
                cropOptions.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", ContextCompat.getColor(this, R.color.colorPrimary));
                cropOptions.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.white));
                bundle.putAll(cropOptions);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(bundle);
                startActivityForResult(cropIntent, 59);
            }
        } else if (requestCode == 59) {
            if (resultCode == RESULT_OK) {
                Uri output = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                // Clears any background resource so that only the cropped image shows in the
                // frame.
                this.frameImage.setBackgroundResource(0);
                this.frameImage.setImageURI(output);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // On a crop failure uCrop puts a Throwable in EXTRA_ERROR, and its message is
                // shown as a toast.
                Toast.makeText(this, ((Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads at most one interstitial, chosen by the ad type in Constant.adsModel. It then binds
     * views and listeners, shows the erased bitmap and builds the three picker lists. The views
     * must be bound here before any click or slider callback can run.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_background);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Ads load only when a network is available and the ad model exists and is enabled.
        // Otherwise both ad fields stay null and the done action goes straight to the save screen.
        if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                try {
                    // Load errors are printed and ignored, so the screen still opens without an
                    // ad.
                    a.g.b.d.a.a0.a_2.a(this, Constant.adsModel.getDataModel().getAdmob_full_screen(), new f_2(new f_2.a_2()), new AdLoadCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                try {
                    InterstitialAd ad = new InterstitialAd(this, Constant.adsModel.getDataModel().getFb_full_screen());
                    this.facebookInterstitialAd = ad;
                    // SaveAfterAdListener receives this activity, and the ad is shown only later,
                    // from the done action, once isAdLoaded reports true.
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(new SaveAfterAdListener(this)).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // All four bars report to this activity. The progress values set below match the field
        // defaults that the reset icons also use.
        this.opacitySeekBar = findViewById(R.id.opacitySeekbar);
        this.opacitySeekBar.setOnSeekBarChangeListener(this);
        this.brightnessSeekBar = findViewById(R.id.brightnessSeekbar);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        this.contrastSeekBar = findViewById(R.id.contrastSeekbar);
        this.contrastSeekBar.setOnSeekBarChangeListener(this);
        this.saturationSeekBar = findViewById(R.id.saturationSeekbar);
        this.saturationSeekBar.setOnSeekBarChangeListener(this);
        this.opacitySeekBar.setProgress(0);
        this.brightnessSeekBar.setProgress(this.brightnessValue);
        this.contrastSeekBar.setProgress(this.contrastValue);
        this.saturationSeekBar.setProgress(this.saturationValue);
        this.resetOpacityIcon = findViewById(R.id.imageResetOpacity);
        this.resetBrightnessIcon = findViewById(R.id.imageResetBrightness);
        this.resetContrastIcon = findViewById(R.id.imageResetContrast);
        this.resetSaturationIcon = findViewById(R.id.imageResetSaturation);
        this.resetOpacityIcon.setOnClickListener(this);
        this.resetBrightnessIcon.setOnClickListener(this);
        this.resetContrastIcon.setOnClickListener(this);
        this.resetSaturationIcon.setOnClickListener(this);
        this.captureLayout = findViewById(R.id.captureLayout);
        this.collageView = findViewById(R.id.collageView);
        this.frameImage = findViewById(R.id.frameImage);
        // Starts with bg1 as the frame image until a background is picked or a cropped image
        // replaces it.
        this.frameImage.setImageResource(this.backgroundIds[1]);
        this.logoLayout = findViewById(R.id.logo_ll);
        this.imageOverlay = findViewById(R.id.imageOverlay);
        this.stickerLayout = findViewById(R.id.linearStickers);
        this.bgLayout = findViewById(R.id.linearBG);
        this.overlayLayout = findViewById(R.id.linearOverlay);
        this.blendLayout = findViewById(R.id.linearBlend);
        this.buttonBlend = findViewById(R.id.buttonBlend);
        this.buttonBg = findViewById(R.id.buttonBG);
        this.buttonOverlay = findViewById(R.id.buttonOverlay);
        this.buttonSticker = findViewById(R.id.buttonSticker);
        this.buttonText = findViewById(R.id.buttonText);
        this.buttonFlip = findViewById(R.id.buttonFlip);
        this.captureLayout.setOnClickListener(this);
        this.buttonBlend.setOnClickListener(this);
        this.buttonBg.setOnClickListener(this);
        this.buttonOverlay.setOnClickListener(this);
        this.buttonSticker.setOnClickListener(this);
        this.buttonText.setOnClickListener(this);
        this.buttonFlip.setOnClickListener(this);
        // Only when EraseImageActivity left a bitmap does the collage get the image and the touch
        // gestures. The blend panel also starts hidden.
        if (getIntent() != null && EraseImageActivity.maskBitmap != null) {
            this.collageView.setImageBitmap(EraseImageActivity.maskBitmap);
            this.collageView.setOnTouchListener(new ImageTouchListener());
            this.buttonBlend.setSelected(false);
            this.blendLayout.setVisibility(View.GONE);
        }
        this.recyclerSticker = findViewById(R.id.recyclerSticker);
        // The manager is built vertical and then switched to horizontal, so each picker scrolls
        // sideways. The same pattern is repeated for backgrounds and overlays below.
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stickerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerSticker.setLayoutManager(stickerLayoutManager);
        this.recyclerSticker.setAdapter(new ImageAdapter(this, this.stickerIds));
        this.recyclerSticker.setItemAnimator(new DefaultItemAnimator());
        // Each picker gets its own item listener: stickers, backgrounds and overlays are handled
        // by different classes that receive this activity.
        this.recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerSticker, new StickerItemClickListener(this)));
        this.recyclerBG = findViewById(R.id.recyclerBG);
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerBG.setLayoutManager(bgLayoutManager);
        this.recyclerBG.setAdapter(new ImageAdapter(this, this.backgroundIds));
        this.recyclerBG.setItemAnimator(new DefaultItemAnimator());
        this.recyclerBG.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerBG, new PickImageItemListener(this)));
        this.recyclerOverlay = findViewById(R.id.recyclerOverlay);
        LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        overlayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerOverlay.setLayoutManager(overlayLayoutManager);
        this.recyclerOverlay.setAdapter(new ImageAdapter(this, this.overlayIds));
        this.recyclerOverlay.setItemAnimator(new DefaultItemAnimator());
        this.recyclerOverlay.addOnItemTouchListener(new RecyclerItemClickListener(this, this.recyclerOverlay, new LoadImageItemListener(this)));
        this.editViews = new ArrayList<>();
    }

    /**
     * Handles three cases: the up arrow, which behaves like back, the done item, which saves, and
     * everything else, which goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.action_done) {
            // android.R.id.home is the toolbar's up arrow, which asks before leaving
            // just like the back key.
            if (itemId != android.R.id.home) {
                return super.onOptionsItemSelected(menuItem);
            }
            showExitDialog();
            return true;
        } else {
            // Leaves edit mode first so the current sticker is drawn in its normal state when
            // captureLayout is drawn into the bitmap.
            if (this.currentEditView != null) {
                this.currentEditView.setInEdit(false);
            }
            // Uses the laid-out size of captureLayout, so the saved image matches the on-screen
            // editing area in pixels.
            int width = this.captureLayout.getWidth();
            int height = this.captureLayout.getHeight();
            Calendar calendar = Calendar.getInstance();
            // The full capture is also kept in MyApplication.bitmap for other screens.
            MyApplication.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(MyApplication.bitmap);
            this.captureLayout.draw(canvas);
            // The logo layout is drawn separately at its own size, and BitmapUtils.mergeBitmaps
            // combines it with the capture. The merged bitmap is the one written to disk.
            Bitmap logoBitmap = Bitmap.createBitmap(this.logoLayout.getWidth(), this.logoLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas logoCanvas = new Canvas(logoBitmap);
            this.logoLayout.draw(logoCanvas);
            Bitmap merged = BitmapUtils.mergeBitmaps(MyApplication.bitmap, logoBitmap);
            // The name is "Image" plus the epoch milliseconds plus ".png", so two saves in
            // different milliseconds never clash.
            String fileName = new StringBuilder("Image").append(calendar.getTimeInMillis()).append(".png").toString();
            File file = new File(Constant.getSaveDirectory(this), fileName);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect. The stream is closed by
                // try-with-resources.
                merged.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The media scan makes the new file visible to gallery apps. MediaScanListener
                // gets the scan result.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved, so the save screen does not open.
                Toast.makeText(this, "Image not saved!", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The "imageUri" extra passed on below carries this absolute file path, not a content
            // URI.
            this.savedImagePath = file.getAbsolutePath();
            // Decides how to reach SaveImageActivity: through an admob interstitial if the field
            // is set, through the facebook ad if it has loaded, and otherwise directly. Every
            // branch returns true, because the item has been handled.
            if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
                if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                    // In this branch the save screen is not started here, and SaveAfterAdCallback
                    // receives this activity instead.
                    if (this.interstitialAd != null) {
                        this.interstitialAd.d(this);
                        this.interstitialAd.b(new SaveAfterAdCallback(this));
                        return true;
                    }
                    Intent intent = new Intent(this, SaveImageActivity.class);
                    intent.putExtra("imageUri", this.savedImagePath);
                    startActivity(intent);
                    return true;
                } else if (!AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                    Intent intent = new Intent(this, SaveImageActivity.class);
                    intent.putExtra("imageUri", this.savedImagePath);
                    startActivity(intent);
                    return true;
                } else if (this.facebookInterstitialAd == null || !this.facebookInterstitialAd.isAdLoaded()) {
                    Intent intent = new Intent(this, SaveImageActivity.class);
                    intent.putExtra("imageUri", this.savedImagePath);
                    startActivity(intent);
                    return true;
                } else {
                    // Only show() is called here. The save screen is not started in this method
                    // for this path.
                    this.facebookInterstitialAd.show();
                    return true;
                }
            } else {
                Intent intent = new Intent(this, SaveImageActivity.class);
                intent.putExtra("imageUri", this.savedImagePath);
                startActivity(intent);
                return true;
            }
        }
    }

    /**
     * Builds a titleless custom dialog with a native ad slot. "Yes" closes the dialog and finishes
     * the activity, "No" only closes it, and the dialog is cancelable, so back or an outside tap
     * closes it too.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();
        TextView titleText = dialog.findViewById(R.id.textTitle);
        TextView descText = dialog.findViewById(R.id.textDesc);
        final TextView noButton = dialog.findViewById(R.id.btnNegative);
        final TextView yesButton = dialog.findViewById(R.id.btnPositive);
        // The native ad is placed into the dialog's banner container after show(), once the
        // dialog's views exist.
        showNativeAd(dialog.findViewById(R.id.linearAdsBanner), this);
        titleText.setText("Warning!");
        descText.setText("Are you sure you want to exit?");
        yesButton.setText("Yes");
        noButton.setText("No");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BackgroundActivity.this.finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever tool panel is open and clears all button highlights. Only
        // when no panel is open does it ask to leave the screen.
        if (this.bgLayout.getVisibility() == View.VISIBLE || this.overlayLayout.getVisibility() == View.VISIBLE || this.stickerLayout.getVisibility() == View.VISIBLE || this.blendLayout.getVisibility() == View.VISIBLE) {
            this.bgLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.GONE);
            this.stickerLayout.setVisibility(View.GONE);
            this.blendLayout.setVisibility(View.GONE);
            this.buttonBlend.setSelected(false);
            this.buttonSticker.setSelected(false);
            this.buttonBg.setSelected(false);
            this.buttonOverlay.setSelected(false);
            return;
        }
        showExitDialog();
    }

    /**
     * Every tool button first takes edit mode off the current sticker. The background, blend,
     * overlay and sticker buttons toggle their panel: a second tap hides it, and a first tap shows
     * it alone and highlights only that button. Flip and text close all panels, and taps on other
     * ids fall into the nested switch for the reset icons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonBG:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                if (this.bgLayout.getVisibility() == View.VISIBLE) {
                    this.bgLayout.setVisibility(View.GONE);
                    this.buttonBg.setSelected(false);
                    return;
                }
                this.stickerLayout.setVisibility(View.GONE);
                this.bgLayout.setVisibility(View.VISIBLE);
                this.overlayLayout.setVisibility(View.GONE);
                this.blendLayout.setVisibility(View.GONE);
                this.buttonBlend.setSelected(false);
                this.buttonSticker.setSelected(false);
                this.buttonBg.setSelected(true);
                this.buttonOverlay.setSelected(false);
                return;
            case R.id.buttonBlend:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                // The same toggle as the other panels, but ending with break instead of return.
                // Nothing follows the switch, so the effect is the same.
                if (this.blendLayout.getVisibility() != View.VISIBLE) {
                    this.stickerLayout.setVisibility(View.GONE);
                    this.bgLayout.setVisibility(View.GONE);
                    this.overlayLayout.setVisibility(View.GONE);
                    this.blendLayout.setVisibility(View.VISIBLE);
                    this.buttonBlend.setSelected(true);
                    this.buttonSticker.setSelected(false);
                    this.buttonBg.setSelected(false);
                    this.buttonOverlay.setSelected(false);
                    break;
                } else {
                    this.blendLayout.setVisibility(View.GONE);
                    this.buttonBlend.setSelected(false);
                    break;
                }
            case R.id.buttonFlip:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                this.stickerLayout.setVisibility(View.GONE);
                this.bgLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.GONE);
                this.blendLayout.setVisibility(View.GONE);
                this.buttonBlend.setSelected(false);
                this.buttonSticker.setSelected(false);
                this.buttonBg.setSelected(false);
                this.buttonOverlay.setSelected(false);
                if (this.collageView != null) {
                    // Flips between rotationY 180 (mirrored) and 360 (looks unrotated), and
                    // records the state in flipped.
                    if (this.flipped) {
                        this.collageView.setRotationY(180.0f);
                        this.flipped = false;
                        return;
                    }
                    this.collageView.setRotationY(360.0f);
                    this.flipped = true;
                    return;
                }
                return;
            case R.id.buttonOverlay:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                if (this.overlayLayout.getVisibility() == View.VISIBLE) {
                    this.overlayLayout.setVisibility(View.GONE);
                    this.buttonOverlay.setSelected(false);
                    return;
                }
                this.stickerLayout.setVisibility(View.GONE);
                this.bgLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.VISIBLE);
                this.blendLayout.setVisibility(View.GONE);
                this.buttonBlend.setSelected(false);
                this.buttonSticker.setSelected(false);
                this.buttonBg.setSelected(false);
                this.buttonOverlay.setSelected(true);
                return;
            case R.id.buttonSticker:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                if (this.stickerLayout.getVisibility() == View.VISIBLE) {
                    this.stickerLayout.setVisibility(View.GONE);
                    this.buttonSticker.setSelected(false);
                    return;
                }
                this.stickerLayout.setVisibility(View.VISIBLE);
                this.bgLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.GONE);
                this.blendLayout.setVisibility(View.GONE);
                this.buttonBlend.setSelected(false);
                this.buttonSticker.setSelected(true);
                this.buttonBg.setSelected(false);
                this.buttonOverlay.setSelected(false);
                return;
            case R.id.buttonText:
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                }
                this.stickerLayout.setVisibility(View.GONE);
                this.bgLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.GONE);
                this.blendLayout.setVisibility(View.GONE);
                this.buttonBlend.setSelected(false);
                this.buttonSticker.setSelected(false);
                this.buttonBg.setSelected(false);
                this.buttonOverlay.setSelected(false);
                // Opens the text editor. Its OK button turns the typed text into a new sticker
                // through addEditView.
                new TextEditDialog(this, null).show();
                return;
            case R.id.captureLayout:
                // Tapping empty canvas only ends editing of the current sticker.
                if (this.currentEditView != null) {
                    this.currentEditView.setInEdit(false);
                    return;
                }
                return;
            default:
                // Each reset sets the slider back to its starting value. If the value changes,
                // setProgress calls onProgressChanged, which redraws the image.
                switch (view.getId()) {
                    case R.id.imageResetBrightness:
                        this.brightnessSeekBar.setProgress(127);
                        return;
                    case R.id.imageResetContrast:
                        this.contrastSeekBar.setProgress(63);
                        return;
                    case R.id.imageResetOpacity:
                        this.opacitySeekBar.setProgress(0);
                        return;
                    case R.id.imageResetSaturation:
                        this.saturationSeekBar.setProgress(256);
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * The done_menu resource supplies the action_done item that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    /**
     * Releases the facebook ad before the superclass tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (this.facebookInterstitialAd != null) {
            this.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each adjustment rebuilds the displayed image from EraseImageActivity.maskBitmap, not from
     * the image on screen. Brightness and contrast combine with each other through the stored
     * fields, but the saturation result replaces them, and a later brightness or contrast change
     * replaces the saturation result. Each new bitmap is also stored in Constant.editedBitmap.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.brightnessSeekbar:
                // The new brightness is stored first, so a later contrast change reuses it. A null
                // mask makes applyBrightnessContrast throw, and the catch leaves the image
                // unchanged.
                this.brightnessValue = progress;
                try {
                    Bitmap adjusted = applyBrightnessContrast(EraseImageActivity.maskBitmap, this.contrastValue, progress);
                    Constant.editedBitmap = adjusted;
                    this.collageView.setImageBitmap(adjusted);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.contrastSeekbar:
                this.contrastValue = progress;
                try {
                    // The arguments are in (contrast, brightness) order, matching
                    // applyBrightnessContrast.
                    Bitmap adjusted = applyBrightnessContrast(EraseImageActivity.maskBitmap, progress, this.brightnessValue);
                    Constant.editedBitmap = adjusted;
                    this.collageView.setImageBitmap(adjusted);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.opacitySeekbar:
                // The bar is inverted: progress 0 gives full alpha. For example, with a max of
                // 255, progress 55 gives alpha 200. Only the view's alpha changes, not the bitmap.
                int alpha = this.opacitySeekBar.getMax() - progress;
                if (this.collageView != null) {
                    this.collageView.setImageAlpha(alpha);
                    return;
                }
                return;
            case R.id.saturationSeekbar:
                this.saturationValue = progress;
                Bitmap bitmap = null;
                try {
                    // Creates a blank bitmap of the same size to draw into. If that fails, the
                    // mask itself is used as the target.
                    bitmap = Bitmap.createBitmap(EraseImageActivity.maskBitmap.getWidth(), EraseImageActivity.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    if (EraseImageActivity.maskBitmap != null) {
                        bitmap = EraseImageActivity.maskBitmap;
                    }
                }
                // Progress is divided by 256: 256 gives 1.0 (unchanged), 128 gives 0.5, and 0
                // gives full grayscale.
                float saturation = progress / 256.0f;
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(saturation);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                // A null bitmap here means there was no mask, so nothing is redrawn.
                if (bitmap != null) {
                    try {
                        new Canvas(bitmap).drawBitmap(EraseImageActivity.maskBitmap, 0.0f, 0.0f, paint);
                        Constant.editedBitmap = bitmap;
                        this.collageView.setImageBitmap(bitmap);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies a 4x5 color matrix that multiplies R, G and B by scale and adds offset, leaving
     * alpha as it is. The result is a new bitmap with the source's size and config, and the source
     * is not changed. For example, brightness 200 and contrast 64 give offset 73 and scale 1.0,
     * which lifts each channel by 73 (clamped at 255).
     */
    public static Bitmap applyBrightnessContrast(Bitmap bitmap, float contrast, float brightness) {
        // Centered on 127, so the default brightness adds nothing and slider values below 127
        // darken the image.
        float offset = brightness - 127.0f;
        // Contrast 64 gives scale 1.0, 0 gives 0.5, and the default 63 gives 127/128.
        float scale = (64.0f + contrast) / 128.0f;
        // Row-major rows for R, G, B and A, each of the form [r, g, b, a, offset]. The alpha row
        // is the identity, so erased transparent areas stay transparent.
        float[] values = new float[]{scale, 0.0f, 0.0f, 0.0f, offset, 0.0f, scale, 0.0f, 0.0f, offset, 0.0f, 0.0f, scale, 0.0f, offset, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(values);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Text editor dialog. The user types up to three lines and picks a font, style, color and
     * size. OK draws the preview layout into a bitmap and adds it to the canvas as a sticker.
     */
    public class TextEditDialog extends Dialog implements View.OnClickListener {
        public Activity activity;
        public TextView cancelButton;
        public ImageView colorButton;
        public DiscreteSeekBar textSizeSeekBar;
        public ImageView boldButton;
        public ImageView italicButton;
        public ImageView boldItalicButton;
        public ImageView normalButton;
        public RecyclerView fontRecycler;
        public RelativeLayout imageLayout;
        public TextView okButton;
        public EditText textInput;
        /**
         * The font picked last, or null until one is picked. The style buttons reuse it.
         */
        public Typeface typeface;

        public TextEditDialog(Activity activity, SaveAfterAdListener listener) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // An empty text is refused with a toast, and the dialog stays open.
            if (id == R.id.llokbutton) {
                if (this.textInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "Please write text.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ends composing and hides the caret, so neither appears in the snapshot drawn
                // next.
                this.textInput.clearComposingText();
                this.textInput.setCursorVisible(false);
                // The snapshot has the size of the preview layout in pixels, and addEditView then
                // places it on captureLayout.
                Bitmap snapshot = Bitmap.createBitmap(this.imageLayout.getWidth(), this.imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                imageLayout.draw(new Canvas(snapshot));
                BackgroundActivity.addEditView(BackgroundActivity.this, snapshot);
                dismiss();
            } else if (view.getId() == R.id.llcancelbutton) {
                dismiss();
            } else if (view.getId() == R.id.imgtextcolor) {
                // Opens a flower-style color wheel that starts at white. The swatch and OK
                // listeners receive this dialog.
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(BackgroundActivity.this);
                builder.setTitle("Choose color");
                builder.initialColor(Color.WHITE);
                builder.wheelType(ColorPickerView.RendererType.FLOWER);
                builder.density(12);
                SwatchListener swatchListener = new SwatchListener(this);
                builder.setOnColorSelectedListener(swatchListener);
                ColorSelectListener colorSelectListener = new ColorSelectListener(this);
                builder.setPositiveButton("ok", colorSelectListener);
                builder.setNegativeButton("cancel", new NoOpDialogClickListener(this));
                builder.build().show();
            } else if (view.getId() == R.id.textstypebold) {
                // Until a font is picked, typeface is null and the style applies to the
                // default font.
                this.textInput.setTypeface(this.typeface, Typeface.BOLD);
            } else if (view.getId() == R.id.textstypeitalik) {
                this.textInput.setTypeface(this.typeface, Typeface.ITALIC);
            } else if (view.getId() == R.id.textstypebolditalik) {
                this.textInput.setTypeface(this.typeface, Typeface.BOLD_ITALIC);
            } else if (view.getId() == R.id.textstypenormal) {
                this.textInput.setTypeface(this.typeface, Typeface.NORMAL);
            }
        }

        /**
         * Binds the dialog's views and listeners. It must finish before the user can tap anything,
         * because onClick uses fields set here.
         */
        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // FEATURE_NO_TITLE must be requested before setContentView. The dialog then spans the
            // full width and wraps its height.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Font file names from the fontcategory array. The same list feeds the adapter and is
            // indexed by click position, so both see the same order.
            List<String> fontNames = Arrays.asList(BackgroundActivity.this.getResources().getStringArray(R.array.fontcategory));
            this.imageLayout = findViewById(R.id.imglayout);
            this.okButton = findViewById(R.id.llokbutton);
            this.textInput = findViewById(R.id.tatootext);
            // IME_ACTION_DONE combined with plain TYPE_CLASS_TEXT, which lacks the
            // multi-line flag, makes the keyboard offer Done instead of a new-line key.
            this.textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            this.textInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            this.textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                // Keeps the text to at most three lines by dropping the last typed character.
                @Override
                public void afterTextChanged(Editable editable) {
                    // getLayout is null before the first layout pass, so the limit is checked only
                    // once the text has been measured.
                    if (TextEditDialog.this.textInput.getLayout() != null && TextEditDialog.this.textInput.getLayout().getLineCount() > 3) {
                        // Removes one character from the end of the buffer per change. If that
                        // deletion still leaves more than three lines, the watcher runs again.
                        TextEditDialog.this.textInput.getText().delete(TextEditDialog.this.textInput.getText().length() - 1, TextEditDialog.this.textInput.getText().length());
                    }
                }
            });
            this.colorButton = findViewById(R.id.imgtextcolor);
            this.cancelButton = findViewById(R.id.llcancelbutton);
            this.boldButton = findViewById(R.id.textstypebold);
            this.italicButton = findViewById(R.id.textstypeitalik);
            this.boldItalicButton = findViewById(R.id.textstypebolditalik);
            this.normalButton = findViewById(R.id.textstypenormal);
            this.fontRecycler = findViewById(R.id.recyclerFont);
            // Fonts scroll sideways in a single row.
            this.fontRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            FontAdapter fontAdapter = new FontAdapter(this.activity, fontNames);
            this.fontRecycler.setAdapter(fontAdapter);
            this.fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(outerActivity(), this.fontRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Loads the font from assets/fonts/<name> and keeps it in typeface, so later
                    // style buttons keep this font.
                    typeface = Typeface.createFromAsset(outerActivity().getAssets(), new StringBuilder("fonts/").append(fontNames.get(position)).toString());
                    textInput.setTypeface(typeface);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.colorButton.setOnClickListener(this);
            this.boldButton.setOnClickListener(this);
            this.italicButton.setOnClickListener(this);
            this.boldItalicButton.setOnClickListener(this);
            this.normalButton.setOnClickListener(this);
            this.textSizeSeekBar = findViewById(R.id.seekbarbrightness);
            // This runs before the listener below is attached, so it moves the bar without calling
            // setTextSize. The text keeps its layout size until the user moves the bar.
            this.textSizeSeekBar.setProgress(25);
            this.textSizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {
                    // The bar value is taken as a size in scaled pixels (sp).
                    TextEditDialog.this.textInput.setTextSize(progress);
                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                }
            });
        }

        /**
         * Gives the anonymous item listener above a way to reach the enclosing activity.
         */
        final BackgroundActivity outerActivity() {
            return BackgroundActivity.this;
        }
    }

    /**
     * Dialog that shows a given bitmap with an alpha slider. OK draws the layout, at its current
     * alpha, into a bitmap and adds it to the canvas as a sticker, just as the text dialog does.
     */
    public class PreviewDialog extends Dialog implements View.OnClickListener {
        public DiscreteSeekBar alphaSeekBar;
        public TextView cancelButton;
        public RelativeLayout imageLayout;
        public ImageView mainImage;
        public TextView okButton;
        /**
         * The bitmap passed to the constructor. onCreate shows it in mainImage.
         */
        public Bitmap previewBitmap;

        public PreviewDialog(BackgroundActivity activity, Bitmap bitmap, SaveAfterAdListener listener) {
            super(activity);
            this.previewBitmap = bitmap;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.llokbutton) {
                // The snapshot includes the alpha set by the slider, because it draws the layout
                // as it is shown.
                Bitmap snapshot = Bitmap.createBitmap(this.imageLayout.getWidth(), this.imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                this.imageLayout.draw(new Canvas(snapshot));
                BackgroundActivity.addEditView(BackgroundActivity.this, snapshot);
                dismiss();
            } else if (view.getId() == R.id.llcancelbutton) {
                dismiss();
            }
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mainImage = findViewById(R.id.mainimage);
            this.imageLayout = findViewById(R.id.imglayout);
            this.okButton = findViewById(R.id.llokbutton);
            this.cancelButton = findViewById(R.id.llcancelbutton);
            this.alphaSeekBar = findViewById(R.id.seekbarbrightness);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.mainImage.setImageBitmap(this.previewBitmap);
            this.alphaSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                }

                @Override
                public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {
                    // The progress value is used directly as the ImageView alpha, which runs from
                    // 0 (invisible) to 255 (opaque).
                    PreviewDialog.this.mainImage.setImageAlpha(progress);
                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                }
            });
        }
    }

    /**
     * Adapter for the font row. Each item shows its font name drawn in that font, and a border
     * marks the item at selectedPosition.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<String> fontNames;
        /**
         * Position whose border is visible. At 0 the first font is marked, and
         * FontOptionClickListener receives this adapter and the clicked position.
         */
        public int selectedPosition = 0;

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout fontBorder;
            public TextView fontText;

            public FontViewHolder(View view) {
                super(view);
                this.fontText = view.findViewById(R.id.textView);
                this.fontBorder = view.findViewById(R.id.border);
            }
        }

        @Override
        public int getItemCount() {
            return this.fontNames.size();
        }

        public FontAdapter(Context context, List<String> list) {
            this.context = context;
            this.fontNames = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_font, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            FontViewHolder viewHolder = (FontViewHolder) holder;
            // Visibility is set in both branches because recycled holders keep the state of the
            // item they last showed.
            if (this.selectedPosition == position) {
                viewHolder.fontBorder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fontBorder.setVisibility(View.GONE);
            }
            // Loads the typeface from assets on every bind, using the same "fonts/" path the
            // dialog uses for the selected font.
            viewHolder.fontText.setTypeface(Typeface.createFromAsset(BackgroundActivity.this.getAssets(), new StringBuilder("fonts/").append(this.fontNames.get(position)).toString()));
            viewHolder.fontText.setOnClickListener(new FontOptionClickListener(this, position));
        }
    }

}
