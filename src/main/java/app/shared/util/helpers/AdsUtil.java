package app.shared.util.helpers;

import com.fenrara.backgrounderaser.model.AdsModel;

/** Helpers the screens share: the ad network check. */
public class AdsUtil {
    /** True when the config's ads are served by the given network ("admob" or "facebook"). */
    public static boolean isAdType(AdsModel adsModel, String type) {
        // Needs a non-null adsModel and type; a missing data model matches no network.
        return adsModel.getDataModel() != null && type.equals(adsModel.getDataModel().getAdd_status());
    }
}
