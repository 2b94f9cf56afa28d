/*
 * Holds a location's display fields as strings and builds sharing text from them. The coordinate
 * strings feed an android Location through LocationHelper, and the share URL is reused inside the
 * email body, so the ID and name should be set before any share text is built.
 */
package com.alvelor.treksInTheCity.models.viewModels;

import android.location.Location;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.infrastructure.App;

import java.util.List;

public class LocationViewModel {
    public String LocationId;
    public String Name;
    public String Latitude;
    public String Longitude;
    public String FullAddress;
    public String VisitsAllowed;
    public String LongDescription;
    public String Phone;
    public String Website;
    public String HoursOfOperation;
    public String ContactName;
    public String Email;
    public String ImageName;
    public List<String> ServiceIds;

    /**
     * Turns comma decimal separators into dots, so "45,5" becomes "45.5". It changes nothing
     * unless both coordinates are non-null.
     */
    public void CleanLocationCoordinates() {
        if (Latitude!= null && Longitude != null){
            Latitude = Latitude.replaceAll(",", ".");
            Longitude = Longitude.replaceAll(",", ".");
        }
    }

    public Location Location(){
        return LocationHelper.GetLocation(Latitude, Longitude);
    }

    /**
     * With LocationId "42" this yields CityUrl + "/?locationId=42"; a null ID is appended as the
     * text "null".
     */
    public String GetShareURL() {
        return Constants.CityUrl + "/?locationId=" + LocationId;
    }

    public String GetEmailSubject() {
        return String.format(App.getAppContext().getString(R.string.location_details_share_email_subject), Name);
    }

    /**
     * Returns null when the raw template can't be read. Otherwise the template is filled in this
     * order: share URL, name, full address, phone.
     */
    public String GetEmailMessage() {
        String emailMessage = ResourceHelper.GetRawResourceContent(R.raw.share_email_message);
        if (emailMessage == null) {
            return null;
        }
        return String.format(emailMessage, GetShareURL(), Name, FullAddress, Phone);
    }

    public String GetGenericMessage() {
        return String.format(App.getAppContext().getString(R.string.location_details_share_generic_message), Name);
    }


}
