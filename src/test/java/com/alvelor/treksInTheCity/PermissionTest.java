/*
 * Robolectric tests of how MainActivity handles the location permission prompt it raises on
 * launch. A grant must register location listeners and make trek lists recompute their distances
 * from new fixes. A fix must still count when the city has no stored centre. A denial leads either
 * to a settings toast or to a rationale dialog that asks again. The helpers drive the prompt as
 * the platform does: permissionRequest drains the activities the app started until it finds the
 * permission intent, and answer feeds a result back against that same intent, so each test fetches
 * the request before answering it.
 */
package com.alvelor.treksInTheCity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.models.entities.CityModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends AppTestBase {
    /**
     * Both location permissions are requested and answered together; answer writes two results,
     * one for each of these two names.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Action of the intent that the platform's requestPermissions starts; permissionRequest
     * matches on it to skip any other started activity.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The system's permission prompt that the activity started. */
    private static Intent permissionRequest() {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents queued before the
        // request are consumed and a later call finds only a newer request.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (REQUEST_PERMISSIONS.equals(next.getAction())) return next;
        }
        // Reached once the queue is empty: either the activity never asked, or an earlier call
        // already took the request.
        throw new AssertionError("No permission request");
    }

    /** The user's answer to the prompt, delivered as the system delivers it. */
    private static void answer(Activity activity, Intent request, int result) {
        // Echoes the requested names and gives each of them the same result.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Hands the reply back to the activity against the request intent, which is how the
        // prompt's result returns on a device.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
    }

    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /** The distance that the first row on screen shows. */
    private static String distanceOfFirstRow(ListView list) {
        idle();
        // Child 0 is the first row on screen, so the list must be laid out first; the expected
        // strings keep the leading space the row text carries.
        return ((TextView) list.getChildAt(0).findViewById(R.id.location_item_distance_value)).getText().toString();
    }

    @Test
    public void grantedLocationStartsUpdatesAndListsRedrawTheirDistances() {
        MainActivity main = launch();
        // No listener exists before the answer, so the updates checked below come from the grant
        // and not from launch.
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
        // The shadow grant comes before the answer so that permission checks made while handling
        // the answer pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        answer(main, permissionRequest(), PackageManager.PERMISSION_GRANTED);
        assertFalse(locationManager().getLocationUpdateListeners().isEmpty());

        ListView pantries = list(openTrek(main, 0).findViewById(R.id.locations_container), R.id.listView_locations);
        // Before any fix this row reads 0.31 miles; the fix below must change it to 0.02 miles
        // without the list being reopened.
        assertEquals(" 0.31 miles", distanceOfFirstRow(pantries));
        Location nearGrace = new Location(LocationManager.GPS_PROVIDER);
        nearGrace.setLatitude(44.9530);
        nearGrace.setLongitude(-93.0960);
        nearGrace.setTime(System.currentTimeMillis());
        // The same ListView is read again afterwards, so the new value shows that the open list
        // redraws when a fix arrives.
        locationManager().simulateLocation(nearGrace);
        idle();
        assertEquals(" 0.02 miles", distanceOfFirstRow(pantries));
    }

    @Test
    public void aFixCountsWhenTheCityHasNoCentre() throws Exception {
        MainActivity main = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Opened with the default configuration; the transaction is needed for the write, and
        // close releases this instance before the app reads.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        realm.beginTransaction();
        realm.where(CityModel.class).findFirst().setCenterLatitude("");
        realm.commitTransaction();
        realm.close();
        // Clears the centre that LocationHelper keeps in a static field, so it is read again
        // rather than taken from an earlier copy.
        setStatic(LocationHelper.class, "_cityCenter", null);
        Location nearGrace = new Location(LocationManager.GPS_PROVIDER);
        nearGrace.setLatitude(44.9530);
        nearGrace.setLongitude(-93.0960);
        nearGrace.setTime(System.currentTimeMillis());
        // Here the fix arrives before the trek list exists, so the list must take its distance
        // from that fix when it is first drawn.
        locationManager().simulateLocation(nearGrace);

        ListView pantries = list(openTrek(main, 0).findViewById(R.id.locations_container), R.id.listView_locations);
        assertEquals(" 0.02 miles", distanceOfFirstRow(pantries));
    }

    @Test
    public void deniedWithoutRationaleSendsTheUserToSettings() {
        MainActivity main = launch();
        // Nothing is granted and no rationale is flagged, so the denial takes the branch with a
        // toast and no dialog.
        answer(main, permissionRequest(), PackageManager.PERMISSION_DENIED);
        assertEquals("Go to Settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedWithRationaleExplainsThenAsksAgain() {
        MainActivity main = launch();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(main, permissionRequest(), PackageManager.PERMISSION_DENIED);

        // The dialog's positive button must start a new request; permissionRequest finds this
        // second intent because the first was already consumed.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LOCATION.length, permissionRequest().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length);
    }
}
