/*
 * Runs MainActivity under large landscape qualifiers, where it sets Constants.TwoPanes and shows a
 * master pane and a detail pane, and checks where each screen opens. Trek locations open in the
 * master pane, and Up restores the tabs. Location details, About and feedback open in the detail
 * pane, and the nearby list sits beside a map whose markers its rows open. Helpers look fragments
 * up by container id after idling, so they see committed transactions. TwoPanes is static, so the
 * @After resets it and later tests in the same JVM start in one-pane mode.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.DetailsFragment;
import com.alvelor.treksInTheCity.fragments.FeedbackFragment;
import com.alvelor.treksInTheCity.fragments.LocationDetailsFragment;
import com.alvelor.treksInTheCity.fragments.MainFragment;
import com.alvelor.treksInTheCity.fragments.MapFragment;
import com.alvelor.treksInTheCity.fragments.TabFragmentHome;
import com.alvelor.treksInTheCity.fragments.TabFragmentNearby;
import com.alvelor.treksInTheCity.fragments.TabFragmentTreks;
import com.alvelor.treksInTheCity.fragments.WebViewFragment;
import com.alvelor.treksInTheCity.helper.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Qualifiers for a large landscape screen; a test that needs a phone switches them with
 * RuntimeEnvironment.setQualifiers before recreating.
 */
@Config(qualifiers = "sw600dp-w960dp-h720dp")
public class TwoPanesTest extends AppTestBase {

    @After
    public void backToOnePane() {
        // TwoPanes is static and outlives the activity, so without this reset tests that run
        // afterwards would take the two-pane paths.
        Constants.TwoPanes = false;
    }

    private static Fragment pane(MainActivity main, int paneId) {
        // Fragment transactions are committed asynchronously, so idle comes first or
        // findFragmentById can still return the fragment being replaced.
        idle();
        return main.getSupportFragmentManager().findFragmentById(paneId);
    }

    /** Treks tab, a trek: its locations open over the tabs in the master pane. */
    private static ListView openTrekInMasterPane(MainActivity main, int position) {
        // A trek row click replaces the tabs in master_container, and the locations list is read
        // from that replacement's view.
        clickRow(list(tab(main, 1, TabFragmentTreks.class).getView(), R.id.listView_treks), position);
        return loadedLocations(pane(main, R.id.master_container).getView());
    }

    private static View openLocation(MainActivity main, int trek, int position) {
        // trek picks a row in the treks list and position a row in that trek's locations; the
        // details land in detail_container.
        clickRow(openTrekInMasterPane(main, trek), position);
        return pane(main, R.id.detail_container).getView();
    }

    @Test
    public void aTrekOpensInTheMasterPaneAndUpReturns() {
        MainActivity main = launch();
        assertTrue(Constants.TwoPanes);
        assertTrue(pane(main, R.id.detail_container) instanceof DetailsFragment);

        assertEquals(Arrays.asList("Riverside Soup Kitchen", "St. Mark's Kitchen", "Harvest Table"), LocationsTest.names(openTrekInMasterPane(main, 1)));
        // getDisplayOptions packs several flags into one int, so the home-as-up bit is tested by
        // mask.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up must bring MainFragment back into the master pane and leave DetailsFragment in the
        // detail pane.
        main.onSupportNavigateUp();
        assertTrue(pane(main, R.id.master_container) instanceof MainFragment);
        assertTrue(pane(main, R.id.detail_container) instanceof DetailsFragment);
    }

    @Test
    public void aLocationOpensInTheDetailPaneWithItsButtons() {
        // Four share targets are registered before launch, but only the first three reach the
        // chooser, so the fourth is left out.
        LocationDetailsTest.addShareTarget("com.example.mail", "Mail");
        LocationDetailsTest.addShareTarget("com.twitter.android", "Twitter");
        LocationDetailsTest.addShareTarget("com.facebook.katana", "Facebook");
        LocationDetailsTest.addShareTarget("com.example.notes", "Notes");
        MainActivity main = launch();
        // Trek 1, row 2 is Harvest Table, whose id L-006 the favourite and share checks use.
        View details = openLocation(main, 1, 2);
        assertTrue(pane(main, R.id.detail_container) instanceof LocationDetailsFragment);
        assertEquals("Harvest Table", LocationDetailsTest.text(details, R.id.location_details_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.location_details_actions_row).getVisibility());

        // The button toggles: one click stores the favourite and a second click removes it.
        details.findViewById(R.id.location_details_button_favorite).performClick();
        assertTrue(DataAccess.getInstance().LocationIsFavorite("L-006"));
        details.findViewById(R.id.location_details_button_favorite).performClick();
        assertFalse(DataAccess.getInstance().LocationIsFavorite("L-006"));

        details.findViewById(R.id.location_details_button_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<Intent> targets = new ArrayList<>();
        // The chooser carries one target as EXTRA_INTENT and the rest in EXTRA_INITIAL_INTENTS;
        // joining them gives the order checked below.
        targets.add((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        for (Parcelable other : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) targets.add((Intent) other);
        assertEquals(3, targets.size());
        assertEquals("com.example.mail", targets.get(0).getComponent().getPackageName());
        assertEquals("Food near you: Harvest Table", targets.get(0).getStringExtra(Intent.EXTRA_SUBJECT));
        // The share link is Constants.CityUrl plus a locationId query; the second target gets it
        // inside a sentence and the third gets it bare.
        String link = Constants.CityUrl + "/?locationId=L-006";
        assertEquals("com.twitter.android", targets.get(1).getComponent().getPackageName());
        assertEquals("Find food at Harvest Table: " + link, targets.get(1).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.facebook.katana", targets.get(2).getComponent().getPackageName());
        assertEquals(link, targets.get(2).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recreatedWithOnePaneItOpensPagesAsScreens() {
        ActivityController<MainActivity> main = launchController();
        assertTrue(Constants.TwoPanes);

        // Changing qualifiers before recreate makes the new instance use one pane, so About must
        // start WebViewActivity instead of filling a pane.
        RuntimeEnvironment.setQualifiers("sw360dp-w360dp-h640dp");
        MainActivity phone = main.recreate().get();
        click(tab(phone, 0, TabFragmentHome.class).getView(), "About");
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutOpensInTheDetailPane() {
        MainActivity main = launch();
        click(tab(main, 0, TabFragmentHome.class).getView(), "About");
        Fragment about = pane(main, R.id.detail_container);
        assertTrue(about instanceof WebViewFragment);
        WebView webView = (WebView) about.getView().findViewById(R.id.webview);
        // The About page is loaded as data with a base URL, so its text is checked through the
        // shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("grouped by trek"));
    }

    @Test
    public void feedbackOpensInTheDetailPaneAndClosesWhenSentAfterARecreation() {
        ActivityController<MainActivity> tablet = launchController();
        // Trek 0, row 0 is the location with id L-001, which the posted comment is checked for
        // below.
        openLocation(tablet.get(), 0, 0).findViewById(R.id.location_details_button_feedback).performClick();
        assertTrue(pane(tablet.get(), R.id.detail_container) instanceof FeedbackFragment);

        // After recreation the detail pane must still hold a FeedbackFragment, so the form filled
        // below belongs to the new activity.
        final MainActivity main = tablet.recreate().get();
        assertTrue(pane(main, R.id.detail_container) instanceof FeedbackFragment);
        View form = pane(main, R.id.detail_container).getView();

        ((EditText) form.findViewById(R.id.feedback_name_value)).setText("Ann");
        ((EditText) form.findViewById(R.id.feedback_comment_value)).setText("Open late on Fridays");
        form.findViewById(R.id.button_submit).performClick();
        // The pane closes only after the submit completes asynchronously, so this polls until
        // detail_container no longer holds the form.
        waitFor("the feedback pane closed", new Callable<Boolean>() {
            public Boolean call() {
                return !(main.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof FeedbackFragment);
            }
        });
        // Exactly one comment reached the server, and its JSON names the location the form was
        // opened from.
        assertEquals(1, server.comments.size());
        assertTrue(server.comments.get(0).contains("\"LocationId\":\"L-001\""));
    }

    @Test
    public void theNearbyTabListsBesideItsMapAndARowOpensItsMarker() throws Exception {
        MainActivity main = launch();
        TabFragmentNearby nearby = tab(main, 2, TabFragmentNearby.class);
        MapFragment map = (MapFragment) pane(main, R.id.detail_container);
        ListView rows = loadedLocations(nearby.getChildFragmentManager().findFragmentById(R.id.nearby_container).getView());
        assertEquals(8, rows.getCount());
        // In two panes the menu offers favourites but no map item, since the map already fills the
        // detail pane.
        assertTrue(menu(main).findItem(R.id.menu_favorite) != null);
        assertEquals(null, menu(main).findItem(R.id.menu_map));
        // Markers are read by reflection through field, so infoWindowShown is the marker's own
        // state before and after the row click.
        Object harvestMarker = MapTest.locationMarkers(map).get("L-006");
        assertFalse((Boolean) field(harvestMarker, "infoWindowShown"));

        // The row is found by name rather than by index, because nearby rows are ordered by
        // distance.
        clickRow(rows, LocationsTest.names(rows).indexOf("Harvest Table"));
        assertTrue((Boolean) field(harvestMarker, "infoWindowShown"));
    }
}
