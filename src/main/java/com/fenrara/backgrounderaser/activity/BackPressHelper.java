package com.fenrara.backgrounderaser.activity;

/**
 * Called by the full-screen viewer before it finishes on back. The viewer needs nothing done
 * there: it has no state to save and no ad to show on leaving.
 */
public class BackPressHelper {
    /**
     * Empty, so calling it changes nothing about back.
     */
    public static void handle() {
    }
}
