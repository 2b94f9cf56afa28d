/*
 * Tests DataAccess directly against the bundled city data. It covers treks, services, locations
 * and city settings; search matching in any case and capped by Constants.NumberOfSearchResults;
 * and a nearby list capped by Constants.NumberOfItemsInNearby and sorted by distance from the city
 * centre. It also covers favourites with the EventBus events they post, and clearing the store.
 * Each test stores the bundled data and registers itself on the default EventBus, so onEvent
 * collects each FavoriteLocationChangedEvent posted during that test. Tests that change a static
 * limit restore it in finally so later tests see the default.
 */
package com.alvelor.treksInTheCity.dataAccess;

import android.location.Location;

import com.alvelor.treksInTheCity.AppTestBase;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.models.enums.FavoriteActionTypeEnum;
import com.alvelor.treksInTheCity.models.events.FavoriteLocationChangedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.alvelor.treksInTheCity.models.viewModels.ServiceViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data layer as the app calls it, over the bundled city.
 */
public class DataAccessTest extends AppTestBase {
    private DataAccess data;
    /**
     * Filled by onEvent in posting order; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<FavoriteLocationChangedEvent> events = new ArrayList<>();

    @Before
    public void storeTheBundledCity() {
        data = DataAccess.getInstance();
        data.StoreInitialData();
        // This version of EventBus finds subscriber methods by the name onEvent, so the method
        // below must be public and keep that name.
        EventBus.getDefault().register(this);
    }

    public void onEvent(FavoriteLocationChangedEvent event) {
        events.add(event);
    }

    private static List<String> names(List<LocationViewModel> locations) {
        List<String> names = new ArrayList<>();
        for (LocationViewModel location : locations) names.add(location.Name);
        return names;
    }

    @Test
    public void theStoredCityReadsBack() {
        List<TrekViewModel> treks = data.GetTreksVM();
        assertEquals(4, treks.size());
        assertEquals("Hot Meals", treks.get(1).Name);
        assertEquals("trek_meals.png", treks.get(1).ImageName);
        assertEquals("#C62828", treks.get(1).Background);

        List<ServiceViewModel> services = data.GetServicesVM();
        assertEquals(4, services.size());
        assertEquals("Fresh Produce", services.get(2).Name);
        assertEquals("svc_hot_meals.png", data.GetServicePath("S2"));
        // An unknown service id yields null rather than a path.
        assertNull(data.GetServicePath("S9"));

        assertEquals(Arrays.asList("Eastgate Mobile Market", "Harvest Table"), names(data.GetLocationVMs("T3", true)));
        LocationViewModel grace = data.GetLocationVM("L-001");
        assertEquals("120 Elm Street, Maple Falls, MN, 55101", grace.FullAddress);
        assertEquals("http://grace.example", grace.Website);
        assertEquals("location_001.png", grace.ImageName);
        assertEquals(Arrays.asList("S1", "S4"), grace.ServiceIds);
        assertEquals("Maple Falls", data.GetCityName());
        // Delta 1e-9 because the centre is compared as a double.
        assertEquals(44.95, data.GetCityCenter().getLatitude(), 1e-9);
        assertEquals("http://twitter.example/maplefallsfood", data.GetTwitterUrl());
    }

    @Test
    public void searchMatchesNameOrDescriptionInAnyCaseUpToTheLimit() {
        assertEquals(Arrays.asList("Grace Food Pantry", "Northside Community Pantry", "Lakeside Pantry"), names(data.FindLocationVMs("pAnTrY")));
        assertEquals(Arrays.asList("Hope Delivery Service"), names(data.FindLocationVMs("HOMEBOUND")));
        // No hits and an empty query both return null rather than an empty list, which callers
        // must check for.
        assertNull(data.FindLocationVMs("nothing like this"));
        assertNull(data.FindLocationVMs(""));

        int limit = Constants.NumberOfSearchResults;
        // With the limit at 2, the three pantries cut to the first two in the same order, so the
        // cap applies after ordering.
        Constants.NumberOfSearchResults = 2;
        try {
            assertEquals(Arrays.asList("Grace Food Pantry", "Northside Community Pantry"), names(data.FindLocationVMs("pantry")));
        } finally {
            Constants.NumberOfSearchResults = limit;
        }
    }

    @Test
    public void nearbyIsCappedAndNearestFirst() {
        int limit = Constants.NumberOfItemsInNearby;
        Constants.NumberOfItemsInNearby = 4;
        try {
            List<LocationViewModel> nearby = data.GetNearbyLocationsVM();
            assertEquals(4, nearby.size());
            Location center = LocationHelper.CityCenter();
            double previous = -1;
            for (LocationViewModel location : nearby) {
                Location position = location.Location();
                // A location with no position counts as -1; previous also starts at -1, so such
                // entries may only come first.
                double distance = position == null ? -1 : position.distanceTo(center);
                assertTrue(location.Name, distance >= previous);
                previous = distance;
            }
            assertEquals(Arrays.asList("Hope Delivery Service", "Harvest Table", "Grace Food Pantry", "Riverside Soup Kitchen"), names(nearby));
        } finally {
            Constants.NumberOfItemsInNearby = limit;
        }
    }

    @Test
    public void favoritesAreAddedOnceAndRemovedWithTheirEvents() {
        data.AddFavorite("L-002");
        // The repeated add changes nothing: the events checked below hold a single AddOneLocation.
        data.AddFavorite("L-002");
        assertTrue(data.LocationIsFavorite("L-002"));
        // The already stored L-002 and the repeated L-005 are skipped, and the whole call posts
        // one AddMultipleLocations event.
        data.AddFavorites(Arrays.asList("L-002", "L-005", "L-005", "L-001"));
        // Favourites are not returned in the order added: L-001, Grace Food Pantry, was added last
        // but comes first.
        assertEquals(Arrays.asList("Grace Food Pantry", "Northside Community Pantry", "Eastgate Mobile Market"), names(data.GetFavoriteLocationVMs()));

        data.RemoveFavorite("L-005");
        assertFalse(data.LocationIsFavorite("L-005"));
        data.RemoveAllFavorites();
        // With no favourites left the result is null, not an empty list.
        assertNull(data.GetFavoriteLocationVMs());

        List<FavoriteActionTypeEnum> actions = new ArrayList<>();
        for (FavoriteLocationChangedEvent event : events) actions.add(event.ActionType);
        assertEquals(Arrays.asList(FavoriteActionTypeEnum.AddOneLocation, FavoriteActionTypeEnum.AddMultipleLocations,
                FavoriteActionTypeEnum.RemoveOneLocation, FavoriteActionTypeEnum.RemoveAllLocations), actions);
        // Index 2 is the RemoveOneLocation event, which carries only the removed id.
        assertEquals(Arrays.asList("L-005"), events.get(2).LocationIds);
    }

    @Test
    public void clearingWhileARealmIsOpenDeletesItsContentInstead() {
        // While this instance is open the store file cannot be deleted, so ClearRealmData must
        // empty its contents, leaving GetTreksVM with null.
        Realm open = Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        try {
            data.ClearRealmData();
            assertNull(data.GetTreksVM());
        } finally {
            open.close();
        }
        // Storing again after close shows the emptied store is still usable.
        data.StoreInitialData();
        assertEquals(4, data.GetTreksVM().size());
    }
}
