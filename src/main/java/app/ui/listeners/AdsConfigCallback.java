/*
 * Handles a Retrofit reply carrying an AdsModel for the splash screen. On success the body goes
 * into the shared static Constant.adsModel, and on success or failure the activity moves on to its
 * next screen.
 */
package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.SplashActivity;
import com.fenrara.backgrounderaser.model.AdsModel;
import com.fenrara.backgrounderaser.utils.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsConfigCallback implements Callback<AdsModel> {

    public final SplashActivity activity;

    public AdsConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AdsModel> call, Throwable t) {
        activity.navigateNextScreen();
    }

    @Override
    public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
        // Retrofit's body() is null for a non-2xx response, so adsModel can end up null here;
        // NextStepClickListener checks it for null before use.
        Constant.adsModel = response.body();
        this.activity.navigateNextScreen();
    }
}
