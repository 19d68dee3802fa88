/*
 * Loads and shows one native ad from either the Google Mobile Ads or the Facebook Audience Network
 * library, picked at run time from Constant.adsModel. loadNativeAd works out the network and unit
 * id, starts a request, and leaves the loaded ad in a static Constant field (admobNativeAd or
 * fbNativeAd). onCreate starts that load only when the cached ad for the configured network is
 * missing. showNativeAd later builds a view from the cached ad into a caller's LinearLayout and
 * counts its calls in adShowCount so it can reload. Because the cache and the counter are static,
 * every instance of this activity shares them.
 */
package app.ui.listeners;

import a.g.b.d.h.a.d20;
import a.g.b.d.h.a.eq;
import a.g.b.d.h.a.fq;
import a.g.b.d.h.a.i50;
import a.g.b.d.h.a.j50;
import a.g.b.d.h.a.lo;
import a.g.b.d.h.a.om;
import a.g.b.d.h.a.on;
import a.g.b.d.h.a.rq;
import a.g.b.d.h.a.sn;
import a.g.b.d.h.a.sq;
import a.g.b.d.h.a.un;
import a.g.b.d.h.a.vm;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.utils.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class NativeAdActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Counts showNativeAd calls that pass the network and status checks, whether or not an ad was
     * drawn; it is shared across instances and set back to 0 on reaching 2.
     */
    public static int adShowCount = 0;

    /**
     * Does anything only when adsModel and its data model are non-null, the network is up and
     * isStatus() is true; otherwise it returns without a request. The loaded ad reaches the static
     * Constant fields later, through the listeners registered below, not during this call.
     */
    public void loadNativeAd() {

        String adUnitId = "";
        String adNetwork = "";
        // adUnitId stays empty and adNetwork stays the raw status when the status is neither
        // "admob" nor "facebook", so no branch below loads anything.
        if (Constant.adsModel != null) {
            if (Constant.adsModel.getDataModel() != null) {
                // add_status gives the configured network; it is then overwritten with the network
                // the chosen unit id is loaded through.
                adNetwork = Constant.adsModel.getDataModel().getAdd_status();
                // A unit id containing "/" is served by AdMob, any other id by Facebook
                if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("admob")) {
                    // Example: with status "admob" and an admob_native id that has no "/",
                    // adNetwork becomes "facebook", so that admob_native id is handed to the
                    // Facebook NativeAd below.
                    if (Constant.adsModel.getDataModel().getAdmob_native().contains("/")) {
                        adUnitId = Constant.adsModel.getDataModel().getAdmob_native();
                        adNetwork = "admob";
                    } else {
                        adUnitId = Constant.adsModel.getDataModel().getAdmob_native();
                        adNetwork = "facebook";
                    }
                } else if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("facebook")) {
                    if (Constant.adsModel.getDataModel().getFb_native().contains("/")) {
                        adUnitId = Constant.adsModel.getDataModel().getFb_native();
                        adNetwork = "admob";
                    } else {
                        adUnitId = Constant.adsModel.getDataModel().getFb_native();
                        adNetwork = "facebook";
                    }
                }
                // The network check comes after the id is resolved, so without a connection the id
                // is worked out but nothing is requested.
                if (Constant.isNetworkAvailable(this)) {
                    if (Constant.adsModel != null) {
                        // With isStatus() false, neither network is requested.
                        if (Constant.adsModel.isStatus()) {
                            if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("admob")) {
                                // Any exception while setting up the Google loader is caught at
                                // the end of this block and only printed, so
                                // Constant.admobNativeAd keeps whatever it held before.
                                try {
                                    a.g.b.d.a.o.j(this, "context cannot be null");
                                    sn loaderFactory = un.a.c;
                                    d20 adapterFactory = new d20();
                                    // The native-ad handler and the ad listener are attached to
                                    // this service before the loader is built from it, so both are
                                    // in place before the request is sent.
                                    lo adLoaderService = (lo) new on(loaderFactory, this, adUnitId, adapterFactory).d(this, false);
                                    // A RemoteException while registering is logged and setup goes
                                    // on, so a request can still be sent with no handler to store
                                    // its result.
                                    try {
                                        // A loaded ad is kept in Constant.admobNativeAd.
                                        adLoaderService.l3(new j50(nativeAd -> Constant.admobNativeAd = nativeAd));
                                    } catch (RemoteException e) {
                                        a.g.b.d.c.a_2.Y2("Failed to add google native ad listener", e);
                                    }
                                    try {
                                        // The wrapped listener's A override re-runs the whole of
                                        // loadNativeAd, including its status and network checks,
                                        // and builds a new service each time; its c override only
                                        // logs.
                                        adLoaderService.r1(new om(new a.g.b.d.a.c_2() {
                                            @Override
                                            public void A() {
                                                loadNativeAd();
                                            }

                                            @Override
                                            public void c(a.g.b.d.a.m loadAdError) {
                                                // Logs and returns; no new request is made on this
                                                // path.
                                                Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                                            }
                                        }));
                                    } catch (RemoteException e) {
                                        a.g.b.d.c.a_2.Y2("Failed to set AdListener.", e);
                                    }
                                    a.g.b.d.a.e_2 adLoader;
                                    // If b() throws, the loader is built from new rq(new sq())
                                    // instead, so adLoader is non-null when the request is sent.
                                    try {
                                        adLoader = new a.g.b.d.a.e_2(this, adLoaderService.b(), vm.a_5);
                                    } catch (RemoteException e) {
                                        a.g.b.d.c.a_2.O2("Failed to build AdLoader.", e);
                                        adLoader = new a.g.b.d.a.e_2(this, new rq(new sq()), vm.a_5);
                                    }
                                    eq requestParams = new eq();
                                    requestParams.d.add("YOUR_TEST_DEVICE_ID");
                                    fq request = new fq(requestParams);
                                    try {
                                        // Sends the request through the loader's c field; a
                                        // RemoteException here is logged and the method ends.
                                        adLoader.c.V(adLoader.a_5.a(adLoader.b, request));
                                    } catch (RemoteException e) {
                                        a.g.b.d.c.a_2.O2("Failed to load ad.", e);
                                    }
                                } catch (Exception e) {
                                    // Failures anywhere in this branch are printed and swallowed,
                                    // so the caller never sees an exception from a Google load.
                                    e.printStackTrace();
                                }

                            } else if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("facebook")) {
                                try {
                                    // A new NativeAd is created on every call, and only onAdLoaded
                                    // below places it in Constant.fbNativeAd.
                                    NativeAdBase nativeAd = new NativeAd(this, adUnitId);
                                    NativeAdListener nativeAdListener = new NativeAdListener() {
                                        @Override
                                        public void onMediaDownloaded(Ad ad) {

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            // Errors are logged under the tag "FBB" with no retry;
                                            // the cached fbNativeAd is left untouched.
                                            Log.e("FBB", adError.getErrorMessage());
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // The ad cached so far is destroyed before it is
                                            // replaced, so a replaced ad is released rather than
                                            // left live alongside the new one.
                                            Ad previousAd = Constant.fbNativeAd;
                                            if (previousAd != null) {
                                                previousAd.destroy();
                                            }
                                            Constant.fbNativeAd = ad;
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            // A click on the ad starts loading the next one, so a
                                            // later showNativeAd can find a different ad once that
                                            // load finishes.
                                            loadNativeAd();
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    };

                                    // The listener is attached through the load config built here;
                                    // loadAd returns before any of its callbacks run.
                                    nativeAd.loadAd(
                                            nativeAd.buildLoadAdConfig()
                                                    .withAdListener(nativeAdListener)
                                                    .build());
                                } catch (Exception e) {
                                    // Failures while creating or loading the Facebook ad are
                                    // printed and swallowed, as in the Google branch.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a Google NativeAdView inflated from R.layout.admob_unified with the ad's assets.
     * nativeAd must be an i50, because it is cast without a check; showNativeAd wraps this call in
     * a catch, so a mismatched type there only prints a stack trace.
     */
    public void populateNativeAdView(a.g.b.d.a.c0.b_2 nativeAd, NativeAdView adView) {

        // Each id must exist in the inflated layout, because every later step calls methods on the
        // views read back through the adView getters.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The ad's texts are read from its loaded implementation
        i50 loadedAd = (i50) nativeAd;

        // Each text asset is read from loadedAd.a_5, and a RemoteException becomes null after
        // logging. The headline is always set, even to null, while the other assets hide their
        // view when they are null.
        String headline;
        try {
            headline = loadedAd.a_5.b();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);


        String body;
        try {
            body = loadedAd.a_5.e();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            body = null;
        }
        // A null body, including one caused by a RemoteException, makes the view INVISIBLE, which
        // keeps its space in the layout; otherwise the value is read a second time to set the
        // text.
        if (body == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            String bodyText;
            try {
                bodyText = loadedAd.a_5.e();
            } catch (RemoteException e) {
                a.g.b.d.c.a_2.O2("", e);
                bodyText = null;
            }
            ((TextView) adView.getBodyView()).setText(bodyText);
        }

        String callToAction;
        try {
            callToAction = loadedAd.a_5.k();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            callToAction = null;
        }
        // Same rule as the body; the view is cast to Button, so ad_call_to_action must be a Button
        // in the layout.
        if (callToAction == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            String callToActionText;
            try {
                callToActionText = loadedAd.a_5.k();
            } catch (RemoteException e) {
                a.g.b.d.c.a_2.O2("", e);
                callToActionText = null;
            }
            ((Button) adView.getCallToActionView()).setText(callToActionText);
        }


        // The icon is the only asset hidden with GONE, so unlike the others it gives up its layout
        // space when missing; loadedAd.c.b supplies the drawable.
        if (loadedAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    loadedAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, and after it store and advertiser, follow the body's rule: null gives INVISIBLE,
        // otherwise the text is set.
        String price;
        try {
            price = loadedAd.a_5.l();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            price = null;
        }
        if (price == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            String priceText;
            try {
                priceText = loadedAd.a_5.l();
            } catch (RemoteException e) {
                a.g.b.d.c.a_2.O2("", e);
                priceText = null;
            }
            ((TextView) adView.getPriceView()).setText(priceText);
        }


        String store;
        try {
            store = loadedAd.a_5.j();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            store = null;
        }
        if (store == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            String storeText;
            try {
                storeText = loadedAd.a_5.j();
            } catch (RemoteException e) {
                a.g.b.d.c.a_2.O2("", e);
                storeText = null;
            }
            ((TextView) adView.getStoreView()).setText(storeText);
        }

        // The star value comes from nativeAd.a() rather than loadedAd.a_5; when non-null it is
        // converted with floatValue, so a value of 4.5 sets the RatingBar to 4.5 stars.
        if (nativeAd.a() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.a().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        String advertiser;
        try {
            advertiser = loadedAd.a_5.h();
        } catch (RemoteException e) {
            a.g.b.d.c.a_2.O2("", e);
            advertiser = null;
        }
        if (advertiser == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            // Here the text is set before the view is made VISIBLE, and advertiserText starts as
            // null in case the second read fails.
            String advertiserText = null;
            try {
                advertiserText = loadedAd.a_5.h();
            } catch (RemoteException e) {
                a.g.b.d.c.a_2.O2("", e);
            }
            ((TextView) adView.getAdvertiserView()).setText(advertiserText);
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is bound, so the view is registered with its content
        // already in place.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Starts a load on creation only when the cache for the configured network is empty, so an ad
     * already loaded by another instance is reused. Once status is true, getDataModel() and its
     * add_status must be non-null, since they are not checked here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no network the cache is left as it is until a later load.
        if (Constant.isNetworkAvailable(this)) {
            if (Constant.adsModel != null) {
                if (Constant.adsModel.isStatus()) {
                    if (Constant.adsModel.getDataModel().getAdd_status().equals("admob")) {
                        if (Constant.admobNativeAd == null) {
                            loadNativeAd();
                        }
                    } else if (Constant.adsModel.getDataModel().getAdd_status().equals("facebook")) {
                        if (Constant.fbNativeAd == null) {
                            loadNativeAd();
                        }
                    }
                }
            }


        }
    }

    /**
     * Puts the cached ad for the resolved network into linearLayout, replacing its children; if
     * that cache is empty the layout is left unchanged. context is used for the network check and
     * for the Facebook views, while the Google view is inflated with this activity's own inflater.
     */
    public void showNativeAd(LinearLayout linearLayout, Context context) {
        String adNetwork = "";
        if (Constant.adsModel != null) {
            if (Constant.adsModel.getDataModel() != null) {
                adNetwork = Constant.adsModel.getDataModel().getAdd_status();
                // The network is resolved the same way as in loadNativeAd, minus the unit id, so
                // as long as the configuration is unchanged the view type matches the library that
                // loaded the cached ad.
                if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("admob")) {
                    if (Constant.adsModel.getDataModel().getAdmob_native().contains("/")) {
                        adNetwork = "admob";
                    } else {
                        adNetwork = "facebook";
                    }
                } else if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("facebook")) {
                    if (Constant.adsModel.getDataModel().getFb_native().contains("/")) {
                        adNetwork = "admob";
                    } else {
                        adNetwork = "facebook";
                    }
                }
                if (Constant.isNetworkAvailable(context)) {
                    if (Constant.adsModel != null) {
                        if (Constant.adsModel.isStatus()) {
                            // The count goes up before anyone checks whether a cached ad exists,
                            // so a call that draws nothing still counts: two calls with an empty
                            // cache reset it and trigger a reload.
                            adShowCount++;

                            if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("admob")) {

                                try {
                                    if (Constant.admobNativeAd != null) {
                                        // inflate with a null parent returns the layout's root
                                        // NativeAdView itself, so it can be cast and added
                                        // directly.
                                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                                .inflate(R.layout.admob_unified, null);
                                        populateNativeAdView(Constant.admobNativeAd, adView);
                                        // Old children are removed only after the new view is
                                        // filled, so an exception in populateNativeAdView leaves
                                        // the previous content showing.
                                        linearLayout.removeAllViews();
                                        linearLayout.addView(adView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else if (adNetwork != null && !adNetwork.equals("") && adNetwork.equals("facebook")) {
                                try {
                                    if (Constant.fbNativeAd != null) {

                                        NativeAd nativeAd = (NativeAd) Constant.fbNativeAd;
                                        // The same cached ad object is reused for every show, so
                                        // it is detached from any view registered on an earlier
                                        // show before being bound to the new one.
                                        nativeAd.unregisterView();

                                        LayoutInflater inflater =
                                                LayoutInflater.from(context);
                                        View adView =
                                                inflater.inflate(R.layout.fb_native_ad, null);

                                        // The inflated view is wrapped in a NativeAdLayout, which
                                        // is also handed to AdOptionsView and is the view finally
                                        // added to linearLayout.
                                        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);

                                        nativeAdLayout.addView(adView);
                                        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.adIconView);
                                        TextView nativeAdTitle = adView.findViewById(R.id.tvAdTitle);
                                        TextView nativeAdBody = adView.findViewById(R.id.tvAdBody);
                                        Button nativeAdCallToAction = adView.findViewById(R.id.btnCTA);
                                        LinearLayout adChoicesContainer = adView.findViewById(R.id.adChoicesContainer);
                                        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.mediaView);
                                        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);


                                        // The title shows the advertiser name; all of these
                                        // getters read from the already loaded ad.
                                        nativeAdTitle.setText(nativeAd.getAdvertiserName());
                                        nativeAdBody.setText(nativeAd.getAdBodyText());
                                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                                        // Add adChoices icon
                                        AdOptionsView adOptionsView =
                                                new AdOptionsView(context, nativeAd, nativeAdLayout);
                                        adChoicesContainer.removeAllViews();
                                        adChoicesContainer.addView(adOptionsView);

                                        // Register the CTA button and the media view to listen for clicks.
                                        ArrayList<View> clickableViews = new ArrayList<>();
                                        // Only the call-to-action button and the media view are
                                        // passed as clickable; the title, body and icon are not in
                                        // the list.
                                        clickableViews.add(nativeAdCallToAction);
                                        clickableViews.add(nativeAdMedia);
                                        // Registers adView with the ad, using nativeAdMedia as its
                                        // media view and nativeAdIcon as its icon view, so the
                                        // library can track clicks and impressions on it.
                                        nativeAd.registerViewForInteraction(
                                                adView,
                                                nativeAdMedia,
                                                nativeAdIcon,
                                                clickableViews);

                                        // As in the Google branch, linearLayout is cleared only
                                        // once the new view is fully built.
                                        linearLayout.removeAllViews();
                                        linearLayout.addView(nativeAdLayout);


                                    }
                                } catch (Exception e) {
                                    // A failure here, such as fbNativeAd not being a NativeAd, is
                                    // printed, and linearLayout is untouched if it happened before
                                    // the views were swapped.
                                    e.printStackTrace();
                                }
                            }

                            // Load a fresh ad after every second display
                            if (adShowCount == 2) {
                                // The reset happens before the checks below, so the count restarts
                                // at 0 even when no reload follows.
                                adShowCount = 0;
                                // This check uses the activity, not the context passed in.
                                if (Constant.isNetworkAvailable(this)) {
                                    if (Constant.adsModel != null) {
                                        if (Constant.adsModel.isStatus()) {

                                            // Reloads only for a recognised status; loadNativeAd
                                            // then picks the network again from the unit id.
                                            if (Constant.adsModel.getDataModel().getAdd_status().equals("admob")
                                                    || Constant.adsModel.getDataModel().getAdd_status().equals("facebook")) {
                                                    loadNativeAd();

                                            }
                                        }
                                    }


                                }
                            }

                        }
                    }


                }
            }
        }


    }

}
