/*
 * Fills SaveImageActivity's final-screen native ad slot once its com.facebook.ads NativeAd has
 * loaded. onAdLoaded checks the ad, inflates native_ad_layout_final_screen into nativeAdContainer
 * and keeps it as secondaryAdsLayout. It then adds an AdOptionsView, copies the ad's texts in and
 * registers the layout for clicks. Errors, clicks, impressions and media downloads are ignored, so
 * a failed load leaves the container as it was.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.SaveImageActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class SaveNativeAdListener implements NativeAdListener {
    private final SaveImageActivity saveActivity;

    public SaveNativeAdListener(SaveImageActivity saveActivity) {
        this.saveActivity = saveActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        SaveImageActivity activity = this.saveActivity;
        NativeAd nativeAd = activity.nativeAd;
        // Returns when the activity holds no ad, or when the callback belongs to a different ad
        // than the one stored, such as a superseded request.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Drops any previous registration so the ad is bound only to the layout inflated below.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false, so the inflated LinearLayout itself is returned and stored. It is
        // then added to the container by hand.
        activity.secondaryAdsLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_final_screen, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.secondaryAdsLayout);
        // Searched on the whole activity, not on secondaryAdsLayout, so the first
        // ad_choices_container found in the window receives the options view.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
        // Emptying the container first means a repeated callback still leaves exactly one options
        // view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = activity.secondaryAdsLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.secondaryAdsLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.secondaryAdsLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.secondaryAdsLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.secondaryAdsLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.secondaryAdsLayout.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = activity.secondaryAdsLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space reserved, so the surrounding views do not move when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only these two views are passed as clickable. The rest of the layout shows text but does
        // not open the ad.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                activity.secondaryAdsLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
