/*
 * Robolectric tests of the favorites tab at pager index 3, whose view switcher shows child 0 for
 * the empty message and child 1 for the list. Favorites are added in two ways: by starring a
 * search result on its details screen, or by a trek's favorite-all action. They are removed
 * through the list's long-press menu. The map menu item is checked for the favorites map type.
 * Each test starts from a fresh launch, and the tab's view is looked up again after other screens
 * finish, so the assertions read its current state.
 */
package com.alvelor.treksInTheCity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.alvelor.treksInTheCity.fragments.TabFragmentFavorites;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTabTest extends AppTestBase {

    /**
     * Looks the view up again on each call instead of keeping it, because the tests read the tab
     * again after the favorites change.
     */
    private static View favoritesTab(MainActivity main) {
        return tab(main, 3, TabFragmentFavorites.class).getView();
    }

    /**
     * Returns 0 when the empty-state message is shown and 1 when the favorites list is shown, as
     * the assertions below expect.
     */
    private static int shownChild(View favoritesTab) {
        return ((ViewSwitcher) favoritesTab.findViewById(R.id.view_switcher)).getDisplayedChild();
    }

    @Test
    public void showsTheEmptyStateThenTheLocationsFavorited() {
        MainActivity main = launch();
        View favorites = favoritesTab(main);
        assertEquals(0, shownChild(favorites));
        assertEquals(Arrays.asList("No favorites yet."), texts(favorites));

        // Stars the first "lake" search hit on its details screen, then finishes that screen so
        // the tab is read from the main screen again.
        clickRow(SearchTabTest.search(main, "lake"), 0);
        LocationDetailsActivity details = startNext(main, LocationDetailsActivity.class);
        clickMenu(details, R.id.menu_favorite);
        details.finish();

        favorites = favoritesTab(main);
        assertEquals(1, shownChild(favorites));
        assertEquals(Arrays.asList("Lakeside Pantry"), LocationsTest.names(list(favorites, R.id.favorites_listview)));
    }

    @Test
    public void longPressRemovesOneOrAll() {
        MainActivity main = launch();
        LocationsActivity meals = openTrek(main, 1);
        favoriteAll(meals);
        meals.finish();

        View favorites = favoritesTab(main);
        ListView list = list(favorites, R.id.favorites_listview);
        assertEquals(Arrays.asList("Riverside Soup Kitchen", "St. Mark's Kitchen", "Harvest Table"), LocationsTest.names(list));

        // Removing the middle row (St. Mark's Kitchen) keeps the other two in their order, and the
        // ListView is fetched again before its names are read.
        longPressAndPick(list, 1, "Remove");
        list = list(favorites, R.id.favorites_listview);
        assertEquals(Arrays.asList("Riverside Soup Kitchen", "Harvest Table"), LocationsTest.names(list));

        // "Remove all" clears every favorite from any row, so the switcher falls back to the empty
        // message.
        longPressAndPick(list, 0, "Remove all");
        assertEquals(0, shownChild(favorites));
    }

    @Test
    public void mapShowsTheFavoritesOnMapActivity() {
        MainActivity main = launch();
        // Showing the favorites tab first is what makes the main screen's map item request the
        // favorites map type, and an absent extra would read as 0.
        favoritesTab(main);
        clickMenu(main, R.id.menu_map);
        Intent map = nextStarted();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(MapDisplayType.Favorites.getValue(), map.getIntExtra(Constants.BUNDLE_MAP_TYPE, 0));
    }

    /**
     * Settles pending work, opens the row's context menu, clicks the dialog entry whose title
     * equals item, and settles again. It throws an AssertionError when no title matches, and
     * position counts child views, not adapter items.
     */
    private static void longPressAndPick(ListView list, int position, String item) {
        idle();
        list.showContextMenuForChild(list.getChildAt(position));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (item.equals(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("No menu item " + item);
    }
}
