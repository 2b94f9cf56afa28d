/*
 * Tests of the search tab at index 4. A query typed into the action bar's SearchView fills the
 * tab's result list, and tapping a result opens LocationDetailsActivity for that location.
 */
package com.alvelor.treksInTheCity;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.alvelor.treksInTheCity.fragments.TabFragmentSearch;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchTabTest extends AppTestBase {

    /**
     * The tab is selected before the menu item is read. With submit set to false only the query
     * text changes, so the list is filled on text change.
     */
    static ListView search(MainActivity main, String query) {
        TabFragmentSearch searchTab = tab(main, 4, TabFragmentSearch.class);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu(main).findItem(R.id.menu_search));
        searchView.setQuery(query, false);
        idle();
        return list(searchTab.getView(), R.id.search_results_listview);
    }

    @Test
    public void typingListsTheLocationsWhoseNameOrDescriptionMatches() {
        MainActivity main = launch();
        ListView results = search(main, "PANTRY");
        // Matching ignores case, so an upper-case query lists the same pantries as a lower-case
        // one.
        assertEquals(Arrays.asList("Grace Food Pantry", "Northside Community Pantry", "Lakeside Pantry"), LocationsTest.names(results));

        results = search(main, "bakery");
        assertEquals(Arrays.asList("Harvest Table"), LocationsTest.names(results));

        results = search(main, "no such place");
        // With no match the list gets no adapter at all, not an empty one.
        assertNull(results.getAdapter());
    }

    @Test
    public void tappingAResultOpensItsDetails() {
        MainActivity main = launch();
        clickRow(search(main, "riverside"), 0);
        LocationDetailsActivity details = startNext(main, LocationDetailsActivity.class);
        assertEquals("Riverside Soup Kitchen", LocationDetailsTest.text(details.findViewById(R.id.locationdetails_container), R.id.location_details_name));
    }
}
