package app.notification

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

/** Holds the notification store's database chain that the outcome tasks read. */
class OutcomeSession(context: Context) {
    val databaseManager = DatabaseManager(context)
}

class DatabaseManager(context: Context) {
    /**
     * Each manager opens its own DatabaseHelper; the whole chain is built once, here.
     */
    private val holder = DatabaseHolder(OutcomeCache(DatabaseHelper(context)))

    fun getDatabaseHolder(): DatabaseHolder = holder
}

class DatabaseHolder(val outcomeCache: OutcomeCache)

class OutcomeCache(val dbHelper: SQLiteOpenHelper)
