/*
 * Robolectric tests of the feedback form opened from Riverside Soup Kitchen's details screen. An
 * empty name or comment is refused with a toast and nothing is sent, while a full comment reaches
 * the test server as JSON and the screen closes. A refused connection or an unsuccessful answer
 * keeps the form open with its text. Leaving mid-send produces no toast, and cancel still closes
 * after a stop and restart. The result of a send is polled for with waitFor instead of being
 * asserted right after the click.
 */
package com.alvelor.treksInTheCity;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTestBase {

    /** Treks tab, "Hot Meals", its first location (Riverside Soup Kitchen), then Feedback. */
    private ActivityController<FeedbackActivity> openFeedback() {
        LocationsActivity meals = openTrek(launch(), 1);
        clickRow(list(meals.findViewById(R.id.locations_container), R.id.listView_locations), 0);
        LocationDetailsActivity details = startNext(meals, LocationDetailsActivity.class);
        clickMenu(details, R.id.menu_feedback);
        return startNextController(details, FeedbackActivity.class);
    }

    /**
     * Polls until the latest toast equals text, and calls equals on text so that no toast yet
     * simply reads as false.
     */
    private static void waitForToast(final String text) {
        waitFor("the toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Fills both fields, clicks submit and settles, so passing an empty string for either field
     * exercises the form's checks.
     */
    private static void fill(View form, String name, String comment) {
        ((EditText) form.findViewById(R.id.feedback_name_value)).setText(name);
        ((EditText) form.findViewById(R.id.feedback_comment_value)).setText(comment);
        form.findViewById(R.id.button_submit).performClick();
        idle();
    }

    @Test
    public void aMissingNameOrCommentIsNotSent() {
        FeedbackActivity feedback = openFeedback().get();
        View form = feedback.findViewById(R.id.feedback_fragment);

        // With only the name empty, the name message is shown; with only the comment empty, the
        // comment message is shown.
        fill(form, "", "Friendly staff");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        fill(form, "Ann", "");
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());

        // Neither refused form reached the server, and the screen stays open for corrections.
        assertTrue(server.comments.isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aFullCommentReachesTheServerThenTheScreenCloses() {
        final FeedbackActivity feedback = openFeedback().get();
        // The quotes in the comment test escaping: they must reach the server backslash-escaped
        // inside the JSON string.
        fill(feedback.findViewById(R.id.feedback_fragment), "Ann", "Friendly \"staff\"");
        waitFor("the comment sent", new Callable<Boolean>() {
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        // server.comments holds one object carrying Riverside Soup Kitchen's id L-003, the user
        // name and the comment with escaped quotes.
        assertEquals("[{\"LocationId\":\"L-003\",\"UserName\":\"Ann\",\"Comment\":\"Friendly \\\"staff\\\"\"}]", server.comments.toString());
    }

    @Test
    public void aCommentThatIsNotTakenIsReportedAndStaysOnTheForm() throws Exception {
        FeedbackActivity feedback = openFeedback().get();
        View form = feedback.findViewById(R.id.feedback_fragment);
        // A closed port and, further down, an HTTP 500 answer with Success false both lead to the
        // same failure toast.
        pointApiAtAClosedPort();
        fill(form, "Ann", "Friendly staff");
        waitForToast("Message not sent, please try again");
        assertFalse(feedback.isFinishing());

        // Clearing the toast stops the second wait from passing on the toast left by the first
        // failure.
        ShadowToast.reset();
        pointApiAtAServerAnswering(500, "{\"Success\":false,\"Message\":\"Server error\"}");
        // Submits again without refilling, which works because the failed send left the comment
        // text in place.
        form.findViewById(R.id.button_submit).performClick();
        waitForToast("Message not sent, please try again");
        assertFalse(feedback.isFinishing());
        assertEquals("Friendly staff", ((EditText) form.findViewById(R.id.feedback_comment_value)).getText().toString());
    }

    @Test
    public void leavingBeforeTheAnswerArrivesIsQuiet() {
        ActivityController<FeedbackActivity> feedback = openFeedback();
        fill(feedback.get().findViewById(R.id.feedback_fragment), "Ann", "Friendly staff");
        // Destroys the screen while its request is still outstanding.
        feedback.pause().stop().destroy();
        // Waits until the server has the comment and a further second has passed, giving a late
        // answer time to show a toast if the destroyed screen still reacted.
        final long end = System.currentTimeMillis() + 1000;
        waitFor("the answer", new Callable<Boolean>() {
            public Boolean call() {
                return !server.comments.isEmpty() && System.currentTimeMillis() > end;
            }
        });
        // No toast was shown at all, so the answer arriving after destroy was ignored.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesAlsoAfterTheUserLeftAndCameBack() {
        ActivityController<FeedbackActivity> feedback = openFeedback();
        // Runs the screen through stop and restart first, so cancel is tested on the re-shown
        // screen.
        feedback.pause().stop().restart().start().resume();
        feedback.get().findViewById(R.id.button_cancel).performClick();
        assertTrue(feedback.get().isFinishing());
        assertTrue(server.comments.isEmpty());
    }
}
