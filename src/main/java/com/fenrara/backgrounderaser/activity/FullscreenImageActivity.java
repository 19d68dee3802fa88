/*
 * Full-screen viewer that pages through image files passed in the launching intent, starting at a
 * given index, with a cube-out transition. Each page inflates a zoomable image view and loads its
 * file through Glide behind a spinner. The menu deletes the current file after a confirmation
 * dialog or shares it through a FileProvider URI. The imageFiles list drives both the adapter's
 * count and the menu actions, so a delete shrinks it and then notifies the adapter. A banner from
 * the configured ad network goes into the ads layout and gets calls on pause, resume and destroy.
 */
package com.fenrara.backgrounderaser.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import a.g.b.d.a.f_2;
import a.g.b.d.a.g_2;
import a.g.b.d.a.i_2;
import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.NativeAdActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.viewpager.widget.PagerAdapter;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.hisham.jazzyviewpagerlib.JazzyViewPager;
import com.fenrara.backgrounderaser.view.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class FullscreenImageActivity extends NativeAdActivity {
    public LinearLayout adsLayout;
    /**
     * Set only in loadAdMobBanner; stays null otherwise, which the lifecycle methods check.
     */
    public i_2 adsView;
    public AdView fb_adsView;
    /**
     * Filled in onCreate before the adapter is attached, since getCount reads its size.
     */
    public ArrayList<File> imageFiles;
    /**
     * Index of the first page shown; 0 when the intent has no "position" extra.
     */
    public int position;
    public ImagePagerAdapter pagerAdapter;
    public JazzyViewPager viewPager;

    @Override
    public void onBackPressed() {
        BackPressHelper.handle();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fullscreen_image);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.adsLayout = findViewById(R.id.linearAds);
        // A banner loads only with a network, a loaded ad config and its status flag on. The type
        // string picks the network, and any other type shows no banner.
        if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                try {
                    loadAdMobBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                try {
                    // The child-count check keeps a second banner out of a layout that already
                    // holds a view.
                    if (Constant.isNetworkAvailable(this) && this.adsLayout.getChildCount() <= 0) {
                        this.fb_adsView = new AdView(this, Constant.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
                        this.adsLayout.addView(this.fb_adsView);
                        this.fb_adsView.loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the extra must hold an ArrayList of File.
            this.imageFiles = (ArrayList) intent.getSerializableExtra("imageList");
            this.position = intent.getIntExtra("position", 0);
        }
        this.viewPager = findViewById(R.id.viewpager);
        this.viewPager.setTransitionEffect(JazzyViewPager.b_2.CubeOut);
        this.pagerAdapter = new ImagePagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        // Gap between neighbouring pages, in pixels.
        this.viewPager.setPageMargin(30);
        // Called after setAdapter so the pager has pages to move to.
        this.viewPager.setCurrentItem(this.position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fullscreen_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Each banner may be null, since onCreate creates at most one of them.
        if (this.adsView != null) {
            this.adsView.a();
        }
        if (this.fb_adsView != null) {
            this.fb_adsView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up button.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_delete) {
            // The size check keeps the later get(currentItem) from running on an empty list.
            if (this.imageFiles.size() > 0) {
                final Dialog dialog = new Dialog(this, R.style.UploadDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.setCancelable(true);
                dialog.show();
                TextView titleText = dialog.findViewById(R.id.textTitle);
                TextView descText = dialog.findViewById(R.id.textDesc);
                TextView noButton = dialog.findViewById(R.id.btnNegative);
                TextView yesButton = dialog.findViewById(R.id.btnPositive);
                // Fills the dialog's banner slot through the inherited native-ad helper.
                showNativeAd(dialog.findViewById(R.id.linearAdsBanner), this);
                titleText.setText("Delete image");
                descText.setText("Are you sure you want to delete this image?");
                yesButton.setText("Yes");
                noButton.setText("No");
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The index is read when Yes is tapped, so it targets whichever page is
                        // showing then, not when the dialog opened.
                        final File file = FullscreenImageActivity.this.imageFiles.get(FullscreenImageActivity.this.viewPager.getCurrentItem());
                        // The list entry is removed only if the file was really deleted; on
                        // failure nothing changes and no message shows.
                        if (file.delete()) {
                            // remove(int) drops by index. The pager has not been notified yet, so
                            // currentItem still matches the file deleted above.
                            FullscreenImageActivity.this.imageFiles.remove(FullscreenImageActivity.this.viewPager.getCurrentItem());
                            Toast.makeText(FullscreenImageActivity.this, "Image deleted susccessfully", Toast.LENGTH_SHORT).show();
                            // Rescanning the deleted path lets the media store update its entry
                            // for it. The completion callback does nothing.
                            MediaScannerConnection.scanFile(FullscreenImageActivity.this.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                            // As getItemPosition returns POSITION_NONE, the pager rebuilds its
                            // pages from the shortened list.
                            FullscreenImageActivity.this.pagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                Toast.makeText(this, "Image not found!", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId != R.id.action_share) {
            // Any item other than home, delete and share goes to the default handling.
            return super.onOptionsItemSelected(menuItem);
        } else {
            if (this.imageFiles.size() > 0) {
                File file = new File(this.imageFiles.get(this.viewPager.getCurrentItem()).getAbsolutePath());
                // The package name is passed as the authority, so the FileProvider must be
                // declared under that authority for this call to resolve.
                Uri uri = FileProvider.getUriForFile(this, getPackageName(), file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // These grant the receiving app read and write access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A chooser lets the user pick the receiving app on each share.
                startActivity(Intent.createChooser(intent, "Share image using"));
            } else {
                Toast.makeText(this, "Image not found!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        if (this.adsView != null) {
            this.adsView.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adsView != null) {
            this.adsView.d();
        }
    }

    /**
     * Adapter over the activity's imageFiles. Each page is the inflated item layout, and that view
     * also serves as the key object the pager gets back from instantiateItem.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ImagePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // The view removed is the one viewPager.z returns for this position, not obj itself.
            viewGroup.removeView(FullscreenImageActivity.this.viewPager.z(position));
        }

        @Override
        public int getCount() {
            // Read live from the list, so after a delete the count drops by one.
            return FullscreenImageActivity.this.imageFiles.size();
        }

        @Override
        public int getItemPosition(Object obj) {
            // Every page counts as gone on each data change, so the pager recreates views rather
            // than showing a deleted image at a shifted index.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            // The layout is inflated without a parent. addView later gives it
            // MATCH_PARENT in both directions.
            View inflate = LayoutInflater.from(FullscreenImageActivity.this).inflate(R.layout.item_fullscreen_image, null);
            TouchImageView touchImageView = inflate.findViewById(R.id.touchImageView);
            final ProgressBar progressBar = inflate.findViewById(R.id.progressBar);
            // Both the success and failure callbacks hide the spinner,
            // so it never stays up after a failed load.
            progressBar.setVisibility(View.VISIBLE);
            // Glide loads the File off the main thread. A black placeholder shows while loading
            // and also replaces the image on error.
            Glide.with(FullscreenImageActivity.this).asDrawable().load(FullscreenImageActivity.this.imageFiles.get(position)).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.color.black).error(R.color.black)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false leaves Glide to set the drawable, or the error colour, on
                    // the view itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(touchImageView);
            viewGroup.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FullscreenImageActivity.this.viewPager.j0.put(position, inflate);
            // The page view is its own key, which isViewFromObject compares against.
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Views of type a.h.a.a_2 are matched by their first child; any other view must be the
            // key itself.
            if (!(view instanceof a.h.a.a_2)) {
                return view == obj;
            }
            return ((a.h.a.a_2) view).getChildAt(0) == obj;
        }
    }

    /**
     * Creates a banner sized to the screen width, sets its unit id, adds it to the ads layout and
     * then requests an ad. Does nothing without a network.
     */
    public void loadAdMobBanner() {
        if (Constant.isNetworkAvailable(this)) {
            i_2 adMobBannerView = new i_2(this);
            // Stored in the field before loading so onPause, onResume and onDestroy reach this
            // banner.
            this.adsView = adMobBannerView;
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Width is converted from pixels to dp. For example, 1080 pixels at density 3.0 gives
            // 360, which goes to g_2.a.
            adMobBannerView.setAdSize(g_2.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
            this.adsView.setAdUnitId(Constant.adsModel.getDataModel().getAdmob_add_banner());
            f_2 adRequest = new f_2(new f_2.a_2());
            // The view is added to the layout before the request is made.
            this.adsLayout.addView(this.adsView);
            this.adsView.b(adRequest);
        }
    }
}
