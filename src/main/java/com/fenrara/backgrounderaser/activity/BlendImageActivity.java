/*
 * Runs an image editor screen: a picked picture is scaled to the screen and added as a blend
 * layer, while stickers, overlays and typed text become OverlayView layers and a background fills
 * frameImage. Pictures come from the launching Intent or from the picker and uCrop, whose results
 * onActivityResult routes by request code to setBlendImage or to the frame. The newest blend layer
 * lives in static fields that the flip button and the seekbar handlers read. onCreate must run
 * first, since setBlendImage needs the screen size and seekbars and addEditableView needs
 * editViews. The done action saves the canvas and logo as one PNG, then shows a ready interstitial
 * or opens SaveImageActivity.
 */
package com.fenrara.backgrounderaser.activity;

import a.g.b.d.a.f_2;
import app.color.ColorPickerView;
import app.color.OnColorSelectedListener;
import app.color.builder.ColorPickerClickListener;
import app.color.builder.ColorPickerDialogBuilder;
import app.image.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.picker.MimeType;
import app.picker.PickerBuilder;
import app.picker.PickerManager;
import app.picker.engine.ImageEngine;
import app.ui.adapter.ImageAdapter;
import app.ui.editor.recycler.RecyclerItemClickListener;
import app.ui.listeners.BlendAdLoadCallback;
import app.ui.listeners.BlendImageAdCallback;
import app.ui.listeners.BlendOverlayItemClickListener;
import app.ui.listeners.BlendImageItemClickListener;
import app.ui.listeners.BlendImageSelectListener;
import app.ui.listeners.BlendImageTarget;
import app.ui.listeners.BlendInterstitialListener;
import app.ui.listeners.BlendOptionClickListener;
import app.ui.listeners.BlendOverlayListener;
import app.ui.listeners.BlendMediaScanListener;
import app.ui.listeners.NativeAdActivity;
import app.theme.touch.TouchDragListener;
import app.ui.views.OverlayView;
import app.shared.util.helpers.AdsUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.InterstitialAd;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BlendImageActivity extends NativeAdActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Source for the opacity effect. setBlendImage resets it to null, and while it is null the
     * next opacity change disables the bar instead of redrawing. Being static, it outlives any
     * single activity instance.
     */
    public static Bitmap sourceBitmap;
    @SuppressLint({"StaticFieldLeak"})
    public static ImageView blendImage;
    @SuppressLint({"StaticFieldLeak"})
    public static SeekBar borderSeekbar, opacitySeekbar, alphaSeekbar;
    /**
     * Display size in pixels, read once in onCreate; setBlendImage fits each new picture against
     * these values.
     */
    public int screenHeight, screenWidth;
    /**
     * saveLayout receives every blend layer from setBlendImage; captureLayout holds the
     * OverlayView layers and is the view the done action draws into the saved bitmap.
     */
    public RelativeLayout saveLayout, captureLayout;
    /**
     * frameImage shows the background, either a drawable from bgImages or a cropped file URI from
     * the request code 58 result.
     */
    public ImageView frameImage, overlayImage;
    /**
     * Drawn into its own bitmap on save and merged with the canvas bitmap.
     */
    public LinearLayout logoLayout;
    /**
     * Every OverlayView added by addEditableView, in creation order. It is created at the end of
     * onCreate, so no layer may be added before then.
     */
    public ArrayList<View> editViews;
    /**
     * Layer currently in edit mode. The panel buttons, a tap on the canvas and the done action all
     * end its edit mode before doing their own work.
     */
    public OverlayView currentEditView;
    /**
     * onClick and onBackPressed keep the selected state of the blend, sticker, background and
     * overlay buttons in step with the visibility of their panels.
     */
    public Button photosButton, stickerButton, bgButton, overlayButton, blendButton;
    public Button textButton, flipButton;
    public LinearLayout stickerLayout, bgLayout, overlayLayout, blendLayout;
    public RecyclerView stickerRecycler, bgRecycler, overlayRecycler;
    /**
     * Null by default. onCreate only starts a load through a static call with a
     * BlendAdLoadCallback, and the done action opens SaveImageActivity directly while this field
     * is still null.
     */
    public a.g.b.d.a.a0.a_2 adMobInterstitial;
    /**
     * Created and loaded in onCreate only for the "facebook" ad type, shown on save only once
     * isAdLoaded is true, and destroyed in onDestroy.
     */
    public InterstitialAd facebookInterstitial;
    /**
     * Absolute path of the last saved PNG. It is kept in a field, not just a local, because the ad
     * branches of the done action do not start SaveImageActivity themselves.
     */
    public String savedImagePath;
    /**
     * Effect amount last passed to BitmapUtils.applyEffect for the blend layer. setBlendImage
     * starts it at half of a third of the shorter side; the opacity handler updates it and stores
     * a bar value of 0 as 1.
     */
    public int currentAlpha;

    /**
     * 91 drawables, sticker0 to sticker90, so index n is stickern; positions in the sticker list
     * are indexes into this array.
     */
    public Integer[] stickerImages = {
            R.drawable.sticker0, R.drawable.sticker1, R.drawable.sticker2,
            R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5,
            R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
            R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11,
            R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14,
            R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17,
            R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20,
            R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23,
            R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26,
            R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29,
            R.drawable.sticker30, R.drawable.sticker31, R.drawable.sticker32,
            R.drawable.sticker33, R.drawable.sticker34, R.drawable.sticker35,
            R.drawable.sticker36, R.drawable.sticker37, R.drawable.sticker38,
            R.drawable.sticker39, R.drawable.sticker40, R.drawable.sticker41,
            R.drawable.sticker42, R.drawable.sticker43, R.drawable.sticker44,
            R.drawable.sticker45, R.drawable.sticker46, R.drawable.sticker47,
            R.drawable.sticker48, R.drawable.sticker49, R.drawable.sticker50,
            R.drawable.sticker51, R.drawable.sticker52, R.drawable.sticker53,
            R.drawable.sticker54, R.drawable.sticker55, R.drawable.sticker56,
            R.drawable.sticker57, R.drawable.sticker58, R.drawable.sticker59,
            R.drawable.sticker60, R.drawable.sticker61, R.drawable.sticker62,
            R.drawable.sticker63, R.drawable.sticker64, R.drawable.sticker65,
            R.drawable.sticker66, R.drawable.sticker67, R.drawable.sticker68,
            R.drawable.sticker69, R.drawable.sticker70, R.drawable.sticker71,
            R.drawable.sticker72, R.drawable.sticker73, R.drawable.sticker74,
            R.drawable.sticker75, R.drawable.sticker76, R.drawable.sticker77,
            R.drawable.sticker78, R.drawable.sticker79, R.drawable.sticker80,
            R.drawable.sticker81, R.drawable.sticker82, R.drawable.sticker83,
            R.drawable.sticker84, R.drawable.sticker85, R.drawable.sticker86,
            R.drawable.sticker87, R.drawable.sticker88, R.drawable.sticker89,
            R.drawable.sticker90};

    /**
     * 45 drawables. bg26 is absent, so from index 26 on the index is one less than the drawable
     * number; for example bgImages[26] is bg27. onCreate shows bgImages[1] at start.
     */
    public Integer[] bgImages = {
            R.drawable.bg0, R.drawable.bg1, R.drawable.bg2,
            R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
            R.drawable.bg12, R.drawable.bg13, R.drawable.bg14,
            R.drawable.bg15, R.drawable.bg16, R.drawable.bg17,
            R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
            R.drawable.bg21, R.drawable.bg22, R.drawable.bg23,
            R.drawable.bg24, R.drawable.bg25, R.drawable.bg27,
            R.drawable.bg28, R.drawable.bg29, R.drawable.bg30,
            R.drawable.bg31, R.drawable.bg32, R.drawable.bg33,
            R.drawable.bg34, R.drawable.bg35, R.drawable.bg36,
            R.drawable.bg37, R.drawable.bg38, R.drawable.bg39,
            R.drawable.bg40, R.drawable.bg41, R.drawable.bg42,
            R.drawable.bg43, R.drawable.bg44, R.drawable.bg45};

    /**
     * 31 drawables: ol0 first, then o1 to o30, so index n for n of 1 or more is on.
     */
    public Integer[] overlayImages = {
            R.drawable.ol0, R.drawable.o1, R.drawable.o2,
            R.drawable.o3, R.drawable.o4, R.drawable.o5,
            R.drawable.o6, R.drawable.o7, R.drawable.o8,
            R.drawable.o9, R.drawable.o10, R.drawable.o11,
            R.drawable.o12, R.drawable.o13, R.drawable.o14,
            R.drawable.o15, R.drawable.o16, R.drawable.o17,
            R.drawable.o18, R.drawable.o19, R.drawable.o20,
            R.drawable.o21, R.drawable.o22, R.drawable.o23,
            R.drawable.o24, R.drawable.o25, R.drawable.o26,
            R.drawable.o27, R.drawable.o28, R.drawable.o29,
            R.drawable.o30};

    /**
     * True means the next flip press mirrors the blend layer; it starts true, so the first press
     * mirrors.
     */
    public boolean isFlipped = true;

    /**
     * Static and given the activity explicitly, so the inner dialogs can call it. Wraps the bitmap
     * in an OverlayView with a BlendOverlayListener, adds it to captureLayout and to editViews,
     * then moves edit mode from the previous layer to the new one.
     */
    public static void addEditableView(BlendImageActivity activity, Bitmap bitmap) {

        OverlayView overlayView = new OverlayView(activity);
        overlayView.setBitmap(bitmap);
        overlayView.setOperationListener(new BlendOverlayListener(activity, overlayView));
        // The overlay covers the whole capture layout and can be dragged anywhere on it.
        activity.captureLayout.addView(overlayView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.editViews.add(overlayView);
        // The old layer is switched off before currentEditView is replaced; after this call the
        // new layer is the one left in edit mode.
        if (activity.currentEditView != null) {
            activity.currentEditView.setInEdit(false);
        }
        activity.currentEditView = overlayView;
        overlayView.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cropped photo: load it as the blend image
        if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // getOutput reads the cropped file URI; Glide loads it as a Bitmap and the
                // CustomTarget hands it to setBlendImage once it is ready.
                Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(data);

                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap()
                        .load(resultUri);
                bitmapRequest.into(
                        new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                setBlendImage(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
                // On a crop failure uCrop stores the Throwable under EXTRA_ERROR, and its message
                // is shown as a toast.
                Throwable throwable = (Throwable) data.getSerializableExtra(com.yalantis.ucrop.UCrop.EXTRA_ERROR);
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Picked photo: crop it
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first URI is used; the photos button configures the picker for exactly
                // one item.
                List<Uri> files = data.getParcelableArrayListExtra("intent_path");
                Uri sourceUri = files.get(0);
                // Each crop writes to a fresh cache file named after the current time.
                Uri destinationUri = createCacheUri();


                Intent intent = new Intent();
                Bundle extras = new Bundle();

                extras.putParcelable(com.yalantis.ucrop.UCrop.EXTRA_INPUT_URI, sourceUri);

                extras.putParcelable(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, destinationUri);

                extras.putInt(com.yalantis.ucrop.UCrop.EXTRA_MAX_SIZE_X, 1080);

                extras.putInt(com.yalantis.ucrop.UCrop.EXTRA_MAX_SIZE_Y, 1920);

                extras.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_X, 0);

                extras.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_Y, 0);

                Bundle options = new Bundle();

                extras.putAll(options);

                intent.setClass(this, UCropActivity.class);
                intent.putExtras(extras);

                // The cropped result returns to the UCrop.REQUEST_CROP branch above, which loads
                // it into setBlendImage.
                startActivityForResult(intent, com.yalantis.ucrop.UCrop.REQUEST_CROP);

            }
        }

        // Picked background: crop it at 3:4
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {

                // Unlike code 27, this result carries one URI in getData rather than a list extra.
                Uri sourceUri = data.getData();
                Uri destinationUri = createCacheUri();

                Intent intent = new Intent();
                Bundle extras = new Bundle();

                extras.putParcelable(com.yalantis.ucrop.UCrop.EXTRA_INPUT_URI, sourceUri);

                extras.putParcelable(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, destinationUri);

                extras.putInt(com.yalantis.ucrop.UCrop.EXTRA_MAX_SIZE_X, 1080);

                extras.putInt(com.yalantis.ucrop.UCrop.EXTRA_MAX_SIZE_Y, 1920);

                extras.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_X, 0);

                extras.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_Y, 0);

                Bundle bundle = new Bundle();

                bundle.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_X, 3);

                bundle.putFloat(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_Y, 4);

                // putAll replaces entries with the same keys, so the 0 ratios set above become 3
                // and 4 and the crop is fixed at 3:4.
                extras.putAll(bundle);

                intent.setClass(this, UCropActivity.class);
                intent.putExtras(extras);

                // Request code 58, not REQUEST_CROP, sends the cropped background to the last
                // branch instead of the blend branch.
                startActivityForResult(intent, 58);
            }
        }

        // Cropped background: show it in the frame
        if (requestCode == 58) {
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(data);
                // Clearing the background drawable first leaves only the cropped image in the
                // frame.
                frameImage.setBackgroundResource(0);
                frameImage.setImageURI(resultUri);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blend_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which opens the exit
        // dialog.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (Constant.isNetworkAvailable(BlendImageActivity.this)) {
            if (Constant.adsModel != null && Constant.adsModel.isStatus()) {
                // At most one ad type is loaded, chosen by AdsUtil.isAdType against adsModel; any
                // other type loads nothing here.
                if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                    try {
                        f_2.a_2 builder = new f_2.a_2();
                        f_2 adRequest = new f_2(builder);
                        a.g.b.d.a.a0.a_2.a(this,
                                Constant.adsModel.getDataModel().getAdmob_full_screen(),
                                adRequest,
                                new BlendAdLoadCallback(BlendImageActivity.this));

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                    try {
                        // The ad ID comes from adsModel's data model, and
                        // BlendInterstitialListener gets this activity for the ad's events.
                        facebookInterstitial =
                                new InterstitialAd(this, Constant.adsModel.getDataModel().getFb_full_screen());
                        InterstitialAd.InterstitialLoadAdConfig config =
                                facebookInterstitial
                                        .buildLoadAdConfig()
                                        .withAdListener(new BlendInterstitialListener(BlendImageActivity.this))
                                        .build();
                        facebookInterstitial.loadAd(config);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel size of the default display; setBlendImage subtracts a fixed toolbar allowance
        // from the height.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        borderSeekbar = findViewById(R.id.borderSeekbar);
        opacitySeekbar = findViewById(R.id.opacitySeekbar);
        alphaSeekbar = findViewById(R.id.alphaSeekbar);

        borderSeekbar.setOnSeekBarChangeListener(this);
        opacitySeekbar.setOnSeekBarChangeListener(this);

        saveLayout = findViewById(R.id.relSave);
        captureLayout = findViewById(R.id.captureLayout);
        frameImage = findViewById(R.id.frameImage);

        // Starts with bgImages[1], the bg1 drawable, until another background is chosen.
        frameImage.setImageResource(bgImages[1]);
        logoLayout = findViewById(R.id.logo_ll);
        overlayImage = findViewById(R.id.imageOverlay);
        stickerLayout = findViewById(R.id.linearStickers);
        bgLayout = findViewById(R.id.linearBG);
        overlayLayout = findViewById(R.id.linearOverlay);
        blendLayout = findViewById(R.id.linearBlend);
        photosButton = findViewById(R.id.buttonPhotos);
        blendButton = findViewById(R.id.buttonBlend);
        bgButton = findViewById(R.id.buttonBG);
        overlayButton = findViewById(R.id.buttonOverlay);
        stickerButton = findViewById(R.id.buttonSticker);
        textButton = findViewById(R.id.buttonText);
        flipButton = findViewById(R.id.buttonFlip);

        captureLayout.setOnClickListener(this);
        photosButton.setOnClickListener(this);
        blendButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);

        Intent intent = this.getIntent();

        // A launching Intent with a data URI supplies the first picture; without one the screen
        // opens with only the background.
        if (intent != null) {
            Uri imageUri = intent.getData();

            if (imageUri != null) {

                RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap()
                        .load(imageUri);
                bitmapRequest.into(
                        new BlendImageTarget(this));

            }
        }

        stickerRecycler = findViewById(R.id.recyclerSticker);
        // Built vertical and then switched to horizontal, so the list scrolls sideways; the other
        // two lists repeat this pattern.
        LinearLayoutManager stickerLayoutModel = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stickerLayoutModel.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecycler.setLayoutManager(stickerLayoutModel);
        stickerRecycler.setAdapter(new ImageAdapter(BlendImageActivity.this, stickerImages));
        stickerRecycler.setItemAnimator(new DefaultItemAnimator());

        // Item taps are caught by a touch listener on the RecyclerView, not by the adapter, and
        // BlendImageItemClickListener is given the activity.
        stickerRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(BlendImageActivity.this, stickerRecycler, new BlendImageItemClickListener(BlendImageActivity.this)));

        bgRecycler = findViewById(R.id.recyclerBG);
        LinearLayoutManager bgLayoutModel = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bgLayoutModel.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgRecycler.setLayoutManager(bgLayoutModel);
        bgRecycler.setAdapter(new ImageAdapter(BlendImageActivity.this, bgImages));
        bgRecycler.setItemAnimator(new DefaultItemAnimator());

        // Background taps go to BlendImageSelectListener and, below, overlay taps go to
        // BlendOverlayItemClickListener, each given the activity.
        bgRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(BlendImageActivity.this, bgRecycler, new BlendImageSelectListener(BlendImageActivity.this)));

        overlayRecycler = findViewById(R.id.recyclerOverlay);
        LinearLayoutManager overlayLayoutModel = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        overlayLayoutModel.setOrientation(LinearLayoutManager.HORIZONTAL);
        overlayRecycler.setLayoutManager(overlayLayoutModel);
        overlayRecycler.setAdapter(new ImageAdapter(BlendImageActivity.this, overlayImages));
        overlayRecycler.setItemAnimator(new DefaultItemAnimator());

        overlayRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(BlendImageActivity.this, overlayRecycler, new BlendOverlayItemClickListener(
                        BlendImageActivity.this)));

        // Created last; addEditableView appends to it, so it must exist before any layer is added.
        editViews = new ArrayList<>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            if (currentEditView != null) {
                currentEditView.setInEdit(false);
            }
            Calendar now = Calendar.getInstance();
            // Edit mode ends before the layout is drawn. The bitmap has captureLayout's current
            // size, so the layout must already be laid out, because Bitmap.createBitmap throws for
            // a zero width or height. It is stored in MyApplication.bitmap, and that same object
            // is merged below.
            Bitmap bmp =
                    Bitmap.createBitmap(
                            captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
            MyApplication.bitmap = bmp;
            Canvas canvas = new Canvas(bmp);
            captureLayout.draw(canvas);

            // The logo layout is drawn into its own bitmap, and BitmapUtils.mergeBitmaps then
            // combines it with the canvas bitmap.
            Bitmap logoBitmap =
                    Bitmap.createBitmap(
                            logoLayout.getWidth(), logoLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas logoCanvas = new Canvas(logoBitmap);
            logoLayout.draw(logoCanvas);

            Bitmap combined;

            combined = BitmapUtils.mergeBitmaps(MyApplication.bitmap, logoBitmap);

            // The file name is Image plus the current epoch milliseconds plus .png, for example
            // Image1700000000000.png, placed in Constant.getSaveDirectory.
            File output =
                    new File(
                            Constant.getSaveDirectory(this),
                            new StringBuilder("Image").append(now.getTimeInMillis()).append(".png").toString());
            try (FileOutputStream stream = new FileOutputStream(output)) {
                // PNG is lossless, so the quality value 100 does not change the output. Once the
                // file is written, MediaScannerConnection indexes it and reports to
                // BlendMediaScanListener.
                combined.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                MediaScannerConnection.scanFile(
                        getApplicationContext(),
                        new String[]{output.getAbsolutePath()},
                        null,
                        new BlendMediaScanListener(BlendImageActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved, so the save screen does not open.
                Toast.makeText(this, "Image not saved!", Toast.LENGTH_SHORT).show();
                return true;
            }

            savedImagePath = output.getAbsolutePath();


            // When ads apply and one is ready, it takes the place of opening SaveImageActivity
            // here. Every path without a ready ad opens SaveImageActivity with the saved path
            // under "imageUri".
            if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
                Intent intent;
                if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                    if (adMobInterstitial != null) {
                        // Neither call opens SaveImageActivity here; the callback object receives
                        // the activity, whose savedImagePath is already set.
                        adMobInterstitial.d(BlendImageActivity.this);
                        adMobInterstitial.b(new BlendImageAdCallback(BlendImageActivity.this));
                    } else {
                        intent = new Intent(this, SaveImageActivity.class);
                        intent.putExtra("imageUri", savedImagePath);
                        startActivity(intent);
                    }
                } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else {
                        intent = new Intent(this, SaveImageActivity.class);
                        intent.putExtra("imageUri", savedImagePath);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(this, SaveImageActivity.class);
                    intent.putExtra("imageUri", savedImagePath);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, SaveImageActivity.class);
                intent.putExtra("imageUri", savedImagePath);
                startActivity(intent);
            }
            return true;
        }
        if (id == android.R.id.home) {
            showExitDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scales the picture to the screen, builds a layer of two stacked ImageViews in a new
     * RelativeLayout and adds it to saveLayout. The first view holds the scaled picture but is
     * invisible; the second shows BitmapUtils.applyEffect of it. Each call adds another layer and
     * moves blendImage to it, so older layers stay on screen but no longer follow the flip button
     * or the seekbars.
     */
    public void setBlendImage(final Bitmap bitmap) {

        int toolbarHeight = 120;
        int targetWidth = screenWidth;
        int targetHeight = screenHeight - toolbarHeight;

        Bitmap resizedBitmap;
        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();

        float widthToHeightRatio = (float)bmpWidth / bmpHeight;
        float  heightToWidthRatio = (float)bmpHeight / bmpWidth;

        // With a 1080 by 1920 screen the target is 1080 by 1800. A 2160 by 1440 picture is wider
        // than 1080, so its height becomes 0.667 × 1080 = 720. An 800 by 2400 picture fits the
        // width but not the height, so its width becomes 0.333 × 1800 = 600. A 500 by 600 picture
        // fits both and is enlarged to the full width, giving a height of 1.2 × 1080 = 1296.
        if(bmpWidth> targetWidth) {
            targetHeight = (int)(heightToWidthRatio * targetWidth);
        }
        else if(bmpHeight > targetHeight) {
            targetWidth = (int)(widthToHeightRatio * targetHeight);
        }
        else
        {
            targetHeight = (int)(heightToWidthRatio * targetWidth);
        }

        // With filter set to false, scaling uses nearest-neighbour sampling rather than bilinear
        // filtering.
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);


        RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());

        ImageView selfieImage = new ImageView(getApplicationContext());
        selfieImage.setImageBitmap(resizedBitmap);
        // INVISIBLE, unlike GONE, still takes layout space, so the scaled picture sizes the layer
        // while only the effect view is seen.
        selfieImage.setVisibility(View.INVISIBLE);
        relativeLayout.addView(selfieImage);

        ImageView blendView = new ImageView(getApplicationContext());
        // Clearing the listener first keeps setMax and setProgress below from calling into any
        // listener set earlier.
        alphaSeekbar.setOnSeekBarChangeListener(null);
        // The bar's range is a third of the shorter side, and it starts halfway. For a 1080 by 720
        // picture the max is 240, and both the progress and currentAlpha start at 120.
        if(resizedBitmap.getHeight() < resizedBitmap.getWidth()) {
            alphaSeekbar.setMax(resizedBitmap.getHeight() / 3);
            currentAlpha = resizedBitmap.getHeight() / 3 / 2;
            alphaSeekbar.setProgress(resizedBitmap.getHeight() / 3 / 2);
        }
        else {
            alphaSeekbar.setMax(resizedBitmap.getWidth() / 3);
            currentAlpha =resizedBitmap.getWidth() / 3 / 2;
            alphaSeekbar.setProgress(resizedBitmap.getWidth() / 3 / 2);
        }

        Bitmap result = BitmapUtils.applyEffect(resizedBitmap, currentAlpha);
        blendView.setImageBitmap(result);
        // The effect amount is kept as text in the view's content description, which the opacity
        // handler rewrites on each change.
        blendView.setContentDescription(String.valueOf(currentAlpha));
        // Out of the 0 to 255 range of setImageAlpha, 125 shows the effect view at about half
        // opacity.
        blendView.setImageAlpha(125);

        relativeLayout.addView(blendView);

        // TouchDragListener receives touches for the whole layer, so both views are handled
        // together.
        relativeLayout.setOnTouchListener(new TouchDragListener());
        saveLayout.addView(relativeLayout);
        blendImage = blendView;
        // Until it is touched, no source is set for the new layer, so the opacity seekbar waits.
        sourceBitmap = null;
    }

    /**
     * Builds a file URI in the app cache directory named image-<epoch millis>.jpg, for example
     * image-1700000000000.jpg, and deletes any file with that name first. Only the URI is
     * returned; UCropActivity writes the file when it saves the crop.
     */
    public final Uri createCacheUri() {
        String fileName = String.format(Locale.getDefault(), "image-%d.jpg", System.currentTimeMillis());
        if (new File(getCacheDir(), fileName).exists())
            new File(getCacheDir(), fileName).delete();
        Log.e("dd", "new filePath:" + new File(getCacheDir(), fileName).getAbsolutePath());

        // fromFile on the directory plus appendPath points to the same location as new
        // File(getCacheDir(), fileName).
        Uri fileUri = Uri.fromFile(getCacheDir());
        fileUri = fileUri.buildUpon().appendPath(fileName).build();
        Log.e("uri", fileUri.toString());
        return fileUri;
    }

    public void showExitDialog() {
        // Builds a yes/no dialog on the custom layout with a native ad in its banner area. Yes
        // dismisses the dialog and finishes the activity; No, back or a tap outside only dismisses
        // it.
        final Dialog dialog = new Dialog(this, R.style.UploadDialog);
        // The dialog shows only the custom layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();

        TextView title = dialog.findViewById(R.id.textTitle);
        TextView desc = dialog.findViewById(R.id.textDesc);
        TextView btnNegative = dialog.findViewById(R.id.btnNegative);
        TextView btnPositive = dialog.findViewById(R.id.btnPositive);
        LinearLayout adLayout = dialog.findViewById(R.id.linearAdsBanner);
        // The inherited showNativeAd receives the dialog's banner layout and this activity.
        showNativeAd(adLayout, BlendImageActivity.this);
        title.setText("Warning!");
        desc.setText("Are you sure you want to exit?");
        btnPositive.setText("Yes");
        btnNegative.setText("No");

        btnPositive.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // finish closes only this activity.
                        finish();
                    }
                });

        btnNegative.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (bgLayout.getVisibility() == View.VISIBLE
                || overlayLayout.getVisibility() == View.VISIBLE
                || stickerLayout.getVisibility() == View.VISIBLE
                || blendLayout.getVisibility() == View.VISIBLE) {
            bgLayout.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            blendLayout.setVisibility(View.GONE);

            blendButton.setSelected(false);
            stickerButton.setSelected(false);
            bgButton.setSelected(false);
            overlayButton.setSelected(false);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonPhotos:
                ArrayList<MimeType> mimeTypes = new ArrayList<>();
                mimeTypes.add(MimeType.GIF);
                mimeTypes.add(MimeType.BMP);
                mimeTypes.add(MimeType.WEBP);

                // The picker takes exactly one item (minimum and maximum count 1), hides the
                // camera, uses colorPrimary for both colour slots and is opened by start().
                PickerBuilder builder = PickerManager.getInstance(BlendImageActivity.this).setEngine(new ImageEngine());

                builder.setColors(ContextCompat.getColor(getApplicationContext() , R.color.colorPrimary)
                        , ContextCompat.getColor(getApplicationContext() , R.color.colorPrimary) , false);

                builder.setMaxSize(250);

                builder.setMinCount(1);
                builder.setMaxCount(1);

                builder.setSpanCount(3);

                builder.setMimeTypes(mimeTypes);
                builder.setShowCamera(false);

                builder.setLimitMessage("Limit Reached!");
                builder.setEmptyMessage("Nothing Selected");
                builder.setAnimated(false);
                builder.start();
                break;

            case R.id.buttonBlend:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                if (blendLayout.getVisibility() == View.VISIBLE) {
                    blendLayout.setVisibility(View.GONE);
                    blendButton.setSelected(false);
                } else {
                    stickerLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    blendLayout.setVisibility(View.VISIBLE);
                    blendButton.setSelected(true);
                    stickerButton.setSelected(false);
                    bgButton.setSelected(false);
                    overlayButton.setSelected(false);
                }
                break;

            case R.id.buttonBG:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                if (bgLayout.getVisibility() == View.VISIBLE) {
                    bgLayout.setVisibility(View.GONE);
                    bgButton.setSelected(false);
                } else {
                    stickerLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.GONE);
                    blendLayout.setVisibility(View.GONE);
                    blendButton.setSelected(false);
                    stickerButton.setSelected(false);
                    bgButton.setSelected(true);
                    overlayButton.setSelected(false);
                }
                break;

            case R.id.buttonOverlay:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                if (overlayLayout.getVisibility() == View.VISIBLE) {
                    overlayLayout.setVisibility(View.GONE);
                    overlayButton.setSelected(false);
                } else {
                    stickerLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    blendLayout.setVisibility(View.GONE);
                    blendButton.setSelected(false);
                    stickerButton.setSelected(false);
                    bgButton.setSelected(false);
                    overlayButton.setSelected(true);
                }
                break;

            case R.id.buttonSticker:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                    stickerButton.setSelected(false);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                    blendLayout.setVisibility(View.GONE);
                    blendButton.setSelected(false);
                    stickerButton.setSelected(true);
                    bgButton.setSelected(false);
                    overlayButton.setSelected(false);
                }
                break;

            // Text closes every panel and opens a TextDialog, whose OK button adds the rendered
            // text as an OverlayView layer through addEditableView.
            case R.id.buttonText:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                stickerLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                blendLayout.setVisibility(View.GONE);
                blendButton.setSelected(false);
                stickerButton.setSelected(false);
                bgButton.setSelected(false);
                overlayButton.setSelected(false);

                TextDialog dialog = new TextDialog(BlendImageActivity.this, null);
                dialog.show();
                break;

            case R.id.buttonFlip:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                stickerLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                blendLayout.setVisibility(View.GONE);
                blendButton.setSelected(false);
                stickerButton.setSelected(false);
                bgButton.setSelected(false);
                overlayButton.setSelected(false);
                // Only the newest blend layer flips. The first press sets rotationY to 180, which
                // mirrors it; the second sets 360, which looks the same as 0, so presses alternate
                // between mirrored and normal.
                if (blendImage != null) {
                    if (isFlipped) {
                        blendImage.setRotationY(180);
                        isFlipped = false;
                    } else {
                        blendImage.setRotationY(360);
                        isFlipped = true;
                    }
                }
                break;

            // A tap on the bare canvas only ends edit mode on the current layer.
            case R.id.captureLayout:
                if (currentEditView != null) {
                    currentEditView.setInEdit(false);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The interstitial is destroyed before super.onDestroy; it exists only for the "facebook"
        // ad type, hence the null check.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.borderSeekbar:
                // The bar runs backwards: with a max of 255, progress 55 gives alpha 200, and
                // progress 0 leaves the layer fully opaque.
                int alpha = borderSeekbar.getMax() - progress;
                if (blendImage != null) {
                    blendImage.setImageAlpha(alpha);
                }
                break;

            case R.id.opacitySeekbar:
                if (blendImage != null) {
                    // Progress 0 is applied as effect amount 1 while the content description
                    // records 0, so this handler never calls the effect with 0.
                    if (progress == 0 && sourceBitmap != null) {
                        blendImage.setImageBitmap(BitmapUtils.applyEffect(sourceBitmap, 1));
                        blendImage.setContentDescription(String.valueOf(0));
                        currentAlpha = 1;
                    } else if (sourceBitmap != null) {
                        // A touch on a layer (TouchDragListener) has enabled the bar again.
                        opacitySeekbar.setEnabled(true);
                        blendImage.setImageBitmap(BitmapUtils.applyEffect(sourceBitmap, progress));
                        blendImage.setContentDescription(String.valueOf(progress));
                        currentAlpha = progress;
                    } else {
                        // Without a source the bar is disabled and a toast asks for a touch; it
                        // stays disabled until something enables it again.
                        opacitySeekbar.setEnabled(false);
                        Toast.makeText(getApplicationContext(), "Please touch on image first.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Lists font file names from assets/fonts and draws each entry in its own typeface;
     * selectedPosition marks one row with a visible border, starting at the first. It is an inner,
     * non-static class so onBindViewHolder can call the activity's getAssets.
     */
    public class FontAdapter extends RecyclerView.Adapter<BlendImageActivity.FontAdapter.FontViewHolder> {
        public List<String> fontNames;
        public Context context;
        public int selectedPosition = 0;

        public FontAdapter(Context context, List<String> fontNames) {
            LayoutInflater inflater = LayoutInflater.from(context);
            this.context = context;
            this.fontNames = fontNames;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_font, parent, false);
            return new FontViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(BlendImageActivity.FontAdapter.FontViewHolder holder, int position) {
            // Both states are set on every bind because holders are reused; without the GONE
            // branch a recycled row could keep an old border.
            if (selectedPosition == position) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.GONE);
            }

            // A Typeface is created from the asset on every bind, and a name missing from
            // assets/fonts makes createFromAsset throw.
            Typeface tf = Typeface.createFromAsset(getAssets(), new StringBuilder("fonts/").append(fontNames.get(position)).toString());
            holder.fontText.setTypeface(tf);
            // Taps on the text go to BlendOptionClickListener with this adapter and the bound
            // position.
            holder.fontText.setOnClickListener(new BlendOptionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return fontNames.size();
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontText;
            public RelativeLayout border;

            public FontViewHolder(View itemView) {
                super(itemView);
                fontText = itemView.findViewById(R.id.textView);
                border = itemView.findViewById(R.id.border);
            }
        }
    }

    /**
     * Dialog for typing text and choosing its colour, style, font and size. OK draws imageLayout
     * into a bitmap and adds it as a layer through addEditableView; cancel only dismisses.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {

        public Activity activity;
        public TextView okButton;
        public TextView cancelButton;
        public RelativeLayout imageLayout;
        public EditText textInput;
        public ImageView textColorButton;
        public ImageView boldButton, italicButton, boldItalicButton, normalButton;
        /**
         * Null until a font is picked from fontRecycler. The style buttons pass it to setTypeface,
         * and a null typeface there gives the default family in the requested style.
         */
        public Typeface currentTypeface;
        public DiscreteSeekBar textSizeSeekBar;
        public RecyclerView fontRecycler;

        public TextDialog(Activity activity, BlendInterstitialListener listener) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.llokbutton) {
                // Empty input is rejected with a toast and the dialog stays open.
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(activity, "Please write text.", Toast.LENGTH_SHORT).show();
                } else {
                    // Composing text is cleared and the cursor hidden before drawing, so neither
                    // ends up in the bitmap.
                    textInput.clearComposingText();
                    textInput.setCursorVisible(false);
                    // The bitmap takes imageLayout's current size, which is measured because the
                    // dialog is already showing.
                    Bitmap bmp = Bitmap.createBitmap(imageLayout.getWidth(),
                            imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bmp);
                    imageLayout.draw(canvas);

                    addEditableView(BlendImageActivity.this, bmp);
                    dismiss();
                }
            } else if (view.getId() == R.id.llcancelbutton) {
                dismiss();
            } else if (view.getId() == R.id.imgtextcolor) {
                // Only the OK button applies a colour, setting the text colour and tinting the
                // colour button; live selection and cancel change nothing. The picker starts at
                // white with a flower wheel.
                ColorPickerDialogBuilder.with(getBlendActivity())
                        .setTitle("Choose color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.RendererType.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(
                                new OnColorSelectedListener() {
                                    @Override
                                    public void onColorSelected(int selectedColor) {

                                    }
                                })
                        .setPositiveButton(
                                "ok",
                                new ColorPickerClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        textInput.setTextColor(selectedColor);

                                        textColorButton.setColorFilter(
                                                selectedColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
                                    }
                                })
                        .setNegativeButton(
                                "cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .build()
                        .show();
            } else if (view.getId() == R.id.textstypebold) {
                // Each style button restyles currentTypeface. Picking a font afterwards calls
                // setTypeface without a style, which drops the chosen style.
                textInput.setTypeface(currentTypeface, Typeface.BOLD);
            } else if (view.getId() == R.id.textstypeitalik) {
                textInput.setTypeface(currentTypeface, Typeface.ITALIC);
            } else if (view.getId() == R.id.textstypebolditalik) {
                textInput.setTypeface(currentTypeface, Typeface.BOLD_ITALIC);
            } else if (view.getId() == R.id.textstypenormal) {
                textInput.setTypeface(currentTypeface, Typeface.NORMAL);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final List<String> fonts = Arrays.asList(getResources().getStringArray(R.array.fontcategory));

            imageLayout = findViewById(R.id.imglayout);
            okButton = findViewById(R.id.llokbutton);
            textInput = findViewById(R.id.tatootext);
            textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            textInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            textInput.addTextChangedListener(
                    new TextWatcher() {
                        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence text, int start, int before, int count) {
                        }

                        // Keep the text at no more than three lines
                        public void afterTextChanged(Editable editable) {
                            // getLayout is null before the first layout pass, and then no check is
                            // made. Past three lines, the last character of the whole text is
                            // removed, not the one just typed, and editing this Editable calls the
                            // watcher again.
                            if (textInput.getLayout() != null) {
                                int lineCount = textInput.getLayout().getLineCount();
                                if (lineCount > 3) {
                                    textInput.getText().delete(textInput.getText().length() - 1, textInput.getText().length());
                                }
                            }
                        }
                    });

            textColorButton = findViewById(R.id.imgtextcolor);
            cancelButton = findViewById(R.id.llcancelbutton);
            boldButton = findViewById(R.id.textstypebold);
            italicButton = findViewById(R.id.textstypeitalik);
            boldItalicButton = findViewById(R.id.textstypebolditalik);
            normalButton = findViewById(R.id.textstypenormal);
            fontRecycler = findViewById(R.id.recyclerFont);
            fontRecycler.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            BlendImageActivity.FontAdapter adapter = new BlendImageActivity.FontAdapter(activity, fonts);
            fontRecycler.setAdapter(adapter);
            // Font taps are handled by this touch listener, not by the adapter's. The listener
            // loads the font from assets and applies it to the input, using getBlendActivity
            // because this would name the anonymous listener.
            fontRecycler.addOnItemTouchListener(
                    new RecyclerItemClickListener(getBlendActivity(), fontRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            currentTypeface = Typeface.createFromAsset(getBlendActivity().getAssets(), new StringBuilder("fonts/").append(fonts.get(position)).toString());
                            textInput.setTypeface(currentTypeface);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            textColorButton.setOnClickListener(this);
            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            boldItalicButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);
            textSizeSeekBar = findViewById(R.id.seekbarbrightness);
            // setProgress(30) runs before the listener is attached, so the input keeps its layout
            // text size until the bar moves; after that each value goes to setTextSize, which
            // reads it in sp.
            textSizeSeekBar.setProgress(30);
            textSizeSeekBar.setOnProgressChangeListener(
                    new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            textInput.setTextSize(value);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
        }

        /**
         * Lets anonymous classes inside the dialog name the outer activity, since this there would
         * mean the listener itself.
         */
        final BlendImageActivity getBlendActivity() {
            return BlendImageActivity.this;
        }
    }

    /**
     * Shows a bitmap with a slider for its image alpha. OK draws imageLayout into a new bitmap
     * that becomes an OverlayView layer through addEditableView; cancel only dismisses.
     */
    public class ImageAlphaDialog extends Dialog implements View.OnClickListener {

        public ImageView mainImage;
        public Bitmap image;
        public TextView okButton;
        public RelativeLayout imageLayout;
        public TextView cancelButton;
        public DiscreteSeekBar alphaSeekBar;

        public ImageAlphaDialog(BlendImageActivity activity, Bitmap image, BlendInterstitialListener listener) {
            super(activity);
            this.image = image;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mainImage = findViewById(R.id.mainimage);
            imageLayout = findViewById(R.id.imglayout);
            okButton = findViewById(R.id.llokbutton);
            cancelButton = findViewById(R.id.llcancelbutton);
            alphaSeekBar = findViewById(R.id.seekbarbrightness);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // The image is set only in onCreate, and each slider change sets mainImage's image
            // alpha to the slider value.
            mainImage.setImageBitmap(image);
            alphaSeekBar.setOnProgressChangeListener(
                    new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            mainImage.setImageAlpha(value);
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.llokbutton) {
                // As in the text dialog, the layer is a snapshot of imageLayout at its current
                // size, not the bitmap passed to the constructor.
                Bitmap bmp =
                        Bitmap.createBitmap(
                                imageLayout.getWidth(), imageLayout.getHeight(), Bitmap.Config.ARGB_8888);

                final Canvas canvas = new Canvas(bmp);
                imageLayout.draw(canvas);

                addEditableView(BlendImageActivity.this, bmp);
                dismiss();
            } else if (view.getId() == R.id.llcancelbutton) {
                dismiss();
            }
        }
    }
}
