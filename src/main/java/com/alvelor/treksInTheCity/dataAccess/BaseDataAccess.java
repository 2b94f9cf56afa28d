/*
 * Local data layer that keeps the city content in the default Realm and the user's favorites in a
 * separate Realm file. Initial content comes from bundled JSON parsed with BuildGson and written
 * by StoreData, which replaces the whole database; later updates are started through
 * WebServiceBusiness. Private queries return a Pair of the open Realm and its managed results,
 * because managed objects can only be read while their Realm is open; the public methods convert
 * them to plain values or view models and then close that Realm. Every favorite change is written
 * first and then posted on the default EventBus.
 */
package com.alvelor.treksInTheCity.dataAccess;

import android.location.Location;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.alvelor.treksInTheCity.business.WebServiceBusiness;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.helper.StorageHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.RealmString;
import com.alvelor.treksInTheCity.models.entities.CityModel;
import com.alvelor.treksInTheCity.models.entities.DataModel;
import com.alvelor.treksInTheCity.models.entities.FavoriteModel;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.entities.ResponseModel;
import com.alvelor.treksInTheCity.models.entities.TrekDataModel;
import com.alvelor.treksInTheCity.models.enums.FavoriteActionTypeEnum;
import com.alvelor.treksInTheCity.models.events.FavoriteLocationChangedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply DeleteAllRealmData, the fallback used when the database file itself cannot be
 * deleted.
 */
public abstract class BaseDataAccess {

    /*
    * Call the web service to check for the initial data to be ready in
    * the live server. Will return a callback when the initial data is done
    * */
    public void DeployInitialIfNeeded(final WebServiceBusiness.OnCallEnded callback){
        // Once bundled data has been stored, refreshing is left to the server version check, which
        // receives the callback; otherwise the bundled data is loaded synchronously.
        if(StorageHelper.GetDeployedInitialData()){
            DownloadUpdatedData(callback);
        }
        else {
            StoreInitialData();
            // Call the callback right away
            callback.webServiceCallEnded();
        }
    }


    /*
    * Get a new configuration of Realm with the current model
    * */
    RealmConfiguration _defaultConfig;

    protected Realm GetDefaultRealm(){
        Realm result;
        if(_defaultConfig == null){
            _defaultConfig = new RealmConfiguration.Builder(App.getAppContext()).build();
        }
        try {
            result = Realm.getInstance(_defaultConfig);
        }
        catch (RealmMigrationNeededException ex){
            Log.e("REALM ERROR", ex.toString());
            try {
                // Deleting the file drops the outdated schema; StoreInitialData then refills it
                // and reopens the Realm through this same method, where the fresh file no longer
                // needs migration.
                Realm.deleteRealm(_defaultConfig);
                //Realm file has been deleted.
                StoreInitialData();
                result = Realm.getInstance(_defaultConfig);
            }
            catch (Exception ex2){
                Log.e("REALM ERROR", ex2.toString());
                // Last attempt; any exception it throws reaches the caller.
                result = Realm.getInstance(_defaultConfig);
            }
        }
        return result;
    }

    //region Initial and Live Data Loading
    /*
    * Retrieve the initial data from local store and keep it in the Realm DB
    * */
    public void StoreInitialData(){
        // Errors are printed and swallowed, so callers get no failure signal; the deployed flag
        // stays unset in that case because it is written last, and the next DeployInitialIfNeeded
        // loads the bundled data again.
        try{
            Date startDate = new Date();
            Log.d("StoreInitialData", "Start: " + startDate.toString());

            //get json from local initial file.
            String json = ResourceHelper.GetInitialJSON();
            Type type = new TypeToken<ResponseModel<List<DataModel>>>(){}.getType();
            ResponseModel<List<DataModel>> initialLocalModel = BuildGson().fromJson(json, type);
            // StoreData replaces the whole database, so only this data set remains afterwards.
            StoreData(initialLocalModel.Data);

    /*
    * Retrieve the json city data from local store and keep it in the local folder.
    * */
            ResourceHelper.CopyInitialData();

            //Finish the initial data load
            StorageHelper.SetDeployedInitialData(true);
            Date endDate = new Date();
            Log.d("StoreInitialData", "End: " + endDate.toString());
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /*
    * Create and load all the Realm objects to store the data
    * */
    public void StoreData(final List<DataModel> data){
        //Clean previous data
        ClearRealmData();
        // The file is deleted first, so the transaction below starts from an empty database; if
        // deletion throws, ClearRealmData falls back to DeleteAllRealmData.
        Realm realm = GetDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealm(data);
        // Each model is also passed to DataModel.AddToRealm inside the same transaction, before
        // the single commit.
        for (DataModel d : data) {
            DataModel.AddToRealm(d, realm);
        }
        realm.commitTransaction();
        realm.close();
        //Set city version
        DataModel sampleData = data.get(0);
        // data must hold at least one element: the city version is read from the first model, an
        // unmanaged input object that stays readable after the Realm is closed.
        StorageHelper.SetCityVersion(sampleData.getCity().getVersion());
    }

    /*
    * Get the version of the web service data
    * And download the new data to storage in case it is newer
    * */
    public void DownloadUpdatedData(final WebServiceBusiness.OnCallEnded callback){
        // The version check and any download run asynchronously in WebServiceBusiness, which is
        // handed the callback.
        WebServiceBusiness.GetInstance().GetVersionFromWebService(callback);
    }
    //endregion

    protected abstract void DeleteAllRealmData();

    //region General Queries
    //region Realm
    /*
    * Get access to all the models for the current language
    * It is of type DataModel
    * */
    private Pair<Realm, DataModel> GetLocalizedData(){
        //open the realm in the default configuration
        Realm realm = GetDefaultRealm();
        // Tries the device language first and falls back to the default language; the result is
        // null if neither is stored, and the returned Realm stays open for the caller to close.
        DataModel result = realm.where(DataModel.class)
                .equalTo("LanguageCode", Constants.GetLanguageCode())
                .findFirst();
        if(result == null){
            result = realm.where(DataModel.class)
                    .equalTo("LanguageCode", Constants.Default_LanguageCode)
                    .findFirst();
        }
        return new Pair<Realm, DataModel>(realm, result);
    }

    /*
    * Get the general information about the city
    * */
    private Pair<Realm, CityModel> GetCityData(){
        Pair<Realm, DataModel> localized = GetLocalizedData();
        // Assumes localized data exists; the caller owns the returned Realm.
        CityModel city = localized.second.getCity();
        return new Pair<Realm, CityModel>(localized.first, city);
    }

    /*
    * Get the city facebook page url
    * */
    public String GetFacebookUrl(){
        Pair<Realm, CityModel> cityData = GetCityData();
        String result = cityData.second.getFacebookUrl();
        // The URL is read before closing, since managed fields cannot be read once their Realm is
        // closed.
        cityData.first.close();
        return result;
    }

    /*
    * Get the city twitter page url
    * */
    public String GetTwitterUrl(){
        Pair<Realm, CityModel> cityData = GetCityData();
        String result = cityData.second.getTwitterUrl();
        cityData.first.close();
        return result;
    }

    /*
    * Get a location object with the center of the city
    * */
    public Location GetCityCenter(){
        Pair<Realm, CityModel> cityData = GetCityData();
        CityModel city = cityData.second;
        // Coordinates are copied into a new Location before the Realm is closed.
        Location result = LocationHelper.GetLocation(city.getCenterLatitude(), city.getCenterLongitude());
        cityData.first.close();
        return result;
    }

    /*
    * Convert the results for the query GetTreks to TrekViewModels
    * */
    public List<TrekViewModel> GetTreksVM(){
        // Returns null when there is no localized data or no trek list; the Realm is closed on
        // every path that opens one.
        List<TrekViewModel> result = null;
        Pair<Realm, RealmList<TrekDataModel>> data = GetTreks();
        if(data != null){
            if(data.second == null) data.first.close();
            else {
                result = new ArrayList<TrekViewModel>();
                for (TrekDataModel m : data.second) {
                    // Each view model is built while the Realm is still open.
                    TrekViewModel trekVM = new TrekViewModel(m);
                    result.add(trekVM);
                }
                data.first.close();
            }
        }
        return result;
    }

    /*
    * Get the treks of this city as a list of TrekDataModels
    * */
    private Pair<Realm, RealmList<TrekDataModel>> GetTreks(){
        Pair<Realm, DataModel> localized = GetLocalizedData();
        DataModel data = localized.second;
        // With no localized data the Realm is closed here and null is returned, so callers must
        // not close it again.
        if(data == null) {
            localized.first.close();
            return null;
        }
        RealmList<TrekDataModel> treks = data.getTreksInfo();
        return new Pair<Realm, RealmList<TrekDataModel>>(localized.first, treks);
    }

    /*
    * Get a specific trek of this city by its ID
    * */
    private Pair<Realm, TrekDataModel> GetTrekById(String id){
        Pair<Realm, DataModel> localized = GetLocalizedData();
        DataModel data = localized.second;
        // Link query through each trek's Trek field; trekDataModel is null when no trek has this
        // id.
        TrekDataModel trekDataModel = data.getTreksInfo().where().equalTo("Trek.TrekId", id).findFirst();
        return new Pair<Realm, TrekDataModel>(localized.first, trekDataModel);
    }

    /*
    * Get the view models of the locations for a specific trek
    * */
    public List<LocationViewModel> GetLocationVMs(String trekId, boolean orderedByDistance){
        Pair<Realm, List<LocationDataModel>> locations = GetLocations(trekId, orderedByDistance);
        return ConvertLocationDataList(locations);
    }

    /*
    * Get all the locations for a specific trek
    * */
    private Pair<Realm, List<LocationDataModel>> GetLocations(String trekId, boolean orderedByDistance){
        Pair<Realm, TrekDataModel> trekDM = GetTrekById(trekId);
        TrekDataModel trek= trekDM.second;
        // The trek must exist, since the result of GetTrekById is dereferenced here without a
        // check.
        RealmList<RealmString> locationIds = trek.getLocationIdData();
        Pair<Realm, List<LocationDataModel>> result = null;
        // A trek with no location ids yields null after its Realm is closed.
        if(locationIds == null || locationIds.size() == 0) trekDM.first.close();
        else{
            // Ids are copied to plain strings so this Realm can be closed before the list overload
            // opens a new one.
            List<String> ids = new ArrayList<String>();
            for (RealmString locationId : locationIds) {
                ids.add(locationId.getValue());
            }
            trekDM.first.close();
            result = GetLocations(ids, orderedByDistance);
        }
        return result;
    }

    /*
    * Get the view models for the locations nearest to the user
    * */
    public List<LocationViewModel> GetNearbyLocationsVM(){
        Pair<Realm, List<LocationDataModel>> locations = GetNearbyLocations();
        return ConvertLocationDataList(locations);
    }

    /*
    * Get the locations closest to the user
    * */
    private Pair<Realm, List<LocationDataModel>> GetNearbyLocations(){
        // The user's position is read once and shared by every comparison.
        final Location myLocation = LocationHelper.GetMyLocation();
        Pair<Realm, DataModel> localized = GetLocalizedData();
        // Assumes localized data exists.
        RealmList<LocationDataModel> locations = localized.second.getLocationInformation();
        List<LocationDataModel> fullList = new ArrayList<LocationDataModel>(locations);
        //Sort by distance
        Collections.sort(fullList, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel locationDM, LocationDataModel locationDM2) {
                // Distances are recomputed from the user's position on each comparison, not read
                // from the stored distance value.
                double distance1 = LocationHelper.GetDistance(locationDM, myLocation);
                double distance2 = LocationHelper.GetDistance(locationDM2, myLocation);
                return Double.compare(distance1, distance2);
            }
        });
        // Keeps at most NumberOfItemsInNearby entries, as a view over the plain sorted copy; with
        // fewer locations than the limit, all of them are kept.
        int topLength = Math.min(fullList.size(), Constants.NumberOfItemsInNearby);
        //Get top items
        return new Pair<Realm, List<LocationDataModel>>(localized.first, fullList.subList(0, topLength));
    }

    private Pair<Realm, List<LocationDataModel>> GetLocations(List<String> locationIds, boolean orderedByDistance){
        // Returns null without opening a Realm for a null or empty id list.
        if(locationIds == null || locationIds.size() == 0) return null;

        String firstId = locationIds.get(0);
        Pair<Realm, DataModel> localized = GetLocalizedData();
        RealmQuery<LocationDataModel> query = localized.second.getLocationInformation().where()
                .equalTo("LocationId", firstId);
        // Builds LocationId == first OR LocationId == each other id; ids equal to the first are
        // skipped, so ids [a, b, a] give LocationId == a OR LocationId == b.
        for (String locationId : locationIds) {
            if(!locationId.equals(firstId)){
                query = query.or().equalTo("LocationId", locationId);
            }
        }
        RealmResults<LocationDataModel> result = query.findAll();
        if(result == null || result.size() == 0) {
            // No match still returns the open Realm with a null list, which
            // ConvertLocationDataList closes.
            return new Pair<Realm, List<LocationDataModel>>(localized.first, null);
        }
        else{
            List<LocationDataModel> fullList = new ArrayList<LocationDataModel>(result);
            //Sort by distance
            if(orderedByDistance){
                // Sorting uses each location's stored distance value; without the flag, the order
                // is whatever the query returns.
                Collections.sort(fullList, new Comparator<LocationDataModel>() {
                    @Override
                    public int compare(LocationDataModel locationDM, LocationDataModel locationDM2) {
                        return Double.compare(locationDM.getDistance(), locationDM2.getDistance());
                    }
                });
            }
            return new Pair<Realm, List<LocationDataModel>>(localized.first, fullList);
        }
    }

    /*
    * Get the locations that contain a specific string
    * */
    public List<LocationViewModel> FindLocationVMs(String nameSubstring){
        Pair<Realm, List<LocationDataModel>> data = FindLocations(nameSubstring);
        return data == null? null: ConvertLocationDataList(data);
    }

    private Pair<Realm, List<LocationDataModel>> FindLocations(String nameSubstring){
        Pair<Realm, List<LocationDataModel>> result = null;
        // Null or empty text returns null before any Realm is opened.
        if(TextUtils.isEmpty(nameSubstring)) return result;

        Pair<Realm, DataModel> localized = GetLocalizedData();
        // Case-insensitive match on either the name or the long description.
        RealmResults<LocationDataModel> data = localized.second.getLocationInformation().where()
                .contains("Name", nameSubstring, false)
                .or()
                .contains("LongDescription", nameSubstring, false)
                .findAll();
        if(data == null || data.size() == 0) localized.first.close();
        else {
            int topLength = Math.min(data.size(), Constants.NumberOfSearchResults);
            // Returns at most NumberOfSearchResults matches as a view over the live results, so
            // the Realm must stay open until they are converted.
            return new Pair<Realm, List<LocationDataModel>>(localized.first, data.subList(0, topLength));
        }
        return result;
    }

    /*
    * Get all the information of a specific location by ID
    * */
    public LocationViewModel GetLocationVM(String locationId){
        Pair<Realm, LocationDataModel> data = GetLocation(locationId);
        // data.second is null when no location has this id; the Realm is closed only after the
        // view model is built.
        LocationViewModel result = LocationDataModel.GetViewModel(data.second);
        data.first.close();
        return result;
    }

    /*
    * Get the location from the BD
    * */
    private Pair<Realm, LocationDataModel> GetLocation(String locationId){
        Pair<Realm, DataModel> localized = GetLocalizedData();
        RealmList<LocationDataModel> locations = localized.second.getLocationInformation();
        // Searches only the locations of the localized data set.
        LocationDataModel location = locations.where()
                .equalTo("LocationId", locationId)
                .findFirst();
        return new Pair<Realm, LocationDataModel>(localized.first, location);
    }

    /*
    * Get Realm database out of the way
    * */
    public void ClearRealmData(){
        try {
            // Builds a configuration matching the default one instead of reusing _defaultConfig,
            // so it does not depend on GetDefaultRealm having run.
            RealmConfiguration config = new RealmConfiguration.Builder(App.getAppContext()).build();
            Realm.deleteRealm(config);
        }
        catch (Exception ex){
            ex.printStackTrace();
            // If the file cannot be deleted, the subclass clears the data instead.
            DeleteAllRealmData();
        }
    }
    //endregion
    
    /*
    * Get the a list of strings from a list of RealmStrings
    * */
    public List<String> GetStringsList(List<RealmString> rss){
        List<String> result;
        // Null input gives null; empty input gives an empty list.
        if(rss == null) result = null;
        else {
            result = new ArrayList<String>();
            for (RealmString rs : rss) {
                result.add(rs.getValue());
            }
        }
        return result;
    }

    /*
    * Get the the a list of strings
    * take care of closing the Realm instance
    * */
    public List<String> GetStringsList(Pair<Realm, List<RealmString>> data){
        List<String> result = null;
        if(data != null){
            // A null list still closes its Realm and leaves the result null; otherwise the Realm
            // is closed after the strings are copied.
            if(data.second == null) {
                if(data.first != null)data.first.close();
            }
            else {
                result = GetStringsList(data.second);
                data.first.close();
            }
        }
        return result;
    }

    /*
    * Get the Specific Data model into a specific view model
    * take care of closing the Realm instance
    * */
    public List<LocationViewModel> ConvertLocationDataList(Pair<Realm, List<LocationDataModel>> locations){
        // Takes ownership of the Realm in the pair: it is closed whether or not a list is present,
        // and a null pair yields null.
        List<LocationViewModel> result = null;
        if(locations != null){
            if(locations.second == null) {
                if(locations.first != null)locations.first.close();
            }
            else {
                result = new ArrayList<LocationViewModel>();
                for (LocationDataModel location : locations.second) {
                    // Conversion runs before the close below, while the managed objects are still
                    // readable.
                    LocationViewModel locationVM = LocationDataModel.GetViewModel(location);
                    result.add(locationVM);
                }
                locations.first.close();
            }
        }
        return result;
    }

    /*
    * Build GSON custom: skips RealmObject's own fields
    * and reads RealmLists of RealmStrings from JSON string arrays
    * */
    public static Gson BuildGson(){
        // Only this exact generic type gets the custom adapter; other lists keep Gson's default
        // handling.
        Type type = new TypeToken<RealmList<RealmString>>(){}.getType();
        //The following Gson Builder is ok with RealmLists
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy(){
            @Override
            public boolean shouldSkipField(FieldAttributes f){
                // Skips fields declared on the RealmObject base class itself, leaving the model's
                // own fields intact.
                return f.getDeclaringClass().equals(RealmObject.class);
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz){
                return false;
            }
        }).registerTypeAdapter(type, new TypeAdapter<RealmList<RealmString>>() {
                @Override
                public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {

                }

                @Override
                public RealmList<RealmString> read(JsonReader in) throws IOException {
                    // Reads a JSON array of strings, e.g. ["a","b"], into two RealmString entries
                    // wrapping a and b.
                    RealmList<RealmString> result = new RealmList<RealmString>();
                    in.beginArray();
                    while (in.hasNext()) {
                        result.add(new RealmString(in.nextString()));
                    }
                    in.endArray();
                    return result;
                }
            }).create();

        return gson;
    }
    //endregion

    //region The Rest
    RealmConfiguration _favoritesRealmConfig;

    /**
     * Favorites live in their own file named favorites.realm, so deleting the default-configured
     * file in ClearRealmData leaves them in place; a schema change wipes this file instead of
     * migrating it.
     */
    public RealmConfiguration FavoritesConfig(){
        if(_favoritesRealmConfig == null){
            _favoritesRealmConfig = new RealmConfiguration.Builder(App.getAppContext())
                    .name("favorites.realm")
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return _favoritesRealmConfig;
    }

    /**
     * Both paths post a change event, except adding an id that is already a favorite.
     */
    public void SetFavorite(String locationId, boolean setAsFavorite){
        if(setAsFavorite) AddFavorite(locationId);
        else RemoveFavorite(locationId);
    }

    public void AddFavorites(List<String> locationIds){
        // A null or empty list returns before opening the Realm and posts no event.
        if(locationIds == null || locationIds.size() == 0) return;
        Realm realm = Realm.getInstance(FavoritesConfig());
        realm.beginTransaction();
        for (String locationId : locationIds) {
            // Ids already stored are skipped, yet the event below carries the full input list.
            FavoriteModel existingFavorite = realm.where(FavoriteModel.class)
                    .equalTo("locationId", locationId)
                    .findFirst();
            if(existingFavorite != null) continue;
            FavoriteModel favoriteModel = new FavoriteModel();
            favoriteModel.setLocationId(locationId);
            realm.copyToRealm(favoriteModel);
        }
        realm.commitTransaction();
        realm.close();
        NotifyFavoritesChanged(FavoriteActionTypeEnum.AddMultipleLocations, locationIds);
    }

    public void AddFavorite(String locationId){
        // An existing favorite returns early with no event; that check opens and closes its own
        // Realm instance.
        if(LocationIsFavorite(locationId)) return;
        Realm realm = Realm.getInstance(FavoritesConfig());
        realm.beginTransaction();
        FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.setLocationId(locationId);
        realm.copyToRealm(favoriteModel);
        realm.commitTransaction();
        realm.close();
        NotifyFavoritesChanged(FavoriteActionTypeEnum.AddOneLocation, locationId);
    }


    public void RemoveFavorite(String locationId){
        Realm realm = Realm.getInstance(FavoritesConfig());
        FavoriteModel favoriteModel = realm.where(FavoriteModel.class)
                .equalTo("locationId", locationId)
                .findFirst();
        // The event below is posted even when no favorite with this id was stored.
        if(favoriteModel != null){
            realm.beginTransaction();
            favoriteModel.removeFromRealm();
            realm.commitTransaction();
        }
        realm.close();
        NotifyFavoritesChanged(FavoriteActionTypeEnum.RemoveOneLocation, locationId);
    }

    public void RemoveAllFavorites(){
        Realm realm = Realm.getInstance(FavoritesConfig());
        RealmResults<FavoriteModel> favoriteModels = realm.allObjects(FavoriteModel.class);
        realm.beginTransaction();
        try
        {
            // Removing from the live results shrinks them, so index 0 is removed until the results
            // are empty.
            while (favoriteModels.size() > 0)
            favoriteModels.remove(0);
            realm.commitTransaction();
            realm.close();
        }
        catch (Exception ex){
            // On failure the writes are rolled back; the event below is posted either way.
            realm.cancelTransaction();
            ex.printStackTrace();
        }
        NotifyFavoritesChanged(FavoriteActionTypeEnum.RemoveAllLocations);
    }

    /**
     * The caller owns the returned Realm and must close it when done with the results, which stay
     * live only while it is open.
     */
    public Pair<Realm, RealmResults<FavoriteModel>> GetFavoriteIds(){
        Realm realm = Realm.getInstance(FavoritesConfig());
        return new Pair<Realm, RealmResults<FavoriteModel>>(realm,
                realm.where(FavoriteModel.class)
                        .findAll());
    }

    public List<LocationViewModel> GetFavoriteLocationVMs(){
            return ConvertLocationDataList(GetFavoriteLocations());
    }

    private Pair<Realm, List<LocationDataModel>> GetFavoriteLocations(){
        Pair<Realm, RealmResults<FavoriteModel>> data = GetFavoriteIds();
        if(data == null) return null;
        else{
            RealmResults<FavoriteModel> favoriteModels = data.second;
            // No favorites closes the Realm and returns null.
            if(favoriteModels == null || favoriteModels.size() == 0) {
                data.first.close();
                return null;
            }
            else {
                List<String> ids = new ArrayList<String>();
                for (FavoriteModel favoriteModel : favoriteModels) {
                    ids.add(favoriteModel.getLocationId());
                }
                data.first.close();
                // Ids are copied before closing so the lookup can open the default Realm; results
                // come back sorted by stored distance.
                return GetLocations(ids, true);
            }
        }
    }


    private void NotifyFavoritesChanged(FavoriteActionTypeEnum actionType){
        // Every favorite change is broadcast on the default EventBus so subscribers can refresh.
        EventBus.getDefault().post(new FavoriteLocationChangedEvent(actionType));
    }

    private void NotifyFavoritesChanged(FavoriteActionTypeEnum actionType, String locationId){
        EventBus.getDefault().post(new FavoriteLocationChangedEvent(actionType, locationId));
    }

    private void NotifyFavoritesChanged(FavoriteActionTypeEnum actionType, List<String> locationIds){
        EventBus.getDefault().post(new FavoriteLocationChangedEvent(actionType, locationIds));
    }

    public boolean LocationIsFavorite(String locationId){
        Realm realm = Realm.getInstance(FavoritesConfig());
        FavoriteModel favoriteModel = realm.where(FavoriteModel.class)
                .equalTo("locationId", locationId)
                .findFirst();
        // Only presence is returned, so the Realm can be closed right after the query.
        realm.close();
        return favoriteModel != null;
    }
//endregion
}
