/*
 * Shows the splash screen with an animated loading image and the styled app title, then routes to
 * an update prompt or to MainActivity. With a network it builds the shared Retrofit client on
 * first use, checks the AdsApi interface, and enqueues getAdsConfig with an AdsConfigCallback
 * whose callbacks run on the main thread. Without a network, a background thread waits up to
 * minSplashDuration while isWaiting stays true and then runs navigateNextScreen on the UI thread.
 * navigateNextScreen compares the config's app_version with the installed versionCode.
 */
package com.fenrara.backgrounderaser.activity;

import app.ui.api.AdsApi;
import app.ui.api.ApiClient;
import app.ui.listeners.AdsConfigCallback;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executor;

public class SplashActivity extends AppCompatActivity {
    /**
     * Checked by the offline wait loop. Setting it false ends the wait at the next check and stops
     * elapsed time from being counted.
     */
    public boolean isWaiting = true;
    /**
     * Longest offline wait, in milliseconds.
     */
    public int minSplashDuration = 2000;

    public ImageView loadingImage;
    public TextView titleView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splashactivity);
        this.loadingImage = findViewById(R.id.imageLoading);

        Glide.with(this).asGif().load(R.drawable.loading).into(this.loadingImage);
        this.titleView = findViewById(R.id.textTitle);
        this.titleView.setText(getString(R.string.app_name));
        this.titleView.setTypeface(Typeface.createFromAsset(getAssets(), "Lobster-Regular.ttf"));

        if (Constant.isNetworkAvailable(this)) {
            // The client is built once and kept in ApiClient.retrofit, so later splash launches in
            // the same process reuse it.
            if (ApiClient.retrofit == null) {
                ArrayList converterFactories = new ArrayList<>();
                String baseUrl = Constant.baseAdsUrl();
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                // A base URL must end in "/", which makes its last path segment empty. Relative
                // endpoint paths would otherwise replace the last segment; the builder checks it.
                Gson gson = new Gson();
                GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                Objects.requireNonNull(gsonConverterFactory, "factory == null");
                converterFactories.add(gsonConverterFactory);
                OkHttpClient client = new OkHttpClient();
                // Callbacks run on the main thread, as Android's default callback executor does.
                Executor executor = ContextCompat.getMainExecutor(this);
                ApiClient.retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                        .addConverterFactory(gsonConverterFactory).callbackExecutor(executor).build();
            }
            Retrofit retrofit = ApiClient.retrofit;
            // These checks reject AdsApi if it is not an interface, or if it or any interface it
            // extends has type parameters. The deque walks super-interfaces breadth-first, and the
            // message names the interface that failed.
            if (!AdsApi.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            ArrayDeque deque = new ArrayDeque<>(1);
            deque.add(AdsApi.class);
            while (!deque.isEmpty()) {
                Class type = (Class) deque.removeFirst();
                if (type.getTypeParameters().length != 0) {
                    StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                    builder.append(type.getName());
                    if (type != AdsApi.class) {
                        builder.append(" which is an interface of ");
                        builder.append(AdsApi.class.getName());
                    }
                    throw new IllegalArgumentException(builder.toString());
                }
                Collections.addAll(deque, type.getInterfaces());
            }
            // The call is asynchronous. Navigation on this path depends on AdsConfigCallback,
            // which receives this activity.
            retrofit.create(AdsApi.class)
                    .getAdsConfig(getPackageName())
                    .enqueue(new AdsConfigCallback(SplashActivity.this));

        } else {
            new Thread() {

                @Override
                public void run() {
                    try {
                        int elapsed = 0;
                        // Each pass sleeps 100 ms, so while isWaiting stays true the loop ends
                        // after 20 passes, about 2000 ms.
                        while (isWaiting && elapsed < minSplashDuration) {
                            Thread.sleep(100);
                            if (isWaiting) {
                                elapsed += 100;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        // Navigation also runs when the wait is interrupted, on the UI thread,
                        // where dialogs and activity starts belong.
                        runOnUiThread(SplashActivity.this::navigateNextScreen);
                        throw th;
                    }
                    // The normal path: after the wait, or after an InterruptedException has been
                    // printed.
                    runOnUiThread(SplashActivity.this::navigateNextScreen);
                }
            }.start();
        }

    }

    /**
     * Update prompt that cannot be cancelled; both buttons finish this activity, and Update first
     * tries to open the Play store page.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update App");
        builder.setMessage(
                "To enjoy new features of app. You need to update app please kindly update your app!");
        builder.setCancelable(false);
        DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        };
        builder.setPositiveButton("Update", updateListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                finish();
            }
        };
        builder.setNegativeButton("Cancel", cancelListener);
        builder.show();
    }

    /**
     * Back is ignored while the splash is showing, and the superclass method is not called.
     */
    @Override
    public void onBackPressed() {
    }

    public void navigateNextScreen() {
        try {
            int versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionCode;
            // A missing config also leads to the update dialog. For example, app_version 12 with
            // versionCode 10 shows the dialog, while 10 against 10 opens MainActivity.
            if (Constant.adsModel == null || Constant.adsModel.getDataModel() == null || Constant.adsModel.getDataModel().getApp_version() > versionCode) {
                showUpdateDialog();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
