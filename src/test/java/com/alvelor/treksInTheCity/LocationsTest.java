/*
 * Robolectric tests of a trek's locations screen. They cover the listed names, distances and
 * service grids, the missing distance for trek index 3, and that loaders report to the new screen
 * after a recreate. They also cover favoriting every location at once and the trek id in the map
 * intent. names() turns a location list into its names and is also used by FavoritesTabTest.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.TabFragmentTreks;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LocationsTest extends AppTestBase {

    @Test
    public void aTrekListsItsLocationsWithTheirDistances() {
        MainActivity main = launch();
        ListView pantries = list(openTrek(main, 0).findViewById(R.id.locations_container), R.id.listView_locations);
        assertEquals(Arrays.asList("Grace Food Pantry", "Northside Community Pantry", "Lakeside Pantry"), names(pantries));
        // The first row, Grace Food Pantry, shows " 0.31 miles" with its leading space and a grid
        // of two services.
        View grace = row(pantries, 0);
        assertEquals(View.VISIBLE, grace.findViewById(R.id.location_item_distance_container).getVisibility());
        assertEquals(" 0.31 miles", ((TextView) grace.findViewById(R.id.location_item_distance_value)).getText().toString());
        assertEquals(2, ((android.widget.GridView) grace.findViewById(R.id.gridView_services)).getCount());

        // Unlike trek 0, the first row of trek index 3 shows no distance at all.
        ListView delivery = list(openTrek(main, 3).findViewById(R.id.locations_container), R.id.listView_locations);
        assertEquals(View.GONE, row(delivery, 0).findViewById(R.id.location_item_distance_container).getVisibility());
    }

    @Test
    public void aRecreatedListLoadsThroughTheNewScreen() throws Exception {
        MainActivity main = launch();
        clickRow(list(tab(main, 1, TabFragmentTreks.class).getView(), R.id.listView_treks), 0);
        ActivityController<LocationsActivity> pantries = startNextController(main, LocationsActivity.class);
        // Waits for the locations to load, so the loader exists before the screen is recreated.
        loadedLocations(pantries.get().findViewById(R.id.locations_container));

        // After recreating, every fragment's loader 0 must hold the new activity in its _listener
        // field, read by reflection; a reference to the old one would send results to a destroyed
        // screen.
        LocationsActivity recreated = pantries.recreate().get();
        idle();
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            assertSame(recreated, field(fragment.getLoaderManager().getLoader(0), "_listener"));
        }
    }

    @Test
    public void favoriteAllStoresEveryLocationOnceConfirmed() {
        LocationsActivity meals = openTrek(launch(), 1);
        favoriteAll(meals);

        // The count in the toast matches the three ids checked next.
        assertEquals("3 locations added to your favorites", ShadowToast.getTextOfLatestToast());
        for (String id : Arrays.asList("L-003", "L-004", "L-006")) {
            assertTrue(DataAccess.getInstance().LocationIsFavorite(id));
        }
    }

    @Test
    public void mapShowsTheTrekOnMapActivity() {
        LocationsActivity meals = openTrek(launch(), 1);
        clickMenu(meals, R.id.menu_map);
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(MapDisplayType.Trek.getValue(), map.getIntExtra(Constants.BUNDLE_MAP_TYPE, 0));
        // Trek index 1 carries id "T2": positions start at 0 while trek ids start at T1.
        assertEquals("T2", map.getStringExtra(Constants.BUNDLE_TREK_ID));
    }

    static List<String> names(ListView list) {
        // Reads the adapter's items with getItemAtPosition, so rows not laid out are included; the
        // returned list has a fixed size.
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((com.alvelor.treksInTheCity.models.viewModels.LocationViewModel) list.getItemAtPosition(i)).Name;
        }
        return Arrays.asList(names);
    }
}
