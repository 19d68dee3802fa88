/*
 * Runs on a worker thread to delete rows of cached_unique_outcome for which the subquery finds no
 * matching notification row, holding the outcome cache's lock for the whole delete.
 */
package app.notification

import app.notification.model.ChannelType
import java.util.Locale

class CacheUniqueOutcomeTask(val owner: OutcomeSession) : Runnable {

    override fun run() {
        Thread.currentThread().priority = Thread.MAX_PRIORITY
        val db = owner.databaseManager.getDatabaseHolder()
        val cache = db.outcomeCache
        // Locking the cache object serializes this delete with any other code synchronizing on the
        // same instance.
        synchronized(cache) {
            // Removes cached unique outcomes whose notification no longer exists
            val cacheWhereClause = StringBuilder()
                    .append("NOT EXISTS(SELECT NULL FROM ").append("notification")
                    .append(" n ").append("WHERE").append(" n.").append("notification_id").append(" = ").append("channel_influence_id").append(" AND ")
                    .append("channel_type").append(" = \"").append(ChannelType.NOTIFICATION.toString().toLowerCase(Locale.ROOT)).append("\")")
                    .toString()
            (cache.dbHelper as DatabaseHelper).delete("cached_unique_outcome", cacheWhereClause, null)
        }
    }
}
