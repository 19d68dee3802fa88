package app.ui.listeners;

import com.fenrara.backgrounderaser.activity.BlendImageActivity;

/**
 * Swatch callback for the blend text dialog. It ignores every selection it receives.
 */
public class BlendSwatchListener implements a.f.a.e_2 {
    public BlendSwatchListener(BlendImageActivity.TextDialog textDialog) {
    }

    @Override // a.f.a.e_2
    public void a(int i) {
    }
}
