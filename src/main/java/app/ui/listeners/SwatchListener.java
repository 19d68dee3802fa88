package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BackgroundActivity;

/**
 * Swatch callback for the text dialog. It ignores every selection.
 */
public class SwatchListener implements a.f.a.e_2 {
    public SwatchListener(BackgroundActivity.TextDialog textDialog) {
    }

    @Override
    public void a(int i) {

    }
}
