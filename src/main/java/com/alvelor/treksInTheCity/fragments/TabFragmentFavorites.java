/*
 * Favorites tab. It lists favorite locations from DataAccess, or shows an empty view when there
 * are none, and offers removing one or all favorites from a context menu. Selections and removals
 * go to the host through OnLocationsFragmentListener, and the options-menu map item asks the host
 * to show favorites on a map. While its view exists it listens for FavoriteLocationChangedEvent
 * and rebuilds the list each time. _selectedLocationId holds the last clicked location: a rebuild
 * scrolls back to it, and hiding the tab forgets it.
 */
package com.alvelor.treksInTheCity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.adapters.LocationsAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.FavoriteActionTypeEnum;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;
import com.alvelor.treksInTheCity.models.events.FavoriteLocationChangedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TabFragmentFavorites extends TabFragmentBase {

    private LocationsAdapter locationsAdapter;
    /**
     * Separate from the base class's _listener, which holds OnTabFragmentCallback; both are cast
     * from the same host context, so the host must implement both.
     */
    private LocationsAdapter.OnLocationsFragmentListener _listener;
    private String _selectedLocationId;

    public TabFragmentFavorites() {
        super(TabTypeEnum.Favorite);
        // Options-menu items are enabled from construction on.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tab_favorites, container, false);
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
        setupFragment(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String GetTitle() {
        return GetTitle(R.string.title_tab_favorites);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            _listener = (LocationsAdapter.OnLocationsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnLocationsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _listener = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first drops items from the host or other tabs before this tab's menu is
        // inflated.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_tab_favorites, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case R.id.menu_map:
                _listener.onShowFavoritesOnMapSelected();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_tab_favorites_context, menu);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final boolean result;
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Without adapter info no row is known, so nothing is removed and the toast appears.
        if (info == null) {
            Toast.makeText(getActivity(), "NULL INFO", Toast.LENGTH_SHORT).show();
            result = super.onContextItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case R.id.menu_context_remove:
                    // info.position indexes the adapter that SetupListView last installed.
                    final LocationViewModel model = locationsAdapter.getItem(info.position);
                    final String locationId = model.LocationId;
                    DataAccess.getInstance().RemoveFavorite(locationId);
                    App.AnalyticsSendAction("Favorites", "Remove", model.Name);
                    _listener.onLocationRemoved(locationId);
                    // Forgetting the removed selection keeps the next rebuild from scrolling to a
                    // row that no longer exists.
                    if (locationId.equals(_selectedLocationId)) _selectedLocationId = null;
                    break;
                case R.id.menu_context_remove_all:
                    DataAccess.getInstance().RemoveAllFavorites();
                    App.AnalyticsSendAction("Favorites", "RemoveAll", "");
                    // A null id tells the host that every favorite was removed.
                    _listener.onLocationRemoved(null);
                    break;
                default:
                    break;
            }
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void SetFragmentVisibility(final boolean visible) {
        super.SetFragmentVisibility(visible);
        // Hiding forgets the selection; showing clears the list's checked rows when nothing is
        // selected.
        if (!visible)
            _selectedLocationId = null;
        else
            ResetSelectedItem();
    }

    /**
     * Rebuilds the list from storage, also when it showed no favorites before. Registered only
     * while the view exists.
     */
    public void onEvent(final FavoriteLocationChangedEvent event) {
        if (event != null) {
            // Rebuilds from getView(), which creates a fresh adapter and may switch to the empty
            // view.
            setupFragment(getView());
            if (event.ActionType == FavoriteActionTypeEnum.RemoveOneLocation) {
                String locationId = null;
                // Only the first id is reported for a single removal; an event with no ids reports
                // null.
                if (event.LocationIds != null) locationId = event.LocationIds.get(0);
                _listener.onLocationRemoved(locationId);
            }
        }
    }

    /**
     * Child 0 (empty) is shown for a null or empty result, child 1 (the list) otherwise. With 0
     * favorites the existing adapter is left untouched.
     */
    private void setupFragment(final View view) {
        final ViewSwitcher switcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        final List<LocationViewModel> locations = DataAccess.getInstance().GetFavoriteLocationVMs();
        int currentView = 0;
        if (locations != null && locations.size() > 0) currentView = 1;
        if (currentView == 1) SetupListView(view, locations);
        switcher.setDisplayedChild(currentView);
    }

    private void ResetSelectedItem() {
        // A live selection is kept; checked rows are reset only when no location is selected.
        if (_selectedLocationId != null) return;
        final View view = getView();
        if (view == null) return;
        final ListView listView = (ListView) view.findViewById(R.id.favorites_listview);
        if (listView == null) return;
        listView.clearChoices();
        listView.requestLayout();
        if (locationsAdapter != null) {
            locationsAdapter.notifyDataSetChanged();
            // Choices are cleared again after the adapter refresh, so rows rebuilt by
            // notifyDataSetChanged also come back unchecked.
            listView.clearChoices();
        }
    }

    private void SetupListView(final View view, final List<LocationViewModel> locations) {
        locationsAdapter = new LocationsAdapter(getActivity(), R.layout.list_item_location, R.id.location_item_title_label, locations);
        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In two-pane mode the clicked row stays highlighted, together with the
                // single-choice mode set below.
                if (Constants.TwoPanes) view.setSelected(true);
                LocationViewModel location = locationsAdapter.getItem(position);
                _listener.onLocationSelected(location, LocationsSourceTypeEnum.Favorites);
                _selectedLocationId = location.LocationId;
            }
        };
        final ListView locationsListView = (ListView) view.findViewById(R.id.favorites_listview);
        if (Constants.TwoPanes) locationsListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        locationsListView.setAdapter(locationsAdapter);
        locationsListView.setOnItemClickListener(onItemClickListener);
        // Restores the scroll position. If the selected id is the third entry, setSelection(2) is
        // called; if it is not found, the position stays -1 and the list is left at the top.
        if (_selectedLocationId != null) {
            int locationPosition = -1;
            for (LocationViewModel oneLocation : locations) {
                if (_selectedLocationId.equals(oneLocation.LocationId)) {
                    locationPosition = locations.indexOf(oneLocation);
                    break;
                }
            }
            if (locationPosition >= 0) locationsListView.setSelection(locationPosition);
        }
        // A long press on a row then opens the menu built in onCreateContextMenu.
        registerForContextMenu(locationsListView);
    }
}
