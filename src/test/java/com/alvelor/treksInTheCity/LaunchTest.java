/*
 * Robolectric tests of how city data is set up at launch. The first launch goes from the splash
 * screen to the home tab and stores the bundled data: version 1, four treks, and icon, thumbnail
 * and ad image files under the external files "data" folder. A later launch downloads version 2
 * from the test server. When the stored version already matches, the server is unreachable, or the
 * server answers Success false, the stored data and version stay as they were.
 */
package com.alvelor.treksInTheCity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.TabFragmentHome;
import com.alvelor.treksInTheCity.helper.StorageHelper;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchStoresTheBundledCityAndOpensHome() {
        // setup() takes the splash screen through create, start and resume, and its only text is
        // the app title.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Arrays.asList("Treks in the City"), texts(splash.findViewById(android.R.id.content)));
        MainActivity main = startNext(splash, MainActivity.class);
        assertEquals("Home", main.getSupportActionBar().getTitle());

        // The deployed flag and version 1 show that the bundled data, not server data, was stored
        // on first launch.
        assertTrue(StorageHelper.GetDeployedInitialData());
        assertEquals(1, StorageHelper.GetCityVersion());
        List<TrekViewModel> treks = DataAccess.getInstance().GetTreksVM();
        assertEquals(4, treks.size());
        assertEquals("Food Pantries", treks.get(0).Name);
        File data = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "data");
        assertTrue(new File(data, "TrekIcons/trek_pantries.png").exists());
        assertTrue(new File(data, "Thumbs/Locations/location_001.png").exists());
        assertTrue(new File(data, "AdImages/ad_donate.png").exists());

        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("Find Food", "About", "Donate", "Volunteer"), texts(tab(main, 0, TabFragmentHome.class).getView()));
    }

    @Test
    public void laterLaunchDownloadsNewerCityData() {
        // The first launch stores bundled version 1, and the second fetches version 2, which
        // appends a fourth pantry, Southside Pantry, at index 3.
        launch();
        MainActivity main = launch();

        assertEquals(2, StorageHelper.GetCityVersion());
        ListView pantries = list(openTrek(main, 0).findViewById(R.id.locations_container), R.id.listView_locations);
        assertEquals(4, pantries.getCount());
        assertEquals("Southside Pantry", ((LocationViewModel) pantries.getItemAtPosition(3)).Name);
    }

    @Test
    public void laterLaunchKeepsTheDataWhenTheServerHasNothingNewer() throws Exception {
        launch();
        // With version 2 already stored, the next launch leaves trek T1 with its three bundled
        // locations.
        StorageHelper.SetCityVersion(2);
        launch();
        assertEquals(3, DataAccess.getInstance().GetLocationVMs("T1", true).size());

        // Back at version 1, a refused connection keeps both the version and the three locations.
        StorageHelper.SetCityVersion(1);
        pointApiAtAClosedPort();
        launch();
        assertEquals(1, StorageHelper.GetCityVersion());
        assertEquals(3, DataAccess.getInstance().GetLocationVMs("T1", true).size());

        // An HTTP 200 answer whose body says Success false is treated like no answer: the version
        // stays 1.
        pointApiAtAServerAnswering(200, "{\"Success\":false,\"Message\":\"Not ready\"}");
        launch();
        assertEquals(1, StorageHelper.GetCityVersion());
        assertEquals(3, DataAccess.getInstance().GetLocationVMs("T1", true).size());
    }
}
