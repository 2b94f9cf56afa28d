/*
 * Shows service ids as icons. For each cell, the code looks up the service's image name through
 * the data access singleton and loads that image into the cell's image view.
 */
package com.alvelor.treksInTheCity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;

import java.util.List;

public class ServicesStringAdapter extends ArrayAdapter<String> {

    /**
     * Holds the list passed to the constructor, the same list the base adapter serves items from.
     */
    public List<String> Services;


    public ServicesStringAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);

        Services = objects;
    }

    class ViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
            convertView = super.getView(position, null, parent);

        ViewHolder holder = (ViewHolder)convertView.getTag();
        ImageView imageView;
        if(holder != null)
        {
            imageView = holder.imageView;
        }
        else
        {
            // With no tag on the row, the icon view is looked up by id on every bind.
            imageView = (ImageView)convertView.findViewById(R.id.service_item_icon);
        }

        String serviceId = getItem(position);
        String serviceImageName = DataAccess.getInstance().GetServicePath(serviceId);
        // The image is loaded on every bind, so a recycled cell shows the icon of its current
        // service.
        ResourceHelper.LoadImage(imageView, ImageTypeEnum.Service, serviceImageName);

        return convertView;
    }
}
