/*
 * Counts panel openings through PanelSession, closing each by tapping the clock, and checks on
 * which opening the feedback prompt appears. prompt() finds it as the parent of its view animator
 * and returns null when the panel has none, so openAndCloseWithoutPrompt asserts its absence over
 * a run of openings. A posted feedback is read back as JSON from a file in the app's files folder;
 * a failing post is forced by a directory at that file's path.
 */
package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelriria.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Feedback: on every fifth opening of the panel until it is given, a prompt asks whether the user
 * enjoys the app and for a comment, and posts it to the Firebase database (the stand-in keeps it in
 * the app's files folder); when the post fails, the prompt goes and asks again later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserFeedbackTest {

    @Test
    public void everyFifthOpeningAsksUntilTheFeedbackIsPosted() throws IOException {
        PanelSession session = new PanelSession().startAtDesktop();
        // Five openings show no prompt; the next one does.
        openAndCloseWithoutPrompt(session, 5);

        View panel = session.openPanel();
        View prompt = prompt(panel);
        assertTrue(prompt.isShown());
        assertTrue(shows(prompt, "Are you enjoying the desktop?"));
        // Answering yes to enjoying leads to the step asking for a written comment.
        session.tap(prompt.findViewById(R.id.btn_yes_enjoying));
        assertTrue(prompt.findViewById(R.id.user_feedback_provide).isShown());
        session.tap(prompt.findViewById(R.id.btn_yes_provide));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your feedback", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etContent)).setText("Great desktop");
        session.tap(dialog.findViewById(R.id.btOk));

        // The completion message must show first, and only then the prompt hides.
        session.launcher.await(() -> prompt.findViewById(R.id.tv_user_feedback_complete).isShown());
        session.launcher.await(() -> !prompt.isShown());
        File store = new File(session.launcher.app.getFilesDir(), "firebase-database.json");
        // The file holds a user_feedback object with one entry per post under a key the test does
        // not check, so a size of 1 means exactly one post.
        JsonObject users = new JsonParser().parse(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("user_feedback");
        assertEquals(1, users.size());
        JsonObject feedback = users.entrySet().iterator().next().getValue().getAsJsonObject();
        assertTrue(feedback.get("likes").getAsBoolean());
        assertEquals("Great desktop", feedback.get("feedback").getAsString());
        assertTrue(feedback.has("deviceInfo"));

        session.tapStatus(R.id.tvClock);
        // Once the feedback is posted, ten more openings, two rounds of five, show no prompt.
        openAndCloseWithoutPrompt(session, 10);
    }

    @Test
    public void aFailedPostHidesThePromptAndAsksAgainFiveOpeningsLater() {
        PanelSession session = new PanelSession().startAtDesktop();
        // The database file cannot be written: a folder stands in its place.
        assertTrue(new File(session.launcher.app.getFilesDir(), "firebase-database.json").mkdirs());
        openAndCloseWithoutPrompt(session, 5);

        View prompt = prompt(session.openPanel());
        session.tap(prompt.findViewById(R.id.btn_no_enjoying));
        session.tap(prompt.findViewById(R.id.btn_no_provide));
        // Unlike the posted case, the prompt hides without the completion message.
        session.launcher.await(() -> !prompt.isShown());
        assertFalse(prompt.findViewById(R.id.tv_user_feedback_complete).isShown());
        session.tapStatus(R.id.tvClock);

        // Four openings without it, then the fifth after the failed post shows it again.
        openAndCloseWithoutPrompt(session, 4);
        View again = prompt(session.openPanel());
        assertTrue(again != null && again.isShown());
    }

    private static void openAndCloseWithoutPrompt(PanelSession session, int times) {
        for (int i = 0; i < times; i++) {
            assertNull(prompt(session.openPanel()));
            session.tapStatus(R.id.tvClock);
        }
    }

    /** The feedback prompt in the panel, or null when the panel has none. */
    private static View prompt(View panel) {
        View animator = panel.findViewById(R.id.user_feedback_view_animator);
        // The prompt is the animator's parent view; without an animator the panel has no prompt.
        return animator == null ? null : (View) animator.getParent();
    }

    private static boolean shows(View root, String text) {
        // findViewsWithText matches views whose text contains the string, ignoring case, so true
        // only if one of them is actually shown.
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
