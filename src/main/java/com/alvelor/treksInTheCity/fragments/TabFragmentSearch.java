/*
 * Shows a search field in the options menu and lists matching locations as the user types, passing
 * the tapped location to the host activity. The host must implement
 * LocationsAdapter.OnLocationsFragmentListener, which onAttach checks. _query keeps the last text
 * seen: onCreateOptionsMenu puts it back into the rebuilt SearchView, and each text change that
 * differs from it runs SearchForLocations, which fills the results list from DataAccess. With no
 * stored query the search item opens expanded right away.
 */
package com.alvelor.treksInTheCity.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.adapters.LocationsAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.util.List;

public class TabFragmentSearch extends TabFragmentBase {

	/**
	 * Host activity set in onAttach and cleared in onDetach; result clicks and empty results are
	 * reported through it.
	 */
	private LocationsAdapter.OnLocationsFragmentListener _listener;
	/**
	 * Last text typed; kept across menu rebuilds so the SearchView can be refilled, and used to
	 * skip rerunning an unchanged search.
	 */
	private String _query;

	public TabFragmentSearch(){
		super(TabTypeEnum.Search);
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true); 
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout; the results list stays empty until SearchForLocations binds an
		// adapter.
		View view = inflater.inflate(R.layout.fragment_tab_search, container, false);
		return view;
    }
	
	@Override
	public String GetTitle() {
		return GetTitle(R.string.title_tab_search);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		// Drops items added by other tabs or the activity so only this tab's menu shows.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.menu_tab_search, menu);

		MenuItem searchItem = menu.findItem(R.id.menu_search);
		// Null when the item has no action view, in which case none of the search wiring below
		// runs.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		if(searchView != null){
			searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

			SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
			// Ties the view to the activity's searchable configuration from the system search
			// service.
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

			// Runs before the listener is attached, so putting the old text back does not trigger
			// another search.
			if (!TextUtils.isEmpty(_query)){ 
				searchView.setQuery(_query, false);
				searchView.setIconified(false);
				App.AnalyticsSendAction("Search", "Query", _query);
			}
			
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					// Submitting is consumed and does nothing more, since results already follow
					// each keystroke.
					return true;
				}

				@Override
				public boolean onQueryTextChange(String s) {
					// search as the user types, only when the text actually changed
					if (!s.equals(_query)){
						_query = s;
						SearchForLocations(s);
					}
					return true;
				}
			});
			
			// With nothing typed yet the field opens expanded so the user can start typing at
			// once.
			if (TextUtils.isEmpty(_query))
				MenuItemCompat.expandActionView(searchItem);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		switch(item.getItemId()){
		// The search item works through its action view, so the click is just consumed.
		case R.id.menu_search:
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}	


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Fails early with a clearer message when the host does not implement the listener.
			_listener = (LocationsAdapter.OnLocationsFragmentListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnLocationsFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		_listener = null;
	}


	/**
	 * Does nothing if the fragment has no view yet; otherwise each call builds a new adapter that
	 * replaces the old one.
	 */
	private void SearchForLocations(String query){
		final View v = getView();
		if (v != null){
			List<LocationViewModel> locations = DataAccess.getInstance().FindLocationVMs(query);
			ListView lv = (ListView) v.findViewById(R.id.search_results_listview);
			
			// On a null result the list is emptied and the host is told through onLocationRemoved
			// with null.
			if (locations == null){
				lv.setAdapter(null);
				_listener.onLocationRemoved(null);
			}
			else{
				final LocationsAdapter locationsAdapter = new LocationsAdapter(getActivity(), 
						R.layout.list_item_location, 
						R.id.location_item_title_label,
						locations);
				
				lv.setAdapter(locationsAdapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// In two-pane mode the tapped row stays highlighted, backed by the single
						// choice mode set below.
						if (Constants.TwoPanes)
							view.setSelected(true);
						
						// Reads from the adapter captured for this result set, so the position
						// matches the list the user sees.
						LocationViewModel location = locationsAdapter.getItem(position);
						_listener.onLocationSelected(location, LocationsSourceTypeEnum.Search);
					}
				
				});
				if (Constants.TwoPanes)
					lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}	
		}
	}
}
