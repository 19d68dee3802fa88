/*
 * Regular files in the save directory are shown in a two-column grid, sorted by last-modified time
 * with the newest first. imageList is one list object shared with StudioAdapter, so loadImages
 * refills it in place and onResume makes the adapter rebind. The tap, share and delete listeners
 * each get the holder and the adapter to act on an item. On create an interstitial load starts for
 * whichever network the config names; the Facebook one is kept in facebookInterstitial and
 * destroyed with the activity.
 */
package com.fenrara.backgrounderaser.activity;

import a.g.b.d.a.f_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.util.helpers.AdsUtil;
import app.ui.listeners.DeleteImageClickListener;
import app.ui.listeners.MyStudioInterstitialListener;
import app.ui.listeners.MyStudioInterstitialLoadCallback;
import app.ui.listeners.NativeAdActivity;
import app.ui.listeners.ShareImageClickListener;
import app.ui.listeners.StudioItemClickListener;

import com.bumptech.glide.Glide;
import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The saved pictures as a grid, newest first. A tap opens the full-screen viewer (after the
 * interstitial when ads are on); each item can also be shared or deleted.
 */
public class MyStudioActivity extends NativeAdActivity {
    /**
     * The same object is handed to StudioAdapter, so refilling it here changes what the grid shows
     * after a notify.
     */
    public ArrayList<File> imageList = new ArrayList<>();
    public int selectedPosition;
    public a.g.b.d.a.a0.a_2 adMobInterstitial;
    public InterstitialAd facebookInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_studio);
        setTitle("My Studio");
        setSupportActionBar(findViewById(R.id.toolbar));
        // Ads need a network, a loaded config and its status flag; otherwise no interstitial load
        // is started.
        if (Constant.isNetworkAvailable(this) && Constant.adsModel != null && Constant.adsModel.isStatus()) {
            if (AdsUtil.isAdType(Constant.adsModel, "admob")) {
                try {
                    // For admob the config's full-screen unit and a
                    // MyStudioInterstitialLoadCallback for this activity are passed; any exception
                    // is printed, and the grid is still set up.
                    a.g.b.d.a.a0.a_2.a(this, Constant.adsModel.getDataModel().getAdmob_full_screen(), new f_2(new f_2.a_2()), new MyStudioInterstitialLoadCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdsUtil.isAdType(Constant.adsModel, "facebook")) {
                try {
                    // Built from the config's fb_full_screen id, with MyStudioInterstitialListener
                    // receiving its events.
                    facebookInterstitial = new InterstitialAd(this, Constant.adsModel.getDataModel().getFb_full_screen());
                    facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new MyStudioInterstitialListener(this)).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts on an empty list; onResume, which always follows onCreate, loads the
        // files.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new StudioAdapter(this, imageList));
    }

    @Override
    public void onResume() {
        // Each return to the front (from the viewer, or after a new save) shows the current files.
        super.onResume();
        // The list is changed in place, so the adapter needs the full notify that follows to drop
        // stale rows.
        loadImages();
        ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Null when the Facebook branch did not run in onCreate.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /** Refills imageList (the adapter's list too) with the saved files, newest first. */
    public void loadImages() {
        imageList.clear();
        // listFiles returns null when the directory is missing or cannot be read; the list then
        // stays empty and the grid shows nothing.
        File[] files = Constant.getSaveDirectory(this).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped.
                if (file.isFile()) {
                    imageList.add(file);
                }
            }
        }
        // b is compared before a for descending order: a file modified at 2000 ms sorts before one
        // at 1000 ms. Long.compare avoids the overflow a subtraction of times could cause.
        Collections.sort(imageList, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.ViewHolder> {
        public MyStudioActivity activity;
        /**
         * The same list object as MyStudioActivity.imageList.
         */
        public ArrayList<File> imageFiles;

        public StudioAdapter(MyStudioActivity activity, ArrayList<File> imageFiles) {
            this.activity = activity;
            this.imageFiles = imageFiles;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * ViewHolder is an inner class, so this is the adapter that created it.
             */
            public StudioAdapter adapter = StudioAdapter.this;
            public ImageView imageView;
            public TextView btnShare;
            public TextView btnDelete;

            public ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                btnShare = view.findViewById(R.id.btnShare);
                btnDelete = view.findViewById(R.id.btnDelete);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder rather than on each bind, and receive the
            // holder, not a position, because one holder is rebound to many positions.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_studio, parent, false));
            holder.imageView.setOnClickListener(new StudioItemClickListener(holder, this));
            holder.btnShare.setOnClickListener(new ShareImageClickListener(holder, this));
            holder.btnDelete.setOnClickListener(new DeleteImageClickListener(holder, this));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide loads the file off the main thread and, on a recycled view, replaces the
            // earlier request for that ImageView.
            Glide.with(activity).load(imageFiles.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return imageFiles.size();
        }
    }
}
