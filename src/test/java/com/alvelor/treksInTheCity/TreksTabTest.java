/*
 * Tests of the treks tab at index 1: the trek list with each row's label, colour and icon, the
 * grid of services, and the two social menu items that open city pages only after a confirmation.
 * The icon test checks that a trek image absent from the bundled assets is fetched and stored
 * under the app's external files directory. On the next bind, that image is then loaded from the
 * stored file.
 */
package com.alvelor.treksInTheCity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.fragments.TabFragmentTreks;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TreksTabTest extends AppTestBase {

    @Test
    public void listsTheTreksWithTheirColoursAndTheServices() {
        View treksTab = tab(launch(), 1, TabFragmentTreks.class).getView();

        ListView treks = list(treksTab, R.id.listView_treks);
        assertEquals(4, treks.getCount());
        View first = row(treks, 0);
        assertEquals("Food Pantries", ((TextView) first.findViewById(R.id.trek_item_label)).getText().toString());
        // The expected ints are ARGB with alpha 0xFF, so each row colour must be fully opaque.
        assertEquals(0xFF2E7D32, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(0xFF1565C0, ((ColorDrawable) row(treks, 3).getBackground()).getColor());

        GridView services = (GridView) treksTab.findViewById(R.id.gridView_services);
        assertEquals(4, services.getCount());
        // Calls the adapter with no convertView, so the label comes from a freshly inflated cell
        // at position 1 whether or not the grid has laid it out.
        View service = services.getAdapter().getView(1, null, services);
        assertEquals("Hot Meals", ((TextView) service.findViewById(R.id.service_item_label)).getText().toString());
    }

    @Test
    public void facebookAndTwitterOpenTheCityPagesOnceConfirmed() {
        MainActivity main = launch();
        tab(main, 1, TabFragmentTreks.class);

        clickMenu(main, R.id.menu_facebook);
        assertBrowserOpensOnConfirmation("http://facebook.example/maplefallsfood");
        clickMenu(main, R.id.menu_twitter);
        assertBrowserOpensOnConfirmation("http://twitter.example/maplefallsfood");
    }

    @Test
    public void anIconMissingFromTheBundleIsFetchedShownAndKept() throws Exception {
        // Checks the premise first: if the bundle held this icon, the rest could pass without any
        // fetch.
        assertFalse(Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("initialData/TrekIcons")).contains("trek_delivery.png"));
        ListView treks = list(tab(launch(), 1, TabFragmentTreks.class).getView(), R.id.listView_treks);
        final ImageView icon = (ImageView) row(treks, 3).findViewById(R.id.trek_item_icon);
        final File kept = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "data/TrekIcons/trek_delivery.png");
        // The fetch and the file write complete asynchronously, so this polls until the stored
        // file exists and the ImageView holds a drawable.
        waitFor("the fetched icon", new Callable<Boolean>() {
            public Boolean call() {
                return kept.exists() && icon.getDrawable() != null;
            }
        });

        ImageView next = (ImageView) row(treks, 3).findViewById(R.id.trek_item_icon);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(next).startsWith("file://" + kept.getAbsolutePath()));
    }
}
