package app.notification

import android.content.Context

/**
 * Entry point of the notification store: the app's start opens it and keeps the app id.
 */
object NotificationStore {
    /** The app id the start hands in. */
    @JvmStatic
    var appId: String? = null
    /**
     * Null until init runs.
     */
    var session: OutcomeSession? = null

    /** Opens the store and removes stale cached unique outcomes on a background thread. */
    @JvmStatic
    fun init(context: Context) {
        // The application context keeps the store from holding an activity.
        val owner = OutcomeSession(context.applicationContext)
        session = owner
        // Each call replaces session and starts another cleanup thread.
        Thread(CacheUniqueOutcomeTask(owner), "CacheUniqueOutcomeTask").start()
    }
}
