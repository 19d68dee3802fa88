/*
 * Seeds the notification store's database with one notification and two cached outcomes. One
 * outcome points at that notification and one at an id with no row. The test then runs the
 * application's onCreate and polls until the orphan is gone. The cleanup runs as a separate task,
 * so the table is read up to 50 times, 100 ms apart, about five seconds at most. Polling stops as
 * soon as fewer than two names remain.
 */
package com.fenrara.backgrounderaser;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.notification.NotificationStore;

/** The app's start cleans the notification store. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRemovesCachedOutcomesWhoseNotificationIsGone() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The store the start opened; its helper serialises opening against the start's own task.
        SQLiteDatabase db = NotificationStore.INSTANCE.getSession().getDatabaseManager().getDatabaseHolder()
                .getOutcomeCache().getDbHelper().getWritableDatabase();
        // 'kept' refers to n1, which has a row; 'gone' refers to n2, which has none.
        db.execSQL("INSERT INTO notification (notification_id) VALUES ('n1')");
        db.execSQL("INSERT INTO cached_unique_outcome (channel_influence_id, channel_type, name) VALUES "
                + "('n1', 'notification', 'kept'), ('n2', 'notification', 'gone')");

        // Robolectric already ran onCreate while setting up the application, so this second start
        // is the one that finds the seeded rows.
        app.onCreate();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            names = outcomeNames(db);
            if (names.size() < 2) {
                break;
            }
            Thread.sleep(100);
        }
        // If the loop ran out with both rows still there, the list holds two names and this fails.
        assertEquals(List.of("kept"), names);
    }

    private static List<String> outcomeNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM cached_unique_outcome ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
