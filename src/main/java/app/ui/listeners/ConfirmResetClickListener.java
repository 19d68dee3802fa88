package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.fenrara.backgrounderaser.activity.EraseImageActivity;

public class ConfirmResetClickListener implements View.OnClickListener {
    public final EraseImageActivity activity;

    public ConfirmResetClickListener(EraseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
         EraseImageActivity activity = this.activity;
         // Builds a confirmation dialog. Choosing "Yes" resets the image and discards all edits.
         c.b.c.g_2.a_2 builder = new c.b.c.g_2.a_2(activity);
         AlertController.b_2 params = builder.a;
         params.d = "Warning!";
         params.f = "Progress will be lost. Are you sure?";
         DialogCancelListener dialogCancelListener = new DialogCancelListener(activity);
         params.g = "No";
         // "No" only cancels the dialog. It does not change any image state.
         params.h = dialogCancelListener;
         ResetImageListener resetImageListener = new ResetImageListener(activity);
         params.i = "Yes";
         params.j = resetImageListener;
         builder.b();
    }
}
