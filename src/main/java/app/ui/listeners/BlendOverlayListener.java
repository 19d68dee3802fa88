/*
 * Handles actions from one OverlayView on the blend screen, working on activity.editViews;
 * onDelete removes this listener's own overlay from both that list and captureLayout.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;
import app.ui.views.OverlayView;

public class BlendOverlayListener implements OverlayView.OverlayListener {
    public final OverlayView overlay;
    public final BlendImageActivity activity;

    public BlendOverlayListener(BlendImageActivity activity, OverlayView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onTop(OverlayView view) {
        // Moves the view to the end of editViews: for example, [A, B, C] raising A gives [B, C,
        // A]. A view that is already last is left where it is.
        int index = activity.editViews.indexOf(view);
        if (index == activity.editViews.size() - 1) {
            return;
        }

        View child = activity.editViews.remove(index);
        activity.editViews.add(activity.editViews.size(), child);
    }

    @Override
    public void onDelete() {
        activity.editViews.remove(overlay);
        activity.captureLayout.removeView(overlay);
    }

    @Override
    public void onEdit(OverlayView view) {
        // currentEditView must be non-null; the old view is unflagged before the new one is
        // flagged.
        activity.currentEditView.setInEdit(false);
        activity.currentEditView = view;
        activity.currentEditView.setInEdit(true);
    }
}
