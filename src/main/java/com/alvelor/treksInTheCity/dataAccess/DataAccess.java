/*
 * Reads the city, trek, location and service data for the device's language from the default Realm
 * and turns it into view models or plain values. The private getters open the Realm through
 * GetLocalizedData and hand it back paired with managed objects. The public caller reads what it
 * needs and then closes that Realm, so every value must be read before the close. When no
 * DataModel matches the language, the default language code is used instead. Location lists end in
 * ConvertLocationDataList, and DeleteAllRealmData empties the stored models in one transaction.
 */
package com.alvelor.treksInTheCity.dataAccess;

import android.location.Location;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.models.RealmString;
import com.alvelor.treksInTheCity.models.entities.AdModel;
import com.alvelor.treksInTheCity.models.entities.CityModel;
import com.alvelor.treksInTheCity.models.entities.DataModel;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.entities.PhotoModel;
import com.alvelor.treksInTheCity.models.entities.ServiceModel;
import com.alvelor.treksInTheCity.models.entities.TrekDataModel;
import com.alvelor.treksInTheCity.models.entities.TrekModel;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.alvelor.treksInTheCity.models.viewModels.ServiceViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataAccess extends BaseDataAccess {

    /**
     * Created on the first getInstance call and reused by all later calls.
     */
    protected static DataAccess _instance;

    public static DataAccess getInstance() {
        if (_instance == null)
            _instance = new DataAccess();

        return _instance;
    }

    /** Returns pair of default realm and matching data based on the language code */
    private Pair<Realm, DataModel> GetLocalizedData() {
        Realm realm = GetDefaultRealm();
        // findFirst gives null when no DataModel carries the current language code, which is what
        // triggers the fallback below.
        DataModel data = realm.where(DataModel.class).equalTo("LanguageCode", Constants.GetLanguageCode()).findFirst();

        if(data == null)    // If the City does not support this language, use the default.
            data = realm.where(DataModel.class).equalTo("LanguageCode", Constants.Default_LanguageCode).findFirst();

        // The Realm is left open here: the caller owns it and must close it after reading the
        // managed DataModel, because a managed object cannot be read once its Realm is closed.
        return new Pair<Realm, DataModel>(realm, data);
    }

    /**
     * The returned CityModel is managed, so the Realm may be closed only after its fields have
     * been read. It is null while no localized data is stored, and so are the values read from it.
     */
    private Pair<Realm, CityModel> GetCityData() {
        Pair<Realm, DataModel> localisedPair = GetLocalizedData();
        // The city is null when not even the default language has a DataModel.
        CityModel city = localisedPair.second == null ? null : localisedPair.second.getCity();
        return new Pair<Realm, CityModel>(localisedPair.first, city);
    }

    public String GetCityName() {
        Pair<Realm, CityModel> cityPair = GetCityData();
        String cityName = cityPair.second == null ? null : cityPair.second.getName();
        cityPair.first.close();
        return cityName;
    }

    @Override
    public String GetFacebookUrl() {
        Pair<Realm, CityModel> cityPair = GetCityData();
        String url = cityPair.second == null ? null : cityPair.second.getFacebookUrl();
        cityPair.first.close();
        return url;
    }

    @Override
    public String GetTwitterUrl() {
        Pair<Realm, CityModel> cityPair = GetCityData();
        String url = cityPair.second == null ? null : cityPair.second.getTwitterUrl();
        cityPair.first.close();
        return url;
    }

    @Override
    public Location GetCityCenter() {
        Pair<Realm, CityModel> cityPair = GetCityData();
        CityModel city = cityPair.second;
        // The Location is built from the managed city's coordinates before the close on the next
        // line; with no city the result is null.
        Location location = city == null ? null : LocationHelper.GetLocation(city.getCenterLatitude(), city.getCenterLongitude());
        cityPair.first.close();
        return location;
    }

    /************ TREKS **************/

    @Override
    public List<TrekViewModel> GetTreksVM() {
        // Stays null when GetTreks finds no localized data or the trek list is null; an empty
        // stored list gives an empty ArrayList instead.
        List<TrekViewModel> treks = null;
        Pair<Realm, RealmList<TrekDataModel>> dataPair = GetTreks();

        // A null pair means GetTreks already closed its Realm, so there is nothing left to close
        // here.
        if(dataPair != null) {
            if(dataPair.second == null) {
                dataPair.first.close();
            }
            else {
                treks = new ArrayList<TrekViewModel>();
                for(TrekDataModel dm : dataPair.second) {
                    // Each view model is built while the Realm is still open, since the managed
                    // TrekDataModel becomes unreadable after the close below.
                    TrekViewModel vm = new TrekViewModel(dm);
                    treks.add(vm);
                }

                dataPair.first.close();
            }
        }

        return treks;
    }

    /** Returns pair of default realm and matching treks */
    private Pair<Realm, RealmList<TrekDataModel>> GetTreks() {
        Pair<Realm, DataModel> localizedDataPair = GetLocalizedData();
        DataModel data = localizedDataPair.second;

        if(data == null) {
            // The Realm is closed before returning null, so a null result leaves the caller
            // nothing to close.
            localizedDataPair.first.close();
            return null;
        }

        RealmList<TrekDataModel> treks = data.getTreksInfo();

        return new Pair<Realm, RealmList<TrekDataModel>>(localizedDataPair.first, treks);
    }

    private Pair<Realm, TrekDataModel> GetTrekById(String trekId) {
        Pair<Realm, DataModel> localizedDataPair = GetLocalizedData();
        DataModel data = localizedDataPair.second;
        // The "Trek.TrekId" path follows the link from each TrekDataModel to its Trek; findFirst
        // yields null when no trek has this id.
        TrekDataModel treks = data.getTreksInfo().where().equalTo("Trek.TrekId", trekId).findFirst();

        return new Pair<Realm, TrekDataModel>(localizedDataPair.first, treks);
    }

    /************ LOCATIONS **************/

    /** Returns a list of Locations for a given Trek */
    @Override
    public List<LocationViewModel> GetLocationVMs(String trekId, boolean order) {
        Pair<Realm, List<LocationDataModel>> locationsPair = GetLocations(trekId, order);
        return ConvertLocationDataList(locationsPair);
    }

    /** Returns a list of Locations for a given Trek Id */
    private Pair<Realm, List<LocationDataModel>> GetLocations(String trekId, boolean order) {
        // Retrieves the trek information (containing the locations list)
        Pair<Realm, TrekDataModel> trekPair = GetTrekById(trekId);
        TrekDataModel trek = trekPair.second;
        // The ids are managed RealmString objects, so they are copied into plain Strings before
        // this Realm is closed; the list overload then opens its own Realm through
        // GetLocalizedData.
        RealmList<RealmString> ids = trek.getLocationIdData();

        // Get the locations matching the ids (or null)
        Pair<Realm, List<LocationDataModel>> locationsPair = null;
        // A trek without locations yields a null pair, which ConvertLocationDataList turns into a
        // null list.
        if(ids == null || ids.size() == 0) {         // Trek with no location assigned.
            trekPair.first.close();
            locationsPair = null;
        }
        else {
            List<String> listIds = new ArrayList<String>();
            for(RealmString id : ids)
                listIds.add(id.getValue());

            trekPair.first.close();
            locationsPair = GetLocations(listIds, order);
        }

        return locationsPair;
    }

    @Override
    public List<LocationViewModel> GetNearbyLocationsVM() {
        Pair<Realm, List<LocationDataModel>> locationsPair = GetNearbyLocations();
        return ConvertLocationDataList(locationsPair);
    }

    /** Returns a list of Locations ordered by distance */
    private Pair<Realm, List<LocationDataModel>> GetNearbyLocations() {
        // The device position is read once and captured by the comparator, so every comparison
        // measures from the same point.
        final Location location = LocationHelper.GetMyLocation();

        // Retrieves the localized data (containing the locations list)
        Pair<Realm, DataModel> dataPair = GetLocalizedData();
        RealmList<LocationDataModel> locations = dataPair.second.getLocationInformation();

        // Copied into an ArrayList so that sorting and trimming reorder only this list, never the
        // stored RealmList.
        List<LocationDataModel> locs = new ArrayList<LocationDataModel>(locations);

        Collections.sort(locs, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel locationData, LocationDataModel locationData2) {
                // Both distances are recomputed on every comparison, so a sort of n locations
                // calls GetDistance on the order of n log n times.
                double dist1 = LocationHelper.GetDistance(locationData, location);
                double dist2 = LocationHelper.GetDistance(locationData2, location);

                return Double.compare(dist1, dist2);
            }
        });

        // Keeps at most NumberOfItemsInNearby nearest entries. If that constant were 5, twelve
        // locations would be cut to the five closest and three locations would all be kept.
        int numItems = Math.min(locs.size(), Constants.NumberOfItemsInNearby);
        locs = locs.subList(0, numItems);

        return new Pair<Realm, List<LocationDataModel>>(dataPair.first, locs);
    }

    /** Returns a list of Locations for the given location ids */
    private Pair<Realm, List<LocationDataModel>> GetLocations(List<String> locationIds, boolean order) {
        Pair<Realm, List<LocationDataModel>> locationsPair = null;

        if(locationIds == null || locationIds.size() == 0)
            locationsPair = null;
        else {
            // The query starts with the first id, and each other id is added with or(). For ids
            // [a, b, a] this builds LocationId == a OR LocationId == b, because repeats of the
            // first id are skipped.
            String firstId = locationIds.get(0);

            // Get the locations matching the ids
            Pair<Realm, DataModel> localizedDataPair = GetLocalizedData();
            RealmQuery<LocationDataModel> query = localizedDataPair.second.getLocationInformation().where().equalTo("LocationId", firstId);
            for(String locId : locationIds) {
                if(!locId.equals(firstId))
                    query = query.or().equalTo("LocationId", locId);
            }

            // The query results do not follow the order of locationIds, so callers that need an
            // order pass order = true.
            RealmResults<LocationDataModel> dblocs = query.findAll();
            // With no match, the Realm is still returned with a null list so that
            // ConvertLocationDataList closes it.
            if(dblocs == null || dblocs.size() == 0) {
                locationsPair = new Pair<Realm, List<LocationDataModel>>(localizedDataPair.first, null);
            }
            else {
                List<LocationDataModel> locs = new ArrayList<LocationDataModel>(dblocs);
                // Sorting uses each location's stored distance value in ascending order, not the
                // device position as GetNearbyLocations does.
                if(order) {
                    Collections.sort(locs, new Comparator<LocationDataModel>() {
                        @Override
                        public int compare(LocationDataModel locationData, LocationDataModel locationData2) {
                            return Double.compare(locationData.getDistance(), locationData2.getDistance());
                        }
                    });
                }

                locationsPair = new Pair<Realm, List<LocationDataModel>>(localizedDataPair.first, locs);
            }
        }

        return locationsPair;
    }

    @Override
    public List<LocationViewModel> FindLocationVMs(String query) {
        Pair<Realm, List<LocationDataModel>> results = FindLocations(query);
        // A null pair short-circuits to a null list without calling the converter.
        return results == null ? null : ConvertLocationDataList(results);
    }

    private Pair<Realm, List<LocationDataModel>> FindLocations(String query) {
        Pair<Realm, List<LocationDataModel>> results;

        // isEmpty is true for both null and "", so a blank query opens no Realm at all.
        if(TextUtils.isEmpty(query))
            results = null;
        else {
            Pair<Realm, DataModel> localizedPair = GetLocalizedData();

            // A location matches when the query appears in its Name or in its LongDescription; the
            // false argument makes the comparison ignore case.
            RealmResults<LocationDataModel> dblocs = localizedPair.second.getLocationInformation()
                    .where().contains("Name", query, false)
                    .or().contains("LongDescription", query, false)
                    .findAll();

            if(dblocs == null || dblocs.size() == 0) {
                results = null;
                // With no hits the Realm is closed here and null is returned, so FindLocationVMs
                // returns null rather than an empty list.
                localizedPair.first.close();
            }
            else {
                // The results are capped at NumberOfSearchResults, and the managed subList must be
                // converted before its Realm is closed.
                int numItems = Math.min(dblocs.size(), Constants.NumberOfSearchResults);
                results = new Pair<Realm, List<LocationDataModel>>(localizedPair.first,
                        dblocs.subList(0, numItems));
            }
        }

        return results;
    }

    @Override
    public LocationViewModel GetLocationVM(String locationId) {
        Pair<Realm, LocationDataModel> dataPair = GetLocation(locationId);
        // The view model is built before the close on the next line, while the managed location
        // can still be read.
        LocationViewModel loc = LocationDataModel.GetViewModel(dataPair.second);
        dataPair.first.close();

        return loc;
    }

    /** Returns the realm and a single location if found or null */
    private Pair<Realm, LocationDataModel> GetLocation(String locationId) {
        Pair<Realm, DataModel> localizedDataPair = GetLocalizedData();
        RealmList<LocationDataModel> locations = localizedDataPair.second.getLocationInformation();

        // findFirst gives null when no location in the localized list has this id.
        LocationDataModel loc = locations.where().equalTo("LocationId", locationId).findFirst();
        return new Pair<Realm, LocationDataModel>(localizedDataPair.first, loc);
    }

    /************ SERVICES **************/

    public List<ServiceViewModel> GetServicesVM() {
        // Stays null when the localized data holds no services list; otherwise every service is
        // converted while the Realm is open and then the Realm is closed.
        List<ServiceViewModel> services = null;
        Pair<Realm, RealmList<ServiceModel>> dataPair = GetServices();

        if(dataPair != null) {
            if(dataPair.second == null) {
                dataPair.first.close();
            }
            else {
                services = new ArrayList<ServiceViewModel>();
                for(ServiceModel service : dataPair.second) {
                    ServiceViewModel vm = ServiceModel.GetViewModel(service);
                    services.add(vm);
                }

                dataPair.first.close();
            }
        }

        return services;
    }

    /** Returns a list of Services for the city */
    private Pair<Realm, RealmList<ServiceModel>> GetServices() {
        Pair<Realm, DataModel> localizedDataPair = GetLocalizedData();
        return new Pair<Realm, RealmList<ServiceModel>>(localizedDataPair.first,
                localizedDataPair.second.getServicesInfo());
    }

    /** Returns the path for a given service or null if it doesn't exist */
    public String GetServicePath(String serviceId) {
        Pair<Realm, RealmList<ServiceModel>> dataPair = GetServices();
        // Services are matched on their "Id" field, and the path is read before the Realm is
        // closed.
        ServiceModel service = dataPair.second.where().equalTo("Id", serviceId).findFirst();
        String path = null;

        if(service != null) {
            path = service.getPath();
        }
        dataPair.first.close();

        return path;
    }

    /************ CLEAN DATA **************/

    @Override
    protected void DeleteAllRealmData() {
        try {
            Realm realm = GetDefaultRealm();
            // All of the clears run inside one transaction, so the commit applies them together;
            // an exception skips the commit and only its stack trace is printed.
            realm.beginTransaction();

            realm.clear(AdModel.class);
            realm.clear(PhotoModel.class);
            realm.clear(ServiceModel.class);
            realm.clear(LocationDataModel.class);
            realm.clear(TrekModel.class);
            realm.clear(TrekDataModel.class);
            realm.clear(CityModel.class);
            realm.clear(DataModel.class);
            realm.clear(RealmString.class);

            realm.commitTransaction();
            realm.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<LocationViewModel> ConvertLocationDataList(Pair<Realm, List<LocationDataModel>> locationsPair) {
        List<LocationViewModel> locations = null;

        if(locationsPair != null) {
            if(locationsPair.second == null) {
                if (locationsPair.first != null)
                    locationsPair.first.close();
            }
            else {
                locations = new ArrayList<LocationViewModel>();
                for(LocationDataModel loc : locationsPair.second) {
                    LocationViewModel vm = LocationDataModel.GetViewModel(loc);
                    locations.add(vm);
                }

                locationsPair.first.close();
            }
        }

        return locations;
    }
}
