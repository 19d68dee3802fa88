/*
 * Fills MainActivity's first-screen native ad slot once the com.facebook.ads NativeAd finishes
 * loading. onAdLoaded first checks that the loaded ad is the one the activity holds. It then
 * inflates native_ad_layout_first_screen into nativeAdContainer and puts an AdOptionsView in the
 * ad choices container. Finally it copies the ad's texts into the layout and registers the view
 * for clicks. The other callbacks are empty, so a load error leaves the container untouched.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrara.backgrounderaser.R;
import com.fenrara.backgrounderaser.activity.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class MainNativeAdListener implements NativeAdListener {
    private final MainActivity mainActivity;

    public MainNativeAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        MainActivity activity = this.mainActivity;
        NativeAd nativeAd = activity.nativeAd;
        // Ignores a callback for any ad other than the activity's current one, such as one
        // replaced by a newer request. It also returns when the activity holds no ad.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears any earlier view registration before the ad is bound to the newly inflated
        // layout.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and then added explicitly. This way the returned root
        // is the LinearLayout itself, which later lookups use.
        activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_first_screen, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.nativeAdView);
        // Looked up on the whole activity rather than on nativeAdView, so the first matching
        // container in the window is used.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
        // Removing old views first keeps a single options view if this callback runs more than
        // once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = activity.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.nativeAdView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action button respond to clicks. The body, social text and
        // sponsored label do not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                activity.nativeAdView,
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
