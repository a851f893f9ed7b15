/*
 * Posts four notifications through NotificationSystem, opens the panel and checks how each row
 * shows them, then dismisses them three ways: the remove button shown on hover, a swipe and the
 * dismiss-all button. Rows are found by the end of their title text, because the panel puts the
 * post time before each title. After every dismissal deliverCancels is called before the shrinking
 * list is awaited, and keys() confirms which notifications are gone. The ongoing one resists the
 * remove button, the swipe and dismiss-all, and is the one row left.
 */
package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.testing.NotificationSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The notification list: the listener feeds the panel opened from the task bar, and the panel's
 * dismissals reach the listener, which cancels them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NotificationListTest {

    @Test
    public void postedNotificationsAreListedAndDismissedThroughTheListener() {
        PanelSession session = new PanelSession().startAtDesktop();
        NotificationSystem system = new NotificationSystem();
        // A 24x24 bitmap, so its width later identifies it as the Photo row's icon.
        Bitmap photo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        StatusBarNotification mail = system.post(1, system.builder(R.drawable.ic_notification)
                .setContentTitle("Mail").setContentText("Hello there").setProgress(10, 3, false).build());
        StatusBarNotification photoPost = system.post(2, system.builder(R.drawable.ic_notification)
                .setContentTitle("Photo").setContentText("Saved").setLargeIcon(photo).build());
        // Posted with ids 1, 2, 4, 3 in that order; the test finds rows by title, never by
        // position.
        StatusBarNotification chat = system.post(4, system.builder(R.drawable.ic_notification)
                .setContentTitle("Chat").setContentText("Hi").build());
        StatusBarNotification music = system.post(3, system.builder(R.drawable.ic_notification)
                .setContentTitle("Music").setSubText("Playing").setOngoing(true).build());

        View panel = session.openPanel();
        RecyclerView list = panel.findViewById(R.id.rvNotifications);
        // Waits until the list holds four rows.
        session.launcher.await(() -> titles(list).size() == 4);

        View mailRow = row(list, "Mail");
        String time = DateFormat.getTimeFormat(session.launcher.app).format(new Date(mail.getPostTime()));
        // The title line is the post time in the app's time format, a space, then the title.
        assertEquals(time + " Mail", text(mailRow, R.id.tvNotificationTitle));
        assertEquals("Hello there", text(mailRow, R.id.tvNotificationContent));
        // setProgress(10, 3, false) above gives the maximum of 10 and progress of 3 checked below.
        assertNotNull(((ImageView) mailRow.findViewById(R.id.ivNotificationIcon)).getDrawable());
        ProgressBar progress = mailRow.findViewById(R.id.pbNotificationProgress);
        assertTrue(progress.isShown());
        assertEquals(10, progress.getMax());
        assertEquals(3, progress.getProgress());
        ImageView photoIcon = row(list, "Photo").findViewById(R.id.ivNotificationIcon);
        assertEquals(24, ((BitmapDrawable) photoIcon.getDrawable()).getBitmap().getWidth());
        // Music has no content text, so its sub text fills the content line.
        assertEquals("Playing", text(row(list, "Music"), R.id.tvNotificationContent));

        // Hovering a row shows its remove button; the ongoing one has none.
        hover(row(list, "Music"), session);
        assertFalse(row(list, "Music").findViewById(R.id.ivRemoveNotification).isShown());
        hover(row(list, "Mail"), session);
        View remove = row(list, "Mail").findViewById(R.id.ivRemoveNotification);
        assertTrue(remove.isShown());
        // The list is awaited only after settling and deliverCancels, and keys() then shows
        // whether the mail key left the system's set.
        remove.performClick();
        session.launcher.settle(Duration.ZERO);
        system.deliverCancels();
        session.launcher.await(() -> titles(list).size() == 3);
        assertFalse(system.keys().contains(mail.getKey()));

        // Swiping a row aside dismisses it; the ongoing one does not move.
        swipe(list, row(list, "Music"), session);
        // A translation of zero means the ongoing row did not stay moved aside after the swipe.
        assertEquals(0f, row(list, "Music").getTranslationX(), 0f);
        swipe(list, row(list, "Photo"), session);
        system.deliverCancels();
        session.launcher.await(() -> titles(list).size() == 2);
        assertFalse(system.keys().contains(photoPost.getKey()));
        assertEquals(3, system.keys().size());

        panel.findViewById(R.id.btDismiss).performClick();
        session.launcher.settle(Duration.ZERO);
        system.deliverCancels();
        session.launcher.await(() -> titles(list).size() == 1);
        // Music follows a time of the mail's length and one space; for a five-character time it
        // starts at index 6.
        assertEquals(time.length() + 1, titles(list).get(0).indexOf("Music"));
        assertFalse(system.keys().contains(chat.getKey()));
        assertTrue(system.keys().contains(music.getKey()));
        session.launcher.settle(Duration.ofMillis(500));
        // Half a second of settling lets the task bar's counter reach 1, the one remaining row.
        assertEquals("1", ((TextView) session.taskBar().findViewById(R.id.tvNotification)).getText().toString());
    }

    private static void hover(View row, PanelSession session) {
        // A mouse hover-enter at (1, 1) in the row's own coordinates; the mouse source marks it as
        // a pointer event, which dispatchGenericMotionEvent routes to hover handling.
        long now = SystemClock.uptimeMillis();
        MotionEvent enter = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_ENTER, 1, 1, 0);
        enter.setSource(InputDevice.SOURCE_MOUSE);
        row.dispatchGenericMotionEvent(enter);
        session.launcher.settle(Duration.ofMillis(100));
    }

    private static void swipe(RecyclerView list, View row, PanelSession session) {
        // Touches down a quarter of the way across the list at the row's vertical centre, moves
        // right in ten steps of a fifteenth of the list width with 10 ms settled between them, and
        // lifts two thirds of the width past the start. For a 600-pixel list: down at 150, the
        // last move at 550, up at 550. The row's top is relative to the list, its parent.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            session.launcher.settle(Duration.ofMillis(10));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + i * list.getWidth() / 15f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + list.getWidth() * 2 / 3f, y, 0));
        // A second of settling lets the swipe finish before the caller checks the rows.
        session.launcher.settle(Duration.ofSeconds(1));
    }

    private static List<String> titles(RecyclerView list) {
        // Titles of the rows currently attached to the list, in child order; only the rows the
        // list has laid out are its children.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.tvNotificationTitle));
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        // Matching the title's end after a space skips the time prefix, so " Mail" matches "<time>
        // Mail" but not "Email". When nothing matches, the error lists the titles present.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tvNotificationTitle).endsWith(" " + title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
