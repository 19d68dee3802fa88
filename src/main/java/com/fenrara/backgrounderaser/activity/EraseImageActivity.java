/*
 * Lets the user cut the background out of a picture passed in the launching intent. The picture is
 * scaled to fit the screen and copied into a base layer and a displayed edit layer, and touches on
 * the image view become erase, restore, lasso, tap-to-fill and colour-wide removal edits. Each
 * edit is drawn live on the edit layer and recorded in parallel history lists. Once minStrokeCount
 * entries exist, the oldest is baked into the base layer, and redrawStrokes rebuilds the edit
 * layer from the base layer plus the remaining history. buildMaskBitmap scales the edit layer's
 * transparency back onto the full-size source.
 */
package com.fenrara.backgrounderaser.activity;

import a.g.b.d.a.f_2;
import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.EraseModeClickListener;
import app.ui.listeners.AutoModeClickListener;
import app.ui.listeners.ConfirmResetClickListener;
import app.ui.listeners.EraseAdLoadCallback;
import app.ui.listeners.ZoomModeClickListener;
import app.ui.listeners.EraseInterstitialListener;
import app.ui.listeners.LassoModeClickListener;
import app.ui.listeners.NativeAdActivity;
import app.ui.listeners.NextStepClickListener;
import app.ui.listeners.RestoreModeClickListener;
import app.ui.listeners.RedoClickListener;
import app.ui.listeners.ToggleIconClickListener;
import app.ui.listeners.UndoClickListener;
import app.ui.listeners.ZoomResetClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.fenrara.backgrounderaser.view.BrushView;
import com.fenrara.backgrounderaser.view.TouchImageView;
import com.facebook.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * All editor state is held in public fields, and the click listeners wired in onCreate receive
 * this activity in their constructors.
 */
public class EraseImageActivity extends NativeAdActivity {
    /**
     * Result of buildMaskBitmap: the source with erased areas cut out. Being static, it stays
     * reachable through the class after this activity finishes and keeps its last value until the
     * next build.
     */
    public static Bitmap maskBitmap = null;
    //view element declare
    public ImageButton undoButton;
    public ImageButton redoButton;
    /**
     * Canvas over editBitmap. Live strokes and redrawStrokes paint through it, so it is only
     * usable after onCreate has created editBitmap.
     */
    public Canvas maskCanvas;
    /**
     * Gesture state: 1 while a drawing gesture that began with ACTION_DOWN is running, 5 once the
     * gesture was handed to the image view for zoom or pan, 0 after a lift. ACTION_MOVE only draws
     * in state 1.
     */
    public int touchState = 0;
    public ProgressBar progressBar;
    public TouchImageView imageView;
    /**
     * 66 dp in pixels, subtracted from the tap position in the two fill modes instead of offsetY;
     * with density 3 it is 198 px.
     */
    public float topOffset;
    /**
     * Set once touchSampleCount reaches sampleThreshold; from then on events with more than one
     * pointer still go to the drawing branch instead of zoom and pan.
     */
    public boolean multiTouchEnabled;
    /**
     * Move samples in the current gesture, capped at sampleThreshold. A value above zero means a
     * stroke has begun and must be discarded if a second finger turns the gesture into zoom.
     */
    public int touchSampleCount;
    /**
     * Stroke being drawn, in image pixel coordinates; commitStroke moves it into history and
     * replaces it with a new empty path.
     */
    public Path currentPath;
    /**
     * Pixels cleared by the current fill, kept so the fill can be replayed or undone pixel by
     * pixel.
     */
    public Vector<Point> currentPoints;
    /**
     * Base layer: a mutable copy of fittedBitmap into which history entries beyond the cap are
     * baked; redrawStrokes always starts from it.
     */
    public Bitmap baseBitmap;
    /**
     * The source scaled to the screen, or the source itself when scaling would enlarge it. It is
     * the shader for restore strokes and the pixel source when a fill is undone, so it is never
     * drawn into.
     */
    public Bitmap fittedBitmap;
    /**
     * Displayed layer, same size as baseBitmap; every visible edit lands here and buildMaskBitmap
     * reads it.
     */
    public Bitmap editBitmap;
    /**
     * Decoded source at full size; buildMaskBitmap scales the edit result back to these
     * dimensions.
     */
    public Bitmap originalBitmap;
    /**
     * Overlay view whose cursor centre, radius, vertical offset and lasso path this activity sets
     * before each invalidate.
     */
    public BrushView brushView;
    /**
     * Created only when the ad configuration names the facebook network; destroyed in onDestroy.
     */
    public InterstitialAd facebookInterstitial;
    public a.g.b.d.a.a0.a_2 adRef;
    /**
     * Display size in pixels, read once in onCreate for fitting and for the first cursor position.
     */
    public Point screenSize;
    public SeekBar widthSeekBar = null;
    public SeekBar offsetSeekBar = null;
    public SeekBar thresholdSeekBar = null;
    public LinearLayout widthContainer;
    public LinearLayout thresholdContainer;
    public RelativeLayout imageViewContainer;
    public LinearLayout bgButtons;
    public ImageButton lassoButton;
    public ImageButton eraseButton;
    public ImageButton restoreButton;
    public ImageButton targetAreaButton;
    public ImageButton softEdgeButton;
    public ImageButton zoomButton;
    public ImageButton resetButton;
    public ImageButton saveButton;
    public ImageButton backButton;
    public ImageButton fitButton;
    //transparent pattern button
    public ImageButton transButton;
    public ImageButton transGrayButton;
    //background image button
    public ImageButton whiteButton;
    public ImageButton grayButton;
    public ImageButton blackButton;
    public ImageButton bgButton;
    //data elements
    public int screenHeight;
    /**
     * Move samples a gesture needs before multiple pointers are accepted as drawing; see
     * addStrokePoint.
     */
    public int sampleThreshold = 20;
    public int screenWidth;
    public float density;
    /**
     * Brush width in image pixels for the current stroke, fixed at startStroke from brushWidth and
     * the zoom.
     */
    public int brushPixelSize;
    /**
     * Active tool, matching the icons in setActiveTool: 1 erase, 2 restore, 4 tap flood fill, 5
     * zoom, 7 lasso, 8 background. 3 is the colour-wide removal handled in the touch listener.
     */
    public int toolMode = 1;
    /**
     * Image pixel of the last fill tap, reused when the tolerance seek bar re-runs the fill.
     */
    public int seedX;
    public int seedY;
    /**
     * Brush diameter in screen pixels, 20 to 170 from the width seek bar.
     */
    public float brushWidth = 70.0f;
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    /**
     * Screen pixels the brush sits above the finger; touch y is reduced by it before mapping to
     * the image. The offset bar gives 0 to 350.
     */
    public int offsetY = 250;
    /**
     * Largest per-channel difference colorsMatch still accepts. The threshold bar sets it from 0
     * to 50, and each flood-fill tap resets it to 25.
     */
    public int colorTolerance = 50;
    /**
     * History size at which commitStroke bakes the oldest entry into baseBitmap before adding a
     * new one, so at most this many entries stay in the lists.
     */
    public int minStrokeCount = 10;
    //undo and redo history
    public Vector<Integer> strokeWidths = new Vector<>();
    public Vector<Integer> strokeTypes = new Vector<>();
    public ArrayList<Vector<Point>> strokePoints = new ArrayList<>();
    public ArrayList<Path> strokePaths = new ArrayList<>();
    /**
     * Redo entries in the same parallel layout; clearRedo empties them before new work is
     * recorded.
     */
    public Vector<Integer> redoWidths = new Vector<>();
    public Vector<Integer> redoTypes = new Vector<>();
    public ArrayList<Vector<Point>> redoPoints = new ArrayList<>();
    public ArrayList<Path> redoPaths = new ArrayList<>();
    /**
     * True when fittedBitmap is a scaled copy rather than the source, which tells buildMaskBitmap
     * to scale back up.
     */
    public boolean bgFitted;
    /**
     * While true, every touch goes to the image view instead of the tools; resetTools clears it.
     */
    public boolean touchLocked = false;
    /**
     * True once a fill has a seed inside the bitmap and, in mode 3, cleared at least one pixel. It
     * gates committing the fill and re-running it from the threshold bar.
     */
    public boolean hasFillRegion;
    /**
     * Set when a stroke point lands inside the bitmap; strokes that never do are not committed.
     */
    public boolean hasDrawn;
    /**
     * Tells floodFill to first undo the last pixel-list entry. The threshold bar sets it, and a
     * new tap clears it.
     */
    public boolean autoFillPending;
    /**
     * Selects a blur radius of 10 instead of 1 for every stroke paint and for the final mask.
     */
    public boolean blurEdges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        brushView = findViewById(R.id.brushContainingView);
        widthContainer = findViewById(R.id.widthcontainer);
        thresholdContainer = findViewById(R.id.thresholdcontainer);
        // The tolerance row starts hidden; only flood-fill mode shows it, after a fill.
        thresholdContainer.setVisibility(View.INVISIBLE);
        bgButtons = findViewById(R.id.bg_buttons);
        imageView = findViewById(R.id.drawingImageView);
        undoButton = findViewById(R.id.undoBtn);
        redoButton = findViewById(R.id.redoBtn);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        // Ads are requested only with a network and an enabled configuration. Each load sits in
        // its own try block, so a failure is printed and the editor still opens.
        if(Constant.isNetworkAvailable(this)){

            if (Constant.adsModel != null && Constant.adsModel.isStatus()) {
                if (AdsUtil.isAdType(Constant.adsModel,"admob")){
                    try {
                        f_2.a_2 requestBuilder = new f_2.a_2();
                        f_2 adRequest = new f_2(requestBuilder);
                        //InterstitialAd
                        a.g.b.d.a.a0.a_2.a(this, Constant.adsModel.getDataModel().getAdmob_full_screen(), adRequest, new EraseAdLoadCallback(this));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (AdsUtil.isAdType(Constant.adsModel,"facebook")){
                    // The load config carries a listener that receives this activity, and loadAd
                    // starts the load with it.
                    try {
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(EraseImageActivity.this, Constant.adsModel.getDataModel().getFb_full_screen());
                        EraseInterstitialListener listener = new EraseInterstitialListener(EraseImageActivity.this);
                        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build();
                        facebookInterstitial.loadAd(loadAdConfig);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // Fresh stroke buffers before any touch can arrive.
        currentPath = new Path();
        currentPoints = new Vector<>();
        LinearLayout mainLayOut = findViewById(R.id.mainLayOut);
        LinearLayout topBarLayOut = findViewById(R.id.topBar);
        LinearLayout bottomBarLayOut = findViewById(R.id.bottomBar);
        LinearLayout bottomBarLayOut1 = findViewById(R.id.bottomBar1);
        imageViewContainer = findViewById(R.id.imageViewContainer);

        //button variable
        fitButton = findViewById(R.id.fitBtn);
        backButton = findViewById(R.id.backBtn);
        resetButton = findViewById(R.id.resetBtn);
        saveButton = findViewById(R.id.buttonSave);
        lassoButton = findViewById(R.id.lassoBtn);
        eraseButton = findViewById(R.id.eraseBtn);
        restoreButton = findViewById(R.id.restoreBtn);
        targetAreaButton = findViewById(R.id.targetAreaBtn);
        softEdgeButton = findViewById(R.id.softEdge);
        zoomButton = findViewById(R.id.zoomBtn);
        transButton = findViewById(R.id.trans_button);
        transGrayButton = findViewById(R.id.tans_gray_button);
        whiteButton = findViewById(R.id.white_button);
        grayButton = findViewById(R.id.gray_button);
        blackButton = findViewById(R.id.black_button);
        //seek bar id
        offsetSeekBar = findViewById(R.id.offsetSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);

        bgButton = findViewById(R.id.bg_button);
        // Shows the background swatches and hides both seek bar rows. setActiveTool(8) changes
        // only icons, so toolMode keeps its previous value.
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgButtons.setVisibility(View.VISIBLE);
                thresholdContainer.setVisibility(View.INVISIBLE);
                widthContainer.setVisibility(View.INVISIBLE);
                setActiveTool(8);
            }
        });
        // The swatch buttons change only the container's background drawable behind the image; no
        // bitmap is touched, so buildMaskBitmap never sees the choice.
        transButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewContainer.setBackgroundResource(R.drawable.pattern);
            }
        });
        transGrayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewContainer.setBackgroundResource(R.drawable.pattern1);
            }
        });
        grayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewContainer.setBackgroundResource(R.drawable.gray_pattern);
            }
        });
        blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewContainer.setBackgroundResource(R.drawable.black_pattern);
            }
        });
        whiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewContainer.setBackgroundResource(R.drawable.white_pattern);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Screen size and density must be known before the image is fitted below.
        screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);
        density = getResources().getDisplayMetrics().density;
        topOffset = 66 * density; //dp to pixel
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        //button click
        fitButton.setOnClickListener(new ZoomResetClickListener(this));
        // The remaining tool buttons get listener classes that receive this activity and act
        // through its public fields and methods.
        resetButton.setOnClickListener(new ConfirmResetClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        saveButton.setOnClickListener(new NextStepClickListener(this));
        lassoButton.setOnClickListener(new LassoModeClickListener(this));
        eraseButton.setOnClickListener(new EraseModeClickListener(this));
        restoreButton.setOnClickListener(new RestoreModeClickListener(this));
        targetAreaButton.setOnClickListener(new AutoModeClickListener(this));
        softEdgeButton.setOnClickListener(new ToggleIconClickListener(this));
        zoomButton.setOnClickListener(new ZoomModeClickListener(this));

        Intent intent = getIntent();
        // The picture arrives as the intent's data URI. Try-with-resources closes the stream, and
        // a failed decode leaves originalBitmap null.
        if (intent != null && intent.getData() != null) {
            Uri intentData = intent.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(intentData)) {
                originalBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Without a picture there is nothing to edit: the screen closes.
        if (originalBitmap == null) {
            Toast.makeText(this, "Image not found!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // fit background image to view
        bgFitted = false;
        // Any bitmaps from an earlier setup are freed before new layers are built.
        if (fittedBitmap != null) {
            fittedBitmap.recycle();
            fittedBitmap = null;
        }
        if (editBitmap != null) {
            editBitmap.recycle();
            editBitmap = null;
        }
        maskCanvas = null;

        int origW = originalBitmap.getWidth();
        int origH = originalBitmap.getHeight();

        // Landscape sources take the screen width and all others take the screen height, keeping
        // the aspect ratio. On a 1080 x 1920 screen, 2000 x 1000 gives 1080 x 540, and 1000 x 3000
        // gives 640 x 1920.
        float fitW, fitH;
        if (origW > origH) {
            fitW = screenWidth;
            fitH = fitW * origH / origW;
        } else {
            fitH = screenHeight;
            fitW = fitH * origW / origH;
        }
        // Enlarging is avoided: if either fitted side exceeds the source, the source is used
        // directly and bgFitted stays false. An 800 x 600 picture gives fitW 1080, so it is kept
        // as it is.
        if (fitW > origW || fitH > origH) {
            fittedBitmap = originalBitmap;
        } else {
            Bitmap fittedBmp = Bitmap.createBitmap((int) fitW, (int) fitH, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(fittedBmp);
            // Both axes use one scale, so the vertical translation works out to zero apart from
            // rounding and the scaled source fills the new bitmap exactly.
            float scX = fitW / origW;
            Matrix matrix = new Matrix();
            float scY = scX;
            matrix.postTranslate(0, (fitH - (origH * scY)) / 2.0f);
            matrix.preScale(scX, scY);
            Paint p = new Paint();
            // Bilinear filtering smooths the downscaled pixels.
            p.setFilterBitmap(true);
            c.drawBitmap(originalBitmap, matrix, p);
            fittedBitmap = fittedBmp;
            bgFitted = true;
        }
        // baseBitmap must be mutable because history entries are later painted and setPixel'd into
        // it, while fittedBitmap stays the untouched reference.
        baseBitmap = fittedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The displayed layer starts blank and receives the base layer through maskCanvas.
        editBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        maskCanvas = new Canvas(editBitmap);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, null);

        imageView.setImageBitmap(editBitmap);
        // A new image starts with empty history and the erase tool.
        clearHistory();
        resetTools();

        // Puts the cursor at screen centre so it is visible before the first touch.
        updateBrushCursor(screenSize.x / 2, screenSize.y / 2);

        View.OnTouchListener touchListener = new ImageTouchListener();
        imageView.setOnTouchListener(touchListener);

        // The width bar's 0..150 maps to brushWidth 20..170 as progress + 20, so the default 70 is
        // progress 50.
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress((int) (brushWidth - 20.0f));
        widthSeekBar.setOnSeekBarChangeListener(new BrushWidthListener());
        // The offset bar starts at the 250 px default.
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(offsetY);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekBarListener());

        // The tolerance bar spans 0..50 and starts at 25; its listener acts only when the thumb is
        // released.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener());
    }

    /**
     * Records currentPath and currentPoints as a new history entry typed from toolMode, then gives
     * both fresh objects. When the history already holds minStrokeCount entries, the oldest is
     * first painted into baseBitmap with the paint rules redrawStrokes uses. It is then removed,
     * keeping the size at the cap: with the default 10, the eleventh stroke bakes the first and
     * leaves ten entries.
     */
    public final void commitStroke() {
        if (strokePaths.size() >= minStrokeCount) {
            Canvas canvas = new Canvas(baseBitmap);
            BitmapShader bitmapShader;
            // The loop runs once, for the oldest entry only.
            for (int i = 0; i < 1; i++) {
                int strokeWidth = strokeWidths.get(i);
                int strokeType = strokeTypes.get(i);
                Paint p = new Paint();
                if (blurEdges) {
                    p.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
                } else {
                    p.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                }
                // Erase: a transparent colour with SRC mode replaces the pixels under the
                // round-capped stroke with transparency instead of blending over them.
                if (strokeType == 1) {
                    p.setColor(Color.TRANSPARENT);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    p.setStrokeWidth(strokeWidth);
                } else if (strokeType == 2) {
                    // Restore: the stroke is shaded with fittedBitmap, whose pixels align one to
                    // one with this layer, so the original pixels return under the stroke.
                    p.setStrokeWidth(strokeWidth);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    bitmapShader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    p.setColor(Color.WHITE);
                    p.setShader(bitmapShader);
                } else if (strokeType == 7) {
                    // Lasso keeps only what lies inside the closed path. The layer is copied and
                    // cleared, the path is filled, and the copy is drawn back with SRC_IN so only
                    // pixels under the path survive; continue skips the shared drawPath.
                    Bitmap copy = baseBitmap.copy(baseBitmap.getConfig(), true);
                    Canvas copyCanvas = new Canvas(copy);
                    copyCanvas.drawBitmap(baseBitmap, 0, 0, null);
                    Canvas lassoCanvas = new Canvas(baseBitmap);
                    lassoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint lassoPaint = new Paint();
                    lassoPaint.setAntiAlias(true);
                    lassoCanvas.drawPath(strokePaths.get(i), lassoPaint);
                    lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    lassoCanvas.drawBitmap(copy, 0.0f, 0.0f, lassoPaint);
                    continue;
                } else {
                    // Pixel-list entries are replayed by clearing each recorded pixel; other types
                    // draw nothing.
                    if (strokeType == 6) {
                        Vector<Point> pts= strokePoints.get(i);
                        for (int j = 0; j < pts.size(); j++) {
                            Point pt = pts.get(j);
                            baseBitmap.setPixel(pt.x,pt.y, Color.TRANSPARENT);
                        }
                    }
                    continue;
                }
                canvas.drawPath(strokePaths.get(i), p);
            }
            // The baked entry leaves all four lists at once so the indexes stay aligned.
            strokePoints.remove(0);
            strokePaths.remove(0);
            strokeTypes.remove(0);
            strokeWidths.remove(0);
        }
        // With an empty history the entry added below is the first, so undo is enabled and redo
        // disabled.
        if (strokePaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        // Modes 3 and 4 both store their cleared pixels as type 6.
        if (toolMode == 1) {
            strokeTypes.add(1);
        } else if (toolMode == 2) {
            strokeTypes.add(2);
        } else if (toolMode == 4 || toolMode == 3) {
            strokeTypes.add(6);
        } else if (toolMode == 7) {
            strokeTypes.add(7);
        }
        // The path object itself is stored, so currentPath must be replaced rather than reset, or
        // the stored entry would be emptied too.
        strokeWidths.add(brushPixelSize);
        strokePaths.add(currentPath);
        currentPath = new Path();
        strokePoints.add(currentPoints);
        currentPoints = new Vector<>();
    }

    /**
     * Flood fill from (seedX, seedY). The work runs on the main thread after a 100 ms delay so the
     * progress bar can show first. FLAG_NOT_TOUCHABLE blocks touches until the second delayed task
     * clears it.
     */
    public final void floodFill() {
        // Hides the tolerance row and blocks input before the fill is queued.
        thresholdContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Re-run after a tolerance change: the previous fill is the last entry, so its
                // pixels are copied back from fittedBitmap into editBitmap and the entry is
                // removed before filling again.
                if (autoFillPending) {
                    int index = strokePaths.size() - 1;
                    if (strokeTypes.get(index) == 6) {
                        Vector<Point> pts = strokePoints.get(index);
                        for (int i = 0; i < pts.size(); i++) {
                            Point pt = pts.get(i);
                            editBitmap.setPixel(pt.x, pt.y, fittedBitmap.getPixel(pt.x, pt.y));
                        }
                        strokePoints.remove(index);
                        strokePaths.remove(index);
                        strokeTypes.remove(index);
                        strokeWidths.remove(index);
                    }
                }
                // Only seedY is range-checked here; both callers set seeds that lie inside the
                // bitmap.
                if (seedY < editBitmap.getHeight()) {
                    Bitmap bmp = editBitmap;
                    Point pt = new Point(seedX, seedY);
                    // Every pixel is compared with this seed colour, not with its neighbour, so
                    // the tolerance does not drift along a gradient.
                    int col = editBitmap.getPixel(seedX, seedY);

                    // A transparent seed has nothing to remove, and hasFillRegion false stops the
                    // commit below.
                    if (col == Color.TRANSPARENT) {
                        hasFillRegion = false;
                    } else {
                        // Scanline fill: each dequeued point is walked left, then right, along its
                        // row while pixels match. Each pixel is cleared and recorded, and matching
                        // pixels directly above and below are queued. Cleared pixels are
                        // transparent and never match again, so each is cleared once; duplicate
                        // queue entries fail the first check and are dropped.
                        LinkedList<Point> queue = new LinkedList<>();
                        queue.add(pt);
                        while (queue.size() > 0) {
                            Point left = queue.poll();
                            if (colorsMatch(bmp.getPixel(left.x, left.y), col)) {
                                // right starts one column past the dequeued point because the left
                                // walk handles that point itself.
                                Point right = new Point(left.x + 1, left.y);
                                // The x >= 0 test comes first, so getPixel is never called at
                                // column -1.
                                while (left.x >= 0 && colorsMatch(bmp.getPixel(left.x, left.y), col)) {
                                    bmp.setPixel(left.x, left.y, Color.TRANSPARENT);
                                    currentPoints.add(new Point(left.x, left.y));
                                    if (left.y > 0 && colorsMatch(bmp.getPixel(left.x, left.y - 1), col)) {
                                        queue.add(new Point(left.x, left.y - 1));
                                    }
                                    if (left.y < bmp.getHeight() - 1 && colorsMatch(bmp.getPixel(left.x, left.y + 1), col)) {
                                        queue.add(new Point(left.x, left.y + 1));
                                    }
                                    left.x--;
                                }
                                while (right.x < bmp.getWidth() && colorsMatch(bmp.getPixel(right.x, right.y), col)) {
                                    bmp.setPixel(right.x, right.y, Color.TRANSPARENT);
                                    currentPoints.add(new Point(right.x, right.y));
                                    if (right.y > 0 && colorsMatch(bmp.getPixel(right.x, right.y - 1), col)) {
                                        queue.add(new Point(right.x, right.y - 1));
                                    }
                                    if (right.y < bmp.getHeight() - 1 && colorsMatch(bmp.getPixel(right.x, right.y + 1), col)) {
                                        queue.add(new Point(right.x, right.y + 1));
                                    }
                                    right.x++;
                                }
                            }
                        }
                    }
                }
                imageView.invalidate();
                // A successful fill becomes a type 6 entry built from currentPoints, and pending
                // redo entries are dropped.
                if (hasFillRegion) {
                    commitStroke();
                    clearRedo();
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                }
                // The second delayed task ends the busy state: it hides the progress bar,
                // re-enables the tolerance bar, shows it again in mode 4 and accepts touches.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (toolMode == 4) {
                            thresholdContainer.setVisibility(View.VISIBLE);
                        }
                        thresholdSeekBar.setEnabled(true);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);
    }

    /**
     * Resets every tool icon to its plain drawable, then highlights the one for mode. Only icons
     * change, not toolMode or the brush view, and a mode without a branch, such as 3, leaves every
     * icon plain.
     */
    public void setActiveTool(int mode) {
        lassoButton.setImageResource(R.drawable.lasso_icon);
        eraseButton.setImageResource(R.drawable.erase_icon);
        targetAreaButton.setImageResource(R.drawable.auto_icon);
        restoreButton.setImageResource(R.drawable.restore_icon);
        zoomButton.setImageResource(R.drawable.zoom_icon);
        bgButton.setImageResource(R.drawable.bg_icon);
        if (mode == 7) {
            lassoButton.setImageResource(R.drawable.lasso_select_icon);
        } else if (mode == 1) {
            eraseButton.setImageResource(R.drawable.eraser_select_icon);
        } else if (mode == 4) {
            targetAreaButton.setImageResource(R.drawable.auto_select_icon);
        } else if (mode == 2) {
            restoreButton.setImageResource(R.drawable.restore_select_icon);
        } else if (mode == 5) {
            zoomButton.setImageResource(R.drawable.zoom_select_icon);
        } else if (mode == 8) {
            bgButton.setImageResource(R.drawable.bg_select_icon);
        }
    }

    /**
     * Treats two colours as equal when red, green and blue each differ by at most colorTolerance;
     * alpha is not compared. The exact value Color.TRANSPARENT never matches, which keeps fills
     * from revisiting cleared pixels. With tolerance 25, (100,120,130) against (120,140,150)
     * matches, but against (130,120,130) the red difference is 30 and it fails.
     */
    public boolean colorsMatch(int col1, int col2) {
        if (col1 == Color.TRANSPARENT || col2 == Color.TRANSPARENT) {
            return false;
        }
        if (col1 == col2) {
            return true;
        }
        int dr = Math.abs(Color.red(col1) - Color.red(col2));
        int dg = Math.abs(Color.green(col1) - Color.green(col2));
        int db = Math.abs(Color.blue(col1) - Color.blue(col2));
        if (dr <= colorTolerance && dg <= colorTolerance && db <= colorTolerance) {
            return true;
        }
        return false;
    }

    /**
     * Returns the screen to the erase tool: width row visible, the other rows hidden, pan off and
     * touches unlocked.
     */
    public void resetTools() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.INVISIBLE);
        bgButtons.setVisibility(View.INVISIBLE);
        // Leaving restore mode: toolMode becomes 1 before the redraw, so redrawStrokes repaints
        // the history without the green restore preview.
        if (toolMode == 2) {
            toolMode = 1;
            if (strokePaths.size() > 0) {
                redrawStrokes(false);
            }
        }
        imageView.setPan(false);
        touchLocked = false;
        toolMode = 1;
        setActiveTool(1);
        brushView.setMode(1);
        brushView.invalidate();
    }

    /**
     * Translation and zoom of the displayed image, used by every screen-to-image mapping here as
     * image = (screen - translation) / zoom.
     */
    public PointF getImageTranslation() {
        return imageView.getTransForm();
    }

    public float getImageZoom() {
        return imageView.getCurrentZoom();
    }

    /**
     * Maps a move position to image pixels and extends currentPath to it, raising the finger y by
     * offsetY first. Example: x 600, y 900, offset 250, translation (60, 50) and zoom 2 give image
     * (270, 300). It also counts samples toward sampleThreshold.
     */
    public final void addStrokePoint(Bitmap bitmap, float xPos, float yPos) {
        if (touchSampleCount < sampleThreshold) {
            touchSampleCount++;
            if (touchSampleCount == sampleThreshold) {
                multiTouchEnabled = true;
            }
        }
        float imageZoom = getImageZoom();
        float raisedY = yPos - offsetY;
        PointF imageTransForm = getImageTranslation();
        int xImg = (int) ((xPos - imageTransForm.x) / imageZoom);
        int yImg = (int) ((raisedY - imageTransForm.y) / imageZoom);
        // The bounds test uses > 0, so a point on row or column 0 does not set hasDrawn.
        if (!hasDrawn) {
            if (xImg > 0 && xImg < bitmap.getWidth()) {
                if (yImg > 0 && yImg < bitmap.getHeight()) {
                    hasDrawn = true;
                }
            }
        }
        currentPath.lineTo(xImg, yImg);
    }

    /**
     * Produces maskBitmap at the source's full resolution. When the layers were scaled, the edit
     * layer's transparency is scaled up into a cut mask and punched out of originalBitmap, so the
     * result keeps the source's full detail rather than screen-sized pixels.
     */
    public final void buildMaskBitmap() {
        if (bgFitted) {
            Bitmap temp = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas tempCanvas = new Canvas(temp);
            Paint tempPaint = new Paint();
            if (blurEdges) {
                tempPaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
            } else {
                tempPaint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
            }
            // temp starts fully opaque. The scaled edit layer drawn with DST_OUT removes it
            // wherever the edit layer is opaque, leaving temp opaque only where pixels were
            // erased.
            tempPaint.setColor(Color.argb(255, 255, 255, 255));
            Rect src = new Rect(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
            Rect dst = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            tempCanvas.drawRect(dst, tempPaint);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            tempCanvas.drawBitmap(editBitmap, src, dst, tempPaint);

            // Prepare the final maskBitmap
            maskBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());

            Canvas finalCanvas = new Canvas(maskBitmap);
            // temp drawn over the source with DST_OUT removes the source wherever temp is opaque,
            // which is exactly the erased area.
            finalCanvas.drawBitmap(originalBitmap, 0, 0, null);
            Paint cutOutPaint = new Paint();
            cutOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            finalCanvas.drawBitmap(temp, 0, 0, cutOutPaint);

            if (!temp.isRecycled()) {
                temp.recycle();
            }
        } else {
            // If background wasn't fitted, just use the edited bitmap directly
            // Without scaling, editBitmap already matches the source size, so a copy is enough.
            maskBitmap = editBitmap.copy(editBitmap.getConfig(), true);
        }
    }


    /**
     * Begins currentPath at the touch point, mapped with the same offset, translation and zoom
     * rule as addStrokePoint, and drops pending redo entries. brushPixelSize is fixed here as
     * brushWidth / zoom, so the stroke matches the on-screen cursor: width 70 at zoom 2 gives 35
     * image pixels.
     */
    public final void startStroke(float touchX, float touchY) {
        float zoomLevel = getImageZoom();
        float imageTouchY = touchY - offsetY;
        if (redoPaths.size() > 0) {
            clearRedo();
        }
        PointF transForm = getImageTranslation();
        double relativeX = touchX - transForm.x;
        double relativeY = imageTouchY - transForm.y;
        double imgX = relativeX / zoomLevel;
        double imgY = relativeY / zoomLevel;
        int xPos = (int) ((float) imgX);
        int yPos = (int) ((float) imgY);
        currentPath.moveTo(xPos, yPos);
        brushPixelSize = (int) (brushWidth / zoomLevel);
    }

    /**
     * Colour-wide removal: scans every pixel of bmp column by column and replaces each one
     * colorsMatch pairs with oldCol, connected to the seed or not, recording each in
     * currentPoints. Work grows with width times height; 1080 x 540 means 583,200 getPixel calls
     * on the calling thread.
     */
    public void fillSimilarColor(Bitmap bmp, int oldCol, int newCol) {
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (colorsMatch(bmp.getPixel(x, y), oldCol)) {
                    bmp.setPixel(x, y, newCol);
                    currentPoints.add(new Point(x, y));
                }
            }
        }
        imageView.invalidate();
    }

    /**
     * Empties all history and redo lists and disables both buttons; onCreate calls it for each new
     * image.
     */
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        strokePoints.clear();
        redoPoints.clear();
        strokePaths.clear();
        strokeWidths.clear();
        strokeTypes.clear();
        redoPaths.clear();
        redoWidths.clear();
        redoTypes.clear();
    }

    /**
     * Drops every redo entry and disables redo before a new edit is recorded.
     */
    public void clearRedo() {
        redoButton.setEnabled(false);
        redoPoints.clear();
        redoPaths.clear();
        redoWidths.clear();
        redoTypes.clear();
    }

    /**
     * Moves the cursor overlay to a screen position and refreshes its offset and its radius, half
     * of brushWidth.
     */
    public void updateBrushCursor(float xPos, float yPos) {
        brushView.offset = offsetY;
        brushView.centerX = xPos;
        brushView.centerY = yPos;
        brushView.radius = brushWidth / 2.0f;
        brushView.invalidate();
    }

    /**
     * Back never leaves directly. It shows a cancelable confirmation dialog with a native ad
     * container, and only the positive button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Create a Dialog object
        final Dialog dialog = new Dialog(EraseImageActivity.this,R.style.UploadDialog);

        // Disable the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Inflate the dialog with custom layout
        dialog.setContentView(R.layout.custom_dialog_layout);


        // Allow the dialog to be cancelled
        dialog.setCancelable(true);

        // Display the custom alert dialog on interface
        dialog.show();

        //View widgets in the custom layout
        TextView dialogTitle = dialog.findViewById(R.id.textTitle);
        TextView dialogDesc = dialog.findViewById(R.id.textDesc);
        LinearLayout ad = dialog.findViewById(R.id.linearAdsBanner);
        TextView negativeBtn = dialog.findViewById(R.id.btnNegative);
        TextView positiveBtn = dialog.findViewById(R.id.btnPositive);
        // showNativeAd is inherited from NativeAdActivity and receives the dialog's banner
        // container.
        showNativeAd(ad,this);
        // Set value to dialog view element
        dialogTitle.setText("Warning!");
        dialogDesc.setText("Are you sure you want to exit?");
        positiveBtn.setText("Yes");
        negativeBtn.setText("No");
        // Add a listener to positive button
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        // Add a listener to negative button
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Rebuilds the displayed layer: clears editBitmap, draws baseBitmap and replays every history
     * entry in order with the paint rules of live strokes, so the result depends only on
     * baseBitmap and the lists. With clear false it adds the restore preview and invalidates the
     * view; with clear true the view is not invalidated.
     */
    public void redrawStrokes(boolean clear) {
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, null);
        BitmapShader bitmapShader;
        for (int i = 0; i < strokePaths.size(); i++) {
            int strokeWidth = strokeWidths.get(i);
            int strokeType = strokeTypes.get(i);
            Paint p = new Paint();
            if (blurEdges) {
                p.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
            } else {
                p.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
            }
            if (strokeType == 1) {
                p.setColor(Color.TRANSPARENT);
                p.setStyle(Paint.Style.STROKE);
                p.setAntiAlias(true);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                p.setStrokeWidth(strokeWidth);
            } else if (strokeType == 2) {
                p.setStrokeWidth(strokeWidth);
                p.setStyle(Paint.Style.STROKE);
                p.setAntiAlias(true);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                bitmapShader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                p.setColor(Color.WHITE);
                p.setShader(bitmapShader);
            }else if (strokeType == 7) {
                // Lasso entries act on everything built so far, removing what lies outside the
                // path; entries replayed after it are drawn normally.
                Bitmap copy = editBitmap.copy(editBitmap.getConfig(), true);
                Canvas copyCanvas = new Canvas(copy);
                copyCanvas.drawBitmap(editBitmap, 0, 0, null);
                Canvas lassoCanvas = new Canvas(editBitmap);
                lassoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint lassoPaint = new Paint();
                lassoCanvas.drawPath(strokePaths.get(i), lassoPaint);
                lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                lassoCanvas.drawBitmap(copy, 0.0f, 0.0f, lassoPaint);
                continue;
            }else {
                // Pixel-list and lasso entries bypass maskCanvas but change the same bitmap.
                if (strokeType == 6) {
                    Vector<Point> pts= strokePoints.get(i);
                    for (int j = 0; j < pts.size(); j++) {
                        Point pt = pts.get(j);
                        editBitmap.setPixel(pt.x,pt.y, Color.TRANSPARENT);
                    }
                }
                continue;
            }
            maskCanvas.drawPath(strokePaths.get(i), p);
        }
        if (!clear) {
            // Restore preview: the current result is copied, the fitted source is drawn underneath
            // with a translucent green tint, and the copy goes back on top. Erased areas therefore
            // show the original tinted green.
            if (toolMode == 2) {
                Bitmap overlay = editBitmap.copy(editBitmap.getConfig(), false);
                maskCanvas.drawBitmap(fittedBitmap, 0, 0, null);
                maskCanvas.drawColor(Color.argb(150, 0, 255, 20));
                maskCanvas.drawBitmap(overlay, 0, 0, null);
            }
            imageView.invalidate();
        }
    }

    /**
     * Releases the interstitial only if one was created.
     */
    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps progress 0..150 to brushWidth 20..170 and resizes the cursor at once. A stroke in
     * progress keeps the brushPixelSize set when it began.
     */
    public class BrushWidthListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushWidth = progress + 20;
            brushView.radius = brushWidth / 2.0f;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    /**
     * Stores offsetY and adds the change to the cursor's centerY so the cursor updates without a
     * touch; moving from 250 to 300 adds 50.
     */
    public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            offsetY = progress;
            float newOffset = progress;
            float offsetAdjustment = newOffset - brushView.offset;
            brushView.centerY += offsetAdjustment;
            brushView.offset = newOffset;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    /**
     * Acts only on release, and only in modes 3 and 4 when a fill has a region. It stores the new
     * tolerance and redoes the fill. Mode 4 sets autoFillPending so floodFill first undoes the
     * previous fill, then refills from the same seed. Mode 3 reruns the colour-wide removal with
     * the colour now at the seed.
     */
    public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (toolMode == 3 || toolMode == 4) {
                colorTolerance = seekBar.getProgress();
                if (hasFillRegion) {
                    if (toolMode == 4) {
                        autoFillPending = true;
                        floodFill();
                        return;
                    } else if (toolMode == 3) {
                        fillSimilarColor(editBitmap, editBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }
    /**
     * Routes touches on the image view between the tools and zoom or pan. A gesture draws while no
     * lock is set and it has one pointer or has collected sampleThreshold samples. Otherwise the
     * event goes to the image view, and a stroke already begun is discarded first. Every event is
     * consumed.
     */
    public class ImageTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (!touchLocked && (event.getPointerCount() == 1 || multiTouchEnabled)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN resets per-gesture state and is also passed to the image view,
                    // so a second finger can still start a zoom or pan.
                    hasDrawn = false;
                    imageView.onTouchEvent(event);
                    touchState = 1;
                    touchSampleCount = 0;
                    multiTouchEnabled = false;
                    // Brush and lasso tools start a path here; the fill modes act on the lift
                    // instead.
                    if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                        startStroke(event.getX(), event.getY());
                    }
                    if (toolMode == 7) {
                        // The on-screen lasso outline is kept in screen coordinates raised by the
                        // brush offset, separate from currentPath, which is in image pixels.
                        brushView.lassoPath.reset();
                        brushView.lassoPath.moveTo(event.getX(), event.getY() - brushView.offset);
                    }
                    updateBrushCursor(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE && touchState == 1) {
                    lastX = event.getX();
                    lastY = event.getY();
                    if (toolMode == 7) {
                        brushView.lassoPath.lineTo(lastX, lastY - brushView.offset);
                    }
                    updateBrushCursor(lastX, lastY);
                    // Erase and restore draw the whole growing path onto maskCanvas on each move
                    // so the edit shows live; lasso changes pixels only on the lift.
                    if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                        addStrokePoint(editBitmap, lastX, lastY);
                        if (toolMode != 7) {
                            Paint p = new Paint();
                            if (blurEdges) {
                                p.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
                            } else {
                                p.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                            }
                            // The paints match the ones used when history is replayed, so
                            // committing does not change what was shown.
                            if (toolMode == 1) {
                                p.setStrokeWidth(brushPixelSize);
                                p.setColor(Color.TRANSPARENT);
                                p.setStyle(Paint.Style.STROKE);
                                p.setAntiAlias(true);
                                p.setStrokeJoin(Paint.Join.ROUND);
                                p.setStrokeCap(Paint.Cap.ROUND);
                                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            } else if (toolMode == 2) {
                                p.setStrokeWidth(brushPixelSize);
                                p.setStyle(Paint.Style.STROKE);
                                p.setAntiAlias(true);
                                p.setStrokeJoin(Paint.Join.ROUND);
                                p.setStrokeCap(Paint.Cap.ROUND);
                                BitmapShader shader = new BitmapShader(fittedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                p.setColor(Color.WHITE);
                                p.setShader(shader);
                            }
                            maskCanvas.drawPath(currentPath, p);
                            imageView.invalidate();
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (touchState == 1) {
                        if (toolMode == 4) {
                            // Each tap resets the tolerance to 25. setProgress only fires
                            // onProgressChanged, which does nothing, so no second fill starts.
                            colorTolerance = 25;
                            thresholdSeekBar.setProgress(25);
                            // The tap maps to image pixels with topOffset subtracted rather than
                            // offsetY. A tap at (540, 800) with topOffset 198, translation (0, 0)
                            // and zoom 1 seeds (540, 602).
                            float currentX = event.getX();
                            float currentY = event.getY();
                            hasFillRegion = false;
                            float zoom = getImageZoom();
                            currentY -= topOffset;
                            PointF imageTransForm = getImageTranslation();
                            int x = (int) ((currentX - imageTransForm.x) / zoom);
                            int y = (int) ((currentY - imageTransForm.y) / zoom);
                            // Taps outside the bitmap leave hasFillRegion false and do nothing.
                            // Inside, autoFillPending false makes floodFill add a new entry
                            // instead of replacing the last one.
                            if (x >= 0 && x < editBitmap.getWidth()) {
                                if (y >= 0 && y < editBitmap.getHeight()) {
                                    hasFillRegion = true;
                                    seedX = x;
                                    seedY = y;
                                    autoFillPending = false;
                                    floodFill();
                                }
                            }
                        } else if (toolMode == 3) {
                            // Colour-wide removal on tap: transparent pixels are ignored, and a
                            // commit happens only if at least one pixel was cleared.
                            float x = event.getX();
                            float y = event.getY();
                            hasFillRegion = false;
                            float zoom = getImageZoom();
                            y -= topOffset;
                            PointF imageTransForm = getImageTranslation();
                            int x1 = (int) ((x - imageTransForm.x) / zoom);
                            int y1 = (int) ((y - imageTransForm.y) / zoom);
                            if (x1 >= 0 && x1 < editBitmap.getWidth()) {
                                if (y1 >= 0 && y1 < editBitmap.getHeight()) {
                                    int col = editBitmap.getPixel(x1, y1);
                                    if (col != Color.TRANSPARENT) {
                                        seedX = x1;
                                        seedY = y1;
                                        fillSimilarColor(editBitmap, col, Color.TRANSPARENT);
                                        if (currentPoints.size() != 0) {
                                            hasFillRegion = true;
                                            if (redoPaths.size() > 0) {
                                                clearRedo();
                                            }
                                            commitStroke();
                                        }
                                    }
                                }
                            }
                        } else if (toolMode == 1 || toolMode == 2 || toolMode == 7) {
                            // A lift without move samples records nothing.
                            if (touchSampleCount > 0) {
                                // Lasso lift: the outline is cleared, and if the path reached
                                // inside the bitmap, the layer is cut to the filled path as
                                // history replay does before the entry is committed.
                                if (toolMode == 7) {
                                    brushView.lassoPath.reset();
                                    brushView.invalidate();
                                    if (hasDrawn){
                                        Bitmap overlay = editBitmap.copy(editBitmap.getConfig(), true);
                                        Canvas copyCanvas = new Canvas(overlay);
                                        copyCanvas.drawBitmap(editBitmap, 0, 0, null);
                                        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                        Paint p = new Paint();
                                        if (blurEdges) {
                                            p.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
                                        } else {
                                            p.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
                                        }
                                        p.setAntiAlias(true);
                                        maskCanvas.drawPath(currentPath, p);
                                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                        maskCanvas.drawBitmap(overlay, 0, 0, p);
                                        imageView.invalidate();
                                    }
                                }
                                // hasDrawn keeps strokes that never entered the bitmap out of the
                                // history.
                                if (hasDrawn) {
                                    commitStroke();
                                }
                            }
                        }
                    }
                    // Per-gesture state is reset on every lift, whichever tool ran.
                    multiTouchEnabled = false;
                    touchSampleCount = 0;
                    touchState = 0;
                }
            } else if (touchSampleCount > 0) {
                // A second finger came before sampleThreshold samples. The partial erase or
                // restore stroke is wiped by rebuilding from history and clearing the path, or the
                // lasso outline is cleared, and the gesture becomes zoom or pan (state 5).
                if (toolMode == 1 || toolMode == 2) {
                    redrawStrokes(false);
                    currentPath.reset();
                } else if (toolMode == 7) {
                    brushView.lassoPath.reset();
                    brushView.invalidate();
                }
                touchSampleCount = 0;
                imageView.onTouchEvent(event);
                touchState = 5;
            } else {
                // Locked, or several pointers before any sample: the event only drives zoom and
                // pan.
                imageView.onTouchEvent(event);
                touchState = 5;
            }
            // Any lift returns the gesture state to idle, including after a zoom or pan.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
            }
            return true;
        }
    }
}
