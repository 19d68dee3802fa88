/*
 * Handles an OverlayView's callbacks by keeping BackgroundActivity's editViews list, captureLayout
 * and currentEditView in step with it.
 */
package app.ui.listeners;

import android.view.View;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

import app.ui.views.OverlayView;

public class StickerListener implements OverlayView.OverlayListener {

    public final BackgroundActivity activity;
    public final OverlayView item;

    public StickerListener(BackgroundActivity activity, OverlayView item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onTop(OverlayView overlayView) {
        // overlayView must be in editViews, because otherwise indexOf returns -1 and remove(-1)
        // throws; for example, with three views and overlayView at index 0, it is removed and
        // re-added at index 2.
        int index = activity.editViews.indexOf(overlayView);
        if (index == activity.editViews.size() - 1) {
            return;
        }
        View moved = activity.editViews.remove(index);
        activity.editViews.add(activity.editViews.size(), moved);
    }

    @Override
    public void onDelete() {
        // Removes item, the view bound at construction, from both the list and the layout.
        activity.editViews.remove(item);
        activity.captureLayout.removeView(item);
    }

    @Override
    public void onEdit(OverlayView overlayView) {
        // Only one sticker is in edit mode at a time. This assumes currentEditView is not null.
        activity.currentEditView.setInEdit(false);
        activity.currentEditView = overlayView;
        overlayView.setInEdit(true);
    }
}
