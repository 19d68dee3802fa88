/*
 * The two picking buttons go through a storage-permission check and the system image picker, while
 * the studio button opens the studio directly. The request code chosen per button travels through
 * requestStoragePermissions, onRequestPermissionsResult, pickImage and onActivityResult, and at
 * the end decides which editing activity receives the chosen image's Uri. A Facebook native ad is
 * loaded on create when the shared config allows it and destroyed with the activity; the exit
 * dialog passes its banner area to showNativeAd.
 */
package com.fenrara.backgrounderaser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;

import app.permission.PermissionHelper;
import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.DialogDismissFinishListener;
import app.ui.listeners.MainNativeAdListener;
import app.ui.listeners.NativeAdActivity;
import app.ui.listeners.RateAppListener;

/**
 * Home screen: picks an image for the eraser or the blend screen, opens the studio, and asks
 * before the app is left.
 */
public class MainActivity extends NativeAdActivity implements View.OnClickListener {
    /**
     * Each code serves both the storage request and the picker started after it.
     */
    public static final int PICK_ERASE = 11;
    public static final int PICK_BLEND = 12;

    public NativeAd nativeAd;
    public LinearLayout nativeAdView;
    public NativeAdLayout nativeAdContainer;
    /**
     * Its requestStoragePermissions answer decides whether onClick can open the picker at once.
     */
    public PermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        permissionHelper = new PermissionHelper(this);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        findViewById(R.id.btnErase).setOnClickListener(this);
        findViewById(R.id.btnBlend).setOnClickListener(this);
        findViewById(R.id.btnMyStudio).setOnClickListener(this);
        // The home native ad comes from Facebook; MainNativeAdListener fills the container.
        if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()
                && AdsUtil.isAdType(Constant.adsModel, "facebook")) {
            // The placement id is the config's fb_native value; isAdType has already checked that
            // getDataModel() is not null.
            nativeAd = new NativeAd(this, Constant.adsModel.getDataModel().getFb_native());
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new MainNativeAdListener(this)).build());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnMyStudio) {
            startActivity(new Intent(this, MyStudioActivity.class));
            return;
        }
        // Only the erase, blend and studio buttons get this listener in onCreate, so any id other
        // than the studio and erase buttons is the blend button.
        int requestCode = view.getId() == R.id.btnErase ? PICK_ERASE : PICK_BLEND;
        // Without the permission the picker opens from onRequestPermissionsResult once granted.
        if (permissionHelper.requestStoragePermissions(requestCode)) {
            pickImage(requestCode);
        }
    }

    public void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission shows the explanation, and no picker opens.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionHelper.showPermissionMessage();
                return;
            }
        }
        // An empty result, as Android gives when the request is interrupted, opens nothing.
        if (grantResults.length > 0) {
            pickImage(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; only the chosen image's Uri is
        // passed on, as the new intent's data.
        if ((requestCode == PICK_ERASE || requestCode == PICK_BLEND) && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Intent intent = new Intent(this, requestCode == PICK_ERASE ? EraseImageActivity.class : BlendImageActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by this dialog; super.onBackPressed is not called, so the activity
        // stays until a dialog button acts.
        Dialog dialog = new Dialog(this, R.style.UploadDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.textTitle)).setText("Exit");
        ((TextView) dialog.findViewById(R.id.textDesc)).setText("Are you sure you want to exit?");
        TextView exitButton = dialog.findViewById(R.id.btnPositive);
        TextView rateButton = dialog.findViewById(R.id.btnNegative);
        showNativeAd(dialog.findViewById(R.id.linearAdsBanner), this);
        exitButton.setText("Exit");
        rateButton.setText("Rate");
        exitButton.setOnClickListener(new DialogDismissFinishListener(this, dialog));
        rateButton.setOnClickListener(new RateAppListener(this, dialog));
    }

    @Override
    public void onDestroy() {
        // The ad exists only when onCreate's network and config checks passed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
