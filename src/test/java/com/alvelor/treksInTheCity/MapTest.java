/*
 * Robolectric tests of MapFragment when it shows a trek, one location, the favorites or the nearby
 * tab. Markers and the camera are read through field() from the object getMap() returns, while the
 * fragment's _locationsMarkers map is keyed by LocationId. Every test expects a "City Center"
 * marker besides one marker per location that has coordinates.
 */
package com.alvelor.treksInTheCity;


import com.alvelor.treksInTheCity.fragments.MapFragment;
import com.alvelor.treksInTheCity.fragments.TabFragmentFavorites;
import com.alvelor.treksInTheCity.fragments.TabFragmentNearby;
import com.alvelor.treksInTheCity.helper.Constants;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapTest extends AppTestBase {

    /** MapFragment's markers by LocationId, once the map has drawn them. */
    static Map<?, ?> locationMarkers(final MapFragment map) throws Exception {
        waitFor("the map's markers", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !mapMarkers(map).isEmpty();
            }
        });
        return (Map<?, ?>) field(map, "_locationsMarkers");
    }

    /** Every marker on the map, by title. */
    static List<String> markerTitles(MapFragment map) throws Exception {
        // Reads each marker's options.title in the map's marker order, which puts City Center
        // first in the tests that compare whole lists.
        List<String> titles = new ArrayList<>();
        for (Object marker : mapMarkers(map)) titles.add((String) field(field(marker, "options"), "title"));
        return titles;
    }

    private static List<?> mapMarkers(MapFragment map) throws Exception {
        // Gives an empty list until the fragment has a view, so waitFor keeps polling instead of
        // failing on a null view.
        if (map.getView() == null) return new ArrayList<>();
        return (List<?>) field(((MapView) map.getView().findViewById(R.id.mapView)).getMap(), "markers");
    }

    private static MapFragment mapOf(MapActivity activity) {
        return (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_container);
    }

    @Test
    public void aTrekMapHasAMarkerPerLocationBesideTheCityCentre() throws Exception {
        LocationsActivity pantries = openTrek(launch(), 0);
        clickMenu(pantries, R.id.menu_map);
        MapFragment map = mapOf(startNext(pantries, MapActivity.class));

        assertEquals(new HashSet<>(Arrays.asList("L-001", "L-002", "L-007")), locationMarkers(map).keySet());
        assertEquals(Arrays.asList("City Center", "Grace Food Pantry", "Northside Community Pantry", "Lakeside Pantry"), markerTitles(map));
        // The camera was set to bounds, whose south-west and north-east latitudes are checked to
        // within 1e-9.
        LatLngBounds camera = (LatLngBounds) field(field(((MapView) map.getView().findViewById(R.id.mapView)).getMap(), "camera"), "bounds");
        assertEquals(44.9289, camera.southwest.latitude, 1e-9);
        assertEquals(44.9701, camera.northeast.latitude, 1e-9);
    }

    @Test
    public void aLocationMapShowsThatLocation() throws Exception {
        LocationsActivity pantries = openTrek(launch(), 0);
        // Row 1 is Northside Community Pantry (L-002), so its map holds only that marker besides
        // City Center.
        clickRow(list(pantries.findViewById(R.id.locations_container), R.id.listView_locations), 1);
        LocationDetailsActivity details = startNext(pantries, LocationDetailsActivity.class);
        clickMenu(details, R.id.menu_map);
        MapFragment map = mapOf(startNext(details, MapActivity.class));

        assertEquals(new HashSet<>(Arrays.asList("L-002")), locationMarkers(map).keySet());
        assertEquals(Arrays.asList("City Center", "Northside Community Pantry"), markerTitles(map));
    }

    @Test
    public void theFavoritesMapSkipsFavoritesWithoutCoordinates() throws Exception {
        MainActivity main = launch();
        LocationsActivity meals = openTrek(main, 1);
        // Favorites come from trek 1 (L-003, L-004, L-006) and from trek 3, whose locations get no
        // marker, which leaves four titles including City Center.
        favoriteAll(meals);
        meals.finish();
        LocationsActivity delivery = openTrek(main, 3);
        favoriteAll(delivery);
        delivery.finish();
        // Showing the favorites tab makes the main screen's map item open the favorites map.
        tab(main, 3, TabFragmentFavorites.class);
        clickMenu(main, R.id.menu_map);
        MapFragment map = mapOf(startNext(main, MapActivity.class));

        assertEquals(new HashSet<>(Arrays.asList("L-003", "L-004", "L-006")), locationMarkers(map).keySet());
        assertEquals(4, markerTitles(map).size());
    }

    @Test
    public void theNearbyTabMapsTheNearestLocations() throws Exception {
        // Lowers the static limit to 3 and restores the saved value in finally, because static
        // fields keep their value for later tests in the same JVM.
        int nearbyItems = Constants.NumberOfItemsInNearby;
        Constants.NumberOfItemsInNearby = 3;
        try {
            TabFragmentNearby nearby = tab(launch(), 2, TabFragmentNearby.class);
            MapFragment map = (MapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.nearby_container);
            // the three nearest: Hope Delivery Service (no coordinates: no marker), Harvest Table, Grace Food Pantry
            assertEquals(new HashSet<>(Arrays.asList("L-006", "L-001")), locationMarkers(map).keySet());
            assertTrue(markerTitles(map).contains("City Center"));
        } finally {
            Constants.NumberOfItemsInNearby = nearbyItems;
        }
    }
}
