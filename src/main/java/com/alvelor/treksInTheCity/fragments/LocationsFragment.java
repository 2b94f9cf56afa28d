/*
 * Lists the locations of one source type, optionally for a trek, loaded off the main thread by
 * LocationsLoader, which delegates to the host's LoadData. While loading, a ViewSwitcher shows
 * child 1, and it switches to child 0 once results arrive. Item taps are forwarded to the host. In
 * two panes, the tapped index survives recreation through saved state and is restored as the
 * checked row. Between onAttach and onDetach the fragment is registered on the default EventBus,
 * so a LocationChangedEvent redraws the list. The options menu offers "favorite all" behind a
 * confirmation dialog, and "show all on map".
 */
package com.alvelor.treksInTheCity.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.adapters.LocationsAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.events.LocationChangedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LocationsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<LocationViewModel>> {
    private LocationsAdapter _adapter;
    private LocationsAdapter.OnLocationsFragmentListener _listener;
    private String _title;
    private String _trekId;
    private LocationsSourceTypeEnum _sourceType;
    /**
     * -1 means nothing is selected. The index is written in onSaveInstanceState, read back in
     * onCreate, and applied as the checked row in LoadData.
     */
    private int _selectedIndex = -1;
    /**
     * The menu is shown unless the arguments explicitly set BUNDLE_HAS_OPTIONS_MENU to false.
     */
    private boolean _hasOptionsMenu = true;

    public static LocationsFragment newInstance(Bundle bundle) {
        LocationsFragment fragment = new LocationsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public LocationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(Constants.BUNDLE_SELECTED_INDEX)) {
            _selectedIndex = savedInstanceState.getInt(Constants.BUNDLE_SELECTED_INDEX);
        }

        Bundle bundle = getArguments();
        if(bundle != null) {
            _trekId = bundle.getString(Constants.BUNDLE_ID);
            _title = bundle.getString(Constants.BUNDLE_TITLE);
            _sourceType = LocationsSourceTypeEnum.fromInt(bundle.getInt(Constants.BUNDLE_LOCATIONS_SOURCE_TYPE));
            if(bundle.containsKey(Constants.BUNDLE_HAS_OPTIONS_MENU)) {
                _hasOptionsMenu = bundle.getBoolean(Constants.BUNDLE_HAS_OPTIONS_MENU);
            }
            // Analytics are sent only when arguments were given.
            App.AnalyticsSetScreen("Locations");
            App.AnalyticsSendAction("Locations", "Open", _title);
        }

        setHasOptionsMenu(_hasOptionsMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        // getView() is still null here, so the loading view is shown on the inflated switcher.
        ((ViewSwitcher) view.findViewById(R.id.view_switcher)).setDisplayedChild(1);
        // There is a single loader with id 0. forceLoad is needed because LocationsLoader does not
        // override onStartLoading, so without it no load would begin. A loader kept from before a
        // recreation is handed the current host as its listener.
        LocationsLoader loader = (LocationsLoader) getLoaderManager().initLoader(0, null, this);
        loader._listener = _listener;
        loader.forceLoad();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(Constants.BUNDLE_SELECTED_INDEX, _selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        int menuId = R.menu.menu_locations;
        // Only the nearby source in two-pane mode gets the tablet menu. Every other case uses the
        // default locations menu.
        if(Constants.TwoPanes) {
            if (_sourceType == LocationsSourceTypeEnum.Nearby) {
                menuId = R.menu.menu_locations_nearby_tablet;
            }
        }
        getActivity().getMenuInflater().inflate(menuId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_favorite:
                // Favorite-all and map only act after the first load has created _adapter, and
                // before that they do nothing.
                if(_adapter != null) {
                    // Use the Builder class for convenient dialog construction
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.locations_favorite_all_confirmation_title)
                            .setMessage(R.string.locations_favorite_all_confirmation_message)
                            .setPositiveButton(R.string.locations_favorite_all_confirmation_button_positive, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Adds every ID currently in the adapter and reports the
                                    // count. For example, 12 listed locations add 12 favorites,
                                    // and the toast format receives 12. The negative button has no
                                    // listener, so it only dismisses the dialog.
                                    List<String> ids = _adapter.GetIds();
                                    DataAccess.getInstance().AddFavorites(ids);
                                    String message = String.format(getResources().getString(R.string.locations_favorite_all_confirmation_toast), ids.size());
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton(R.string.locations_favorite_all_confirmation_button_negative, null)
                            .show();
                }
                break;
            case R.id.menu_map:
                if(_adapter != null) {
                    _listener.onShowAllOnMapSelected(_trekId, _title);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDetach, so events only arrive while a
        // host is attached. EventBus finds the handler through the public onEvent method.
        EventBus.getDefault().register(this);
        try {
            _listener = (LocationsAdapter.OnLocationsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnLocationsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        _listener = null;
    }

    /**
     * Child 1 is the loading view and child 0 is the list. Before the view exists, the call does
     * nothing.
     */
    private void SetLoadingIndicator(boolean loading) {
        View view = getView();
        if(view != null) {
            ViewSwitcher viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
            int currentView = loading ? 1 : 0;
            viewSwitcher.setDisplayedChild(currentView);
        }
    }

    /**
     * Builds a fresh adapter on each load. A null result only hides the loading view and leaves
     * the list unfilled.
     */
    private void LoadData(List<LocationViewModel> locations) {
        View view = getView();
        if(view != null && locations != null) {
            ListView list = (ListView) view.findViewById(R.id.listView_locations);

            _adapter = new LocationsAdapter(getActivity(),
                    R.layout.list_item_location,
                    R.id.location_item_title_label,
                    locations
            );

            list.setAdapter(_adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Records the tapped position for save and restore before forwarding the view
                    // model and source type to the host.
                    _selectedIndex = position;
                    if(Constants.TwoPanes) {
                        view.setSelected(true);
                    }
                    LocationViewModel locationVM = _adapter.getItem(position);
                    _listener.onLocationSelected(locationVM, _sourceType);
                }
            });
            list.setOnScrollListener(Constants.PauseOnScroll());

            // Single-choice mode lets the restored _selectedIndex show as checked after
            // recreation.
            if (Constants.TwoPanes) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if(_selectedIndex >= 0) {
                    list.setItemChecked(_selectedIndex, true);
                }
            }
            SetLoadingIndicator(false);
        } else {
            SetLoadingIndicator(false);
        }
    }

    @Override
    public Loader<List<LocationViewModel>> onCreateLoader(int id, Bundle args) {
        // Captures the listener, source type and trek ID current at creation. The loader only
        // reads these fields.
        return new LocationsLoader(_listener, _sourceType, _trekId, getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<LocationViewModel>> loader, List<LocationViewModel> locations) {
        // Delivered on the main thread, so LoadData can touch the views.
        LoadData(locations);
    }

    @Override
    public void onLoaderReset(Loader<List<LocationViewModel>> loader) {
        // do nothing here
    }

    /**
     * Only redraws the items already in the adapter. It does not reload from the loader.
     */
    public void onEvent(LocationChangedEvent event) {
        if(_adapter != null && event != null) {
            _adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static nested class, so the loader holds no reference to the fragment across recreation and
     * gets the host listener as a field instead.
     */
    static class LocationsLoader extends AsyncTaskLoader<List<LocationViewModel>> {
        LocationsAdapter.OnLocationsFragmentListener _listener;
        LocationsSourceTypeEnum _sourceType;
        String _id;


        public LocationsLoader(LocationsAdapter.OnLocationsFragmentListener listener, LocationsSourceTypeEnum sourceType, String id, Context context) {
            this(context);
            _listener = listener;
            _sourceType = sourceType;
            _id = id;
        }

        public LocationsLoader(Context context) {
            super(context);
        }

        /**
         * Runs on a background thread, so the host's LoadData must be callable off the main
         * thread, and _listener must be set when the load starts.
         */
        public List<LocationViewModel> loadInBackground() {
            return _listener.LoadData(_id, _sourceType);
        }
    }

}
