/*
 * Lists treks and a grid of services, both read from DataAccess when the view is created, and
 * forwards trek taps and the two social menu items to the host activity. The host must implement
 * the nested ITreksFragmentCallback; onAttach casts to it and onDetach clears it. Two inner
 * ArrayAdapters draw the items: trek rows with name, background color and icon, service cells with
 * icon and name, with images loaded through ResourceHelper.
 */
package com.alvelor.treksInTheCity.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;
import com.alvelor.treksInTheCity.models.viewModels.ServiceViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import java.util.List;

public class TabFragmentTreks extends TabFragmentBase {

	private ITreksFragmentCallback _listener;
	
	/**
	 * Factory with no arguments; same result as calling the constructor.
	 */
	public static TabFragmentTreks newInstance(){
		return new TabFragmentTreks();
	}
	
	public TabFragmentTreks() {
		super(TabTypeEnum.Treks);
		// Makes the framework call this fragment's menu callbacks.
		setHasOptionsMenu(true); 
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_treks, container, false);
		// Data is fetched and adapters bound each time a view is created, so a recreated view gets
		// fresh lists.
		SetupFragment(view);
		
		return view; 
	}

	@Override
	public String GetTitle() {
		return GetTitle(R.string.title_tab_treks);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			_listener = (ITreksFragmentCallback) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ITreksFragmentCallback");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		_listener = null;
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		// Removes items left by other tabs before this tab's menu is inflated.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.menu_tab_treks, menu);

		// Called here so the title is set again whenever this tab's menu is built.
		SetTitle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// true marks the item as handled; unknown items return whatever the superclass returns.
		boolean result = true;
		switch(item.getItemId()){
		case R.id.menu_facebook:
			_listener.onFacebookSelected();
			break;
		case R.id.menu_twitter:
			_listener.onTwitterSelected();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void SetupFragment(View v){
		
		// Both lists come from the DataAccess singleton on every view creation.
		List<TrekViewModel> treks = DataAccess.getInstance().GetTreksVM();
		List<ServiceViewModel> services = DataAccess.getInstance().GetServicesVM();
		
		ListView lv = (ListView) v.findViewById(R.id.listView_treks);
		final TreksAdapter adapter = new TreksAdapter(getActivity(), 
					R.layout.list_item_trek, 
					R.id.trek_item_label, 
					treks);

		GridView gridView = (GridView)v.findViewById(R.id.gridView_services);
		ServiceModelsAdapter gridAdapter = new ServiceModelsAdapter(getActivity(), 
				R.layout.grid_item_service, 
				R.id.service_item_label,
				services);

	    lv.setAdapter(adapter);
	    gridView.setAdapter(gridAdapter);
	    
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                                int position, long id) {
	        	TrekViewModel trek = adapter.getItem(position);
	        	// Guards against clicks that arrive after onDetach has cleared the listener.
	        	if (_listener != null)
	        		_listener.onTrekSelected(trek);
	        }
	    });
	}

    /**
     * Row adapter for treks; the base class fills the label with the item's string form, then
     * getView overwrites it with Name.
     */
    public class TreksAdapter extends ArrayAdapter<TrekViewModel> {
        public TreksAdapter(Context context, int resource, int textViewResourceId, 
        		List<TrekViewModel> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Passes null instead of convertView, so every row is inflated fresh and none is
        	// recycled.
        	View view = super.getView(position, null, parent);
        	ImageView iv = (ImageView) view.findViewById(R.id.trek_item_icon);
            TextView label = (TextView) view.findViewById(R.id.trek_item_label);

            TrekViewModel tvm = getItem(position);
            String text = tvm.Name;
            String bkgColor = tvm.Background;
            String icon = tvm.ImageName;
            
            label.setText(text);
            // Background must be a string Color.parseColor accepts, such as "#RRGGBB", or
            // parseColor throws IllegalArgumentException.
            view.setBackgroundColor(Color.parseColor(bkgColor));
            ResourceHelper.LoadImage(iv, ImageTypeEnum.Trek, icon);
            
            return view;
        }
    }    

	
    /**
     * Grid adapter for services; unlike TreksAdapter it lets the base class reuse convertView.
     */
    public class ServiceModelsAdapter extends ArrayAdapter<ServiceViewModel> {
    	public ServiceModelsAdapter(Context context, int resource, int textViewResourceId, 
    			List<ServiceViewModel> objects) {
    		super(context, resource, textViewResourceId, objects);
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View v = super.getView(position, convertView, parent);

    		ServiceViewModel svm = getItem(position);

    		ImageView iv = (ImageView) v.findViewById(R.id.service_item_icon);
    		ResourceHelper.LoadImage(iv, ImageTypeEnum.Service, svm.ImagePath);

    		TextView tv = (TextView) v.findViewById(R.id.service_item_label);
    		tv.setText(svm.Name);
    		
    		return v;
    	}
    }
	
    /**
     * Contract the host activity must implement; onAttach enforces it by casting.
     */
    public interface ITreksFragmentCallback {
		void onTrekSelected(TrekViewModel trek);
		void onFacebookSelected();
		void onTwitterSelected();
	}    
}
