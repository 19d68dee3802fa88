package app.ui.api;

import com.fenrara.backgrounderaser.model.AdsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The ads config server's API. */
public interface AdsApi {
    /** The ads config stored for the given app package. */
    @GET("ads-config")
    Call<AdsModel> getAdsConfig(@Query("package") String packageName);
}
