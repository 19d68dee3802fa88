/*
 * Dialog click listener that keeps nothing from its TextDialog argument and runs no code of its
 * own when pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

public class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    public DialogNoOpClickListener(BlendImageActivity.TextDialog dialog) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
