/*
 * Shows the finished image named by the "imageUri" extra, lets the user share it, and offers a
 * one-time watermark removal that is unlocked by watching an ad. In onCreate the ads config in
 * Constant.adsModel selects one ad network. The "admob" path fills the banner layout and preloads
 * a rewarded ad, and the reward callback starts the save. The "facebook" path fills the native ad
 * container and preloads an interstitial, and its dismissal starts the save. startSaveImage clears
 * canSave and runs SaveImageTask on a new thread behind a progress dialog, while saveBitmapToFile
 * writes MyApplication.bitmap over the file at savePath. The toolbar menu handles home, more apps,
 * share-the-app, rate and up navigation.
 */
package com.fenrara.backgrounderaser.activity;

import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.SaveImageDismissListener;
import app.ui.listeners.SaveImageTask;
import app.ui.listeners.SaveNativeAdListener;
import a.e.a.d_2;
import a.g.b.d.a.o;
import a.g.b.d.h.a.a90;
import a.g.b.d.h.a.e90;
import a.g.b.d.h.a.eq;
import a.g.b.d.h.a.fq;
import a.g.b.d.h.a.r80;
import a.g.b.d.h.a.vm;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenrara.backgrounderaser.MyApplication;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import a.g.b.d.a.f_2;
import a.g.b.d.a.g_2;
import a.g.b.d.a.i_2;
import a.g.b.d.a.l;
import a.g.b.d.a.m;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Path string from the "imageUri" extra; onCreate parses it as a URI for display, while the
     * share button uses it as a plain file path.
     */
    public String imageUri;
    public ImageView imageView;
    /**
     * Created only on the admob path; it stays null offline or on the facebook path, which is why
     * every lifecycle method checks it first.
     */
    public i_2 bannerAd;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout removeWatermarkButton;
    public LinearLayout shareButton;
    /**
     * Set when a rewarded ad finishes loading, and set back to null on load failure or once the ad
     * has been shown, so a non-null value means a loaded ad that has not been shown yet.
     */
    public RewardedAd rewardedAd;
    public LinearLayout adsLayout;
    public LinearLayout secondaryAdsLayout;

    /**
     * Target file for saveBitmapToFile; it is read from the same extra as imageUri, so a save
     * overwrites the file being displayed.
     */
    public String savePath;
    /**
     * Starts true and is set to false by startSaveImage when a save begins.
     */
    public boolean canSave = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_image);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adsLayout = findViewById(R.id.linearAds);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Ads load only with a network, a fetched config and its status flag on; otherwise no ad
        // object is created and every ad field stays null.
        if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                // Any failure while setting up ads is printed and swallowed, so the screen still
                // shows the image and its buttons.
                try {
                    adsLayout.setVisibility(View.VISIBLE);
                    nativeAdContainer.setVisibility(View.GONE);
                    loadBannerAd();
                    loadRewardedAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                try {
                    adsLayout.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAd = new NativeAd(this, Constant.adsModel.getDataModel().getFb_native());
                    SaveNativeAdListener nativeAdListener = new SaveNativeAdListener(this);
                    nativeAd.loadAd(
                            nativeAd.buildLoadAdConfig()
                                    .withAdListener(nativeAdListener)
                                    .build());
                    // The interstitial is preloaded here so it can already be loaded when the user
                    // taps Remove.
                    loadInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        this.imageView = findViewById(R.id.iv_Show_Image);
        this.imageUri = getIntent().getStringExtra("imageUri");
        this.savePath = getIntent().getStringExtra("imageUri");
        // A missing or empty extra leaves the image view blank rather than parsing an empty URI.
        if (!TextUtils.isEmpty(this.imageUri)) {
            this.imageView.setImageURI(Uri.parse(this.imageUri));
        }
        this.removeWatermarkButton = findViewById(R.id.linearRemoveWatermark);
        this.shareButton = findViewById(R.id.linearShare);
        this.removeWatermarkButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);

        // The "isRate" preference defaults to true, so the rating prompt shows until something
        // stores false there; it also needs a network and a loaded config.
        boolean rated = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("isRate", true);
        if (Constant.isNetworkAvailable(this) && rated && Constant.adsModel != null) {
            d_2.a_2 ratingBuilder = new d_2.a_2(this);
            ratingBuilder.o = 3.0F;
            ratingBuilder.j = R.color.accent;
            ratingBuilder.n = new d_2.a_2.b_2() {};
            ratingBuilder.m = new d_2.a_2.a_3() {};
            new d_2(this, ratingBuilder).show();
        }
    }

    /**
     * Walks every installed application looking for the Samsung store package, comparing names
     * case-insensitively and stopping at the first match; the menu uses the result to choose
     * Samsung links over Play links.
     */
    public boolean isSamsungStoreInstalled() {
        for (ApplicationInfo packageInfo :
                getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (packageInfo.packageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each handled item returns true, and any other item falls through to the superclass.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_home) {
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity becomes
            // the only screen and Back does not return here.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        } else if (itemId == R.id.action_moreApp) {
            // Without an ads config there is no developer link to open.
            if (Constant.adsModel == null || Constant.adsModel.getDataModel() == null) {
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                return true;
            }
            String url = isSamsungStoreInstalled()
                    ? Constant.adsModel.getDataModel().getSamsung_developer_acc_link()
                    : Constant.adsModel.getDataModel().getDeveloper_acc_link();
            Intent developerPageIntent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is checked before it is started because startActivity throws
            // ActivityNotFoundException when nothing can handle it; the rate branch catches that
            // exception instead.
            if (isIntentResolvable(developerPageIntent)) {
                startActivity(developerPageIntent);
            } else {
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
            }

            return true;
        } else if (itemId == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.app_name)
                            + " - Install from this link - "
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName());
            shareIntent.setType("text/plain");
            if (isIntentResolvable(shareIntent)) {
                startActivity(shareIntent);
            } else {
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.action_rate) {
            // The package name is appended to the chosen prefix, so on a device without the
            // Samsung store the result is the Play details URL ending in "?id=" followed by this
            // app's package.
            String rateUrl = isSamsungStoreInstalled()
                    ? "http://apps.samsung.com/appquery/appDetail.as?appId="
                    : "https://play.google.com/store/apps/details?id=";

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        rateUrl + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Returns true when at least one activity matches the intent with the default category; an
     * empty list means starting the intent would fail.
     */
    public boolean isIntentResolvable(Intent intent) {
        return getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size()
                > 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearRemoveWatermark:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Remove Watermark");
                builder.setMessage(
                        "Remove Watermark (One time) by watching full video Ad.");
                DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                };
                builder.setNegativeButton("No Thanks!", neutralListener);
                DialogInterface.OnClickListener diOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Network and config are checked again at tap time. Every case where no ad
                        // is ready ends in showErrorDialog, so the save can only start from an ad
                        // callback.
                        if (Constant.isNetworkAvailable(SaveImageActivity.this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
                            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                                if (rewardedAd != null) {
                                    // The save starts when the reward is earned, not when the ad
                                    // closes, so closing the ad early saves nothing. Because the
                                    // field is cleared once the ad is shown and no reload follows,
                                    // a later tap on Remove shows the error dialog.
                                    rewardedAd.show(SaveImageActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            startSaveImage(SaveImageActivity.this);
                                        }
                                    });
                                } else {
                                    showErrorDialog();
                                }
                            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                                // isAdLoaded keeps an interstitial that is still loading, or that
                                // failed to load, from being shown.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    // A fresh interstitial replaces the field right after show.
                                    // The shown ad keeps its own listener, so its dismissal still
                                    // calls startSaveImage.
                                    loadInterstitialAd();
                                } else {
                                    showErrorDialog();
                                }
                            } else {
                                showErrorDialog();
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                };
                builder.setPositiveButton("Remove", diOnClickListener);
                Dialog dialog = builder.create();
                // The dialog's window exists only after create, so the animation style is set
                // between create and show.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                dialog.show();
                return;
            case R.id.linearShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // FileProvider uses the package name as its authority, so a provider with that
                // authority must be declared and the file must lie under one of its configured
                // paths; otherwise getUriForFile throws IllegalArgumentException.
                Uri uriForFile = FileProvider.getUriForFile(this, getPackageName(),
                        new File(this.imageUri));
                intent.setDataAndType(uriForFile, "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                // Read and write grants, so the receiving app can open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Only the chosen network's ads exist, so each ad is released only when it is non-null,
        // and this happens before the superclass is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.bannerAd != null) {
            this.bannerAd.a();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // When a banner exists it is notified before the superclass pauses, and in onResume after
        // the superclass resumes.
        if (this.bannerAd != null) {
            this.bannerAd.c();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.d();
        }

    }

    /**
     * Shared failure dialog for every case where no ad is ready. The OK button has a null
     * listener, so tapping it only dismisses the dialog.
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(
                "Something went wrong.\n" + "Please check your internet connection and try again.");
        builder.setPositiveButton("OK", null);
        Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();
    }

    
    /**
     * Requests a rewarded ad for the admob_reward unit and stores it in rewardedAd once it has
     * loaded. Because a failed load leaves the field null, Remove then shows the error dialog.
     */
    public void loadRewardedAd() {
        eq requestBuilder = new eq();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        fq request = new fq(requestBuilder);
        String adUnitId = Constant.adsModel.getDataModel().getAdmob_reward();
        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(m error) {
                // Clearing the field makes the Remove button fall back to the error dialog.
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                // The ad only exists once loading has finished, so the callback is attached here.
                rewardedAd.setFullScreenContentCallback(new l() {
                    @Override
                    public void d() {
                        Log.d("TAG", "Ad was shown.");
                        // Set the ad reference to null so the ad is not shown a second time.
                        rewardedAd = null;
                    }

                    @Override
                    public void a() {
                        Log.d("TAG", "Ad was dismissed.");
                    }

                    @Override
                    public void c() {
                    }
                });
            }
        };
        o.j(this, "Context cannot be null.");
        o.j(adUnitId, "AdUnitId cannot be null.");
        o.j(callback, "LoadCallback cannot be null.");
        a90 adLoader = new a90(this, adUnitId);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // When adService is null no request is sent, so neither callback runs and rewardedAd
            // stays null.
            r80 adService = adLoader.a_5;
            if (adService != null) {
                adService.f4(vm.a_5.a(adLoader.b, request), new e90(callback, adLoader));
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, which also leaves rewardedAd null.
            a.g.b.d.c.a_2.e3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Builds the banner in code, sets its size and the admob_add_banner unit, adds it to adsLayout
     * and then requests an ad with a request whose builder has nothing set.
     */
    public void loadBannerAd() {
        if (Constant.isNetworkAvailable(this)) {
            (bannerAd = new i_2(this))
                    .setAdSize(g_2.e);
            bannerAd.setAdUnitId((Constant.adsModel.getDataModel().getAdmob_add_banner()));
            f_2.a_2 builder = new f_2.a_2();
            f_2 adRequest = new f_2(builder);
            adsLayout.addView(bannerAd);
            bannerAd.b(adRequest);
        }
    }

    /**
     * Creates a new interstitial for the fb_full_screen unit and starts loading it. Each call
     * replaces the interstitialAd field, and only the dismissal callback does any work.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, Constant.adsModel.getDataModel().getFb_full_screen());
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal, not display, starts the save, so the image is written after the user
                // closes the ad.
                startSaveImage(SaveImageActivity.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Writes the edited bitmap over the saved file and asks the media scanner to index it.
     */
    public static boolean saveBitmapToFile(SaveImageActivity saveImageActivity) {
        // The file at savePath is the one opened from the "imageUri" extra.
        File file = new File(saveImageActivity.savePath);
        boolean isSaved = false;
        try {
            // Only an existing file is overwritten; a missing path returns false and no file is
            // created.
            if (file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 does not change the output, and
                // the bitmap's alpha channel is kept.
                MyApplication.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The scan broadcast asks the media scanner to re-index the overwritten file, so
                // apps that read the media store can pick up the new content.
                saveImageActivity
                        .sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                isSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * Shows a progress dialog and saves the image on a background thread.
     */
    public static void startSaveImage(SaveImageActivity saveImageActivity) {
        ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(saveImageActivity, "", "Save Image",
                /* indeterminate= */ true);
        // Not cancelable, so the user cannot close the dialog while the save runs.
        progressDialog.setCancelable(false);
        saveImageActivity.canSave = false;

        // The task receives both the activity and the dialog and runs on a plain new thread, off
        // the UI thread.
        new Thread(new SaveImageTask(saveImageActivity, progressDialog)).start();

        // The dismiss listener also receives the activity, so it can act once the progress dialog
        // closes.
        progressDialog.setOnDismissListener(new SaveImageDismissListener(saveImageActivity));
    }
}
