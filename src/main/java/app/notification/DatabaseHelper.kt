/*
 * Creates, on first open of version 1 of the store database, the notification table and the cached
 * unique outcome table with their text columns, and offers one method that deletes rows through
 * the writable database.
 */
package app.notification

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The notification store: notifications and the cached unique outcomes that refer to them. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "notification_store.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, notification_id TEXT)")
        db.execSQL("CREATE TABLE cached_unique_outcome (_id INTEGER PRIMARY KEY, channel_influence_id TEXT, channel_type TEXT, name TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * The writable database is opened or created as needed on each call; the result is the number
     * of rows removed, and a null whereClause removes every row of the table.
     */
    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        writableDatabase.delete(table, whereClause, whereArgs)
}
