/*
 * Robolectric tests of the details screen for Lakeside Pantry (L-007), the third location of the
 * first trek. They check its shown fields and hidden rows, and that the favorite star changes both
 * storage and the icon. They check that the map and feedback intents carry L-007, and that the
 * share submenu lists the apps that accept plain-text sends, giving each its own message. Share
 * targets are registered with the shadow package manager before the screen is opened.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationDetailsTest extends AppTestBase {

    /** Treks tab, "Food Pantries", then its third location, Lakeside Pantry (no email, no website). */
    private LocationDetailsActivity openLakeside() {
        LocationsActivity pantries = openTrek(launch(), 0);
        clickRow(list(pantries.findViewById(R.id.locations_container), R.id.listView_locations), 2);
        return startNext(pantries, LocationDetailsActivity.class);
    }

    @Test
    public void showsTheLocationAndHidesEmptyRows() {
        View details = openLakeside().findViewById(R.id.locationdetails_container);
        assertEquals("Lakeside Pantry", text(details, R.id.location_details_name));
        assertEquals("Sam Holm", text(details, R.id.location_details_contact_name_value));
        assertEquals("651-555-0107", text(details, R.id.location_details_phone_value));
        assertEquals("5 Lake Drive, Maple Falls, MN, 55101", text(details, R.id.location_details_address_value));
        // The distance text is expected with a leading space.
        assertEquals(" 1.64 miles", text(details, R.id.location_details_distance_value));
        assertEquals("Fri 1pm-4pm", text(details, R.id.location_details_hours_value));
        assertEquals("Once a month", text(details, R.id.location_details_visits_value));
        assertEquals("Food boxes for seniors living near the lake.", text(details, R.id.location_details_description_value));
        assertEquals(2, ((GridView) details.findViewById(R.id.gridView_services)).getCount());
        // The email and website rows are GONE because this location has neither, and the actions
        // row is GONE too, while the phone row stays VISIBLE.
        assertEquals(View.GONE, details.findViewById(R.id.location_details_email_row).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.location_details_website_row).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.location_details_phone_row).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.location_details_actions_row).getVisibility());
    }

    @Test
    public void favoriteTogglesTheStoredFavoriteAndItsStar() {
        LocationDetailsActivity details = openLakeside();
        // The same MenuItem is read after each click, so the icon must change on this item.
        MenuItem favorite = menu(details).findItem(R.id.menu_favorite);
        // The outlined star shows because L-007 is not a favorite after a fresh launch.
        assertIcon(R.drawable.ic_star_border_white_24dp, favorite.getIcon());

        // Each click flips the state: the first stores L-007 with a filled star and an "Added"
        // toast, and the second removes it again.
        clickMenu(details, R.id.menu_favorite);
        assertTrue(DataAccess.getInstance().LocationIsFavorite("L-007"));
        assertIcon(R.drawable.ic_star_white_24dp, favorite.getIcon());
        assertEquals("Added to your favorites", ShadowToast.getTextOfLatestToast());

        clickMenu(details, R.id.menu_favorite);
        assertFalse(DataAccess.getInstance().LocationIsFavorite("L-007"));
        assertIcon(R.drawable.ic_star_border_white_24dp, favorite.getIcon());
        assertEquals("Removed from your favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapAndFeedbackOpenForThisLocation() {
        LocationDetailsActivity details = openLakeside();
        clickMenu(details, R.id.menu_map);
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(MapDisplayType.Location.getValue(), map.getIntExtra(Constants.BUNDLE_MAP_TYPE, 0));
        assertEquals("L-007", map.getStringExtra(Constants.BUNDLE_ID));

        clickMenu(details, R.id.menu_feedback);
        Intent feedback = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("L-007", feedback.getStringExtra(Constants.BUNDLE_ID));
    }

    @Test
    public void sharingSendsEachAppItsOwnMessage() {
        addShareTarget("com.example.mail", "Mail");
        addShareTarget("com.example.notes", "Notes");
        LocationDetailsActivity details = openLakeside();
        Menu menu = menu(details);
        // Opening the share item fills its submenu with one entry per registered target, two here.
        assertTrue(menu.performIdentifierAction(R.id.menu_share, 0));
        Menu targets = menu.findItem(R.id.menu_share).getSubMenu();
        assertEquals(2, targets.size());

        // The mail app gets an email-typed intent with a subject and a body holding the name,
        // address and phone, while the notes app gets one short line of text.
        pick(targets, "Mail");
        Intent mail = nextStarted();
        assertEquals("com.example.mail", mail.getComponent().getPackageName());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Food near you: Lakeside Pantry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Lakeside Pantry") && body.contains("5 Lake Drive") && body.contains("651-555-0107"));

        pick(targets, "Notes");
        Intent notes = nextStarted();
        assertEquals("com.example.notes", notes.getComponent().getPackageName());
        assertEquals("Find food at Lakeside Pantry: ", notes.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Registers a fake activity that answers ACTION_SEND with type text/plain; its name is the
     * package plus ".ShareActivity" (so "com.example.mail" gives
     * "com.example.mail.ShareActivity"), and label becomes the submenu title.
     */
    static void addShareTarget(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    /**
     * Fires the submenu item whose title equals label and asserts it was handled, throwing an
     * AssertionError when no title matches.
     */
    private static void pick(Menu targets, String label) {
        for (int i = 0; i < targets.size(); i++) {
            if (label.equals(targets.getItem(i).getTitle().toString())) {
                assertTrue(targets.performIdentifierAction(targets.getItem(i).getItemId(), 0));
                return;
            }
        }
        throw new AssertionError("No share target " + label);
    }

    /**
     * Compares the resource id the shadowed drawable was created from, rather than the Drawable
     * object itself.
     */
    private static void assertIcon(int resId, Drawable icon) {
        assertEquals(resId, shadowOf(icon).getCreatedFromResId());
    }

    /**
     * Reads the view with this id as a TextView and returns its text as a String.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
