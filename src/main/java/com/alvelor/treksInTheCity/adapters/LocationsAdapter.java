/*
 * Binds a list of location view models to row views. Each row shows a thumbnail, a name, a
 * distance text when one is available, and a grid of service icons fed by a nested services
 * adapter. The ArrayAdapter base inflates the rows, and a holder stored in each row's tag caches
 * its child views so recycled rows skip the lookups. The adapter also collects the ids of the
 * locations it holds and declares the callbacks a locations screen uses to load data and to report
 * selection, removal and map requests.
 */
package com.alvelor.treksInTheCity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter extends ArrayAdapter<LocationViewModel> {

    /**
     * Kept to build each row's services grid adapter.
     */
    private Context _context;
    public LocationsAdapter(Context context, int resource, int textViewResourceId, List<LocationViewModel> objects) {
        super(context, resource, textViewResourceId, objects);
        _context = context;
    }

    /**
     * Caches a row's child views; it becomes the row's tag the first time that row is bound.
     */
    class ViewHolder {
        ImageView imageView;
        TextView titleLabel;
        LinearLayout distanceContainer;
        TextView distanceValue;
        GridView servicesGridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
            convertView = super.getView(position, null, parent);

        // A null tag marks a freshly inflated row whose child views have not been looked up yet.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        ImageView imageView;
        TextView titleLabel;
        LinearLayout distanceContainer;
        TextView distanceValue;
        GridView servicesGridView;
        if(holder != null)
        {
            imageView = holder.imageView;
            titleLabel = holder.titleLabel;
            distanceContainer = holder.distanceContainer;
            distanceValue = holder.distanceValue;
            servicesGridView = holder.servicesGridView;
        }
        else
        {
            holder = new ViewHolder();
            convertView.setTag(holder);
            imageView = (ImageView)convertView.findViewById(R.id.location_item_icon);
            holder.imageView = imageView;

            titleLabel = (TextView)convertView.findViewById(R.id.location_item_title_label);
            holder.titleLabel = titleLabel;

            distanceContainer = (LinearLayout)convertView.findViewById(R.id.location_item_distance_container);
            holder.distanceContainer = distanceContainer;

            distanceValue = (TextView)convertView.findViewById(R.id.location_item_distance_value);
            holder.distanceValue = distanceValue;

            servicesGridView = (GridView)convertView.findViewById(R.id.gridView_services);
            holder.servicesGridView = servicesGridView;
        }

        LocationViewModel info = getItem(position);

        // Rows show the thumbnail copy kept in the Thumbs subfolder.
        ResourceHelper.LoadImage(imageView, ImageTypeEnum.Location, info.ImageName, Constants.PATH_DATA_THUMBS_FOLDER);
        String title = info.Name;
        String distance = LocationHelper.GetStringDistance(info.Latitude, info.Longitude);

        List<String> services = info.ServiceIds;
        // A new services adapter is made on each bind. A null or empty service list clears the
        // grid's adapter, so a recycled row does not keep the previous location's icons.
        if(services != null && services.size() > 0){
            ServicesStringAdapter serviceAdapter = new ServicesStringAdapter(_context, R.layout.grid_item_locations_service, R.id.service_item_label, services);
            servicesGridView.setAdapter(serviceAdapter);
        }else
            servicesGridView.setAdapter(null);

        titleLabel.setText(title);

        // Visibility is set in both branches because rows are recycled; a reused row hidden for
        // one location must be shown again for the next.
        if(distance == null) {
            distanceContainer.setVisibility(View.GONE);
        }else{
            distanceContainer.setVisibility(View.VISIBLE);
            distanceValue.setText(distance);
        }

        return convertView;
    }

    /**
     * Walks the adapter's current items in row order with getCount and getItem. Example: three
     * items give a list of their three LocationId values in that order.
     */
    public List<String> GetIds(){
        List<String> ids = new ArrayList<>();
        for(int i = 0; i < getCount(); i++)
            ids.add(getItem(i).LocationId);
        return ids;
    }

    /**
     * Callbacks a locations screen uses to load data by trek id and source and to report
     * selection, removal and map requests.
     */
    public interface OnLocationsFragmentListener {
        List<LocationViewModel> LoadData(String trekId, LocationsSourceTypeEnum sourceTypeEnum);

        void onLocationSelected(LocationViewModel location, LocationsSourceTypeEnum sourceTypeEnum);

        void onLocationRemoved(String locationId);

        void onShowFavoritesOnMapSelected();

        void onShowAllOnMapSelected(String trekId, String title);
    }

}
