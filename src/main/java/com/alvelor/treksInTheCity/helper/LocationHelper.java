/*
 * Tracks the device location and measures distances from it to places, with the city center as
 * fallback. StartLocation registers one listener on the GPS and passive providers that stores each
 * new fix in the shared static _location and posts a LocationChangedEvent on the EventBus;
 * StopLocation removes it. GetMyLocation takes the last known fix and swaps in the city center
 * when there is none or the fix lies farther than Constants.MaxDistanceToCenter from it. Distance
 * helpers parse coordinate strings, treat 0 as missing and return 0 or null when out of range;
 * GetMarker builds map marker options from the type tag SetLocationType stores in a Location's
 * extras.
 */
package com.alvelor.treksInTheCity.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.entities.LocationDataModel;
import com.alvelor.treksInTheCity.models.enums.LocationMarkerType;
import com.alvelor.treksInTheCity.models.events.LocationChangedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import de.greenrobot.event.EventBus;

public class LocationHelper {
	private static LocationManager _locationManager;
	/**
	 * Last fix seen, written by the update listener and by CurrentLocation.
	 */
	private static Location _location;
	/**
	 * Loaded once from DataAccess and cached, tagged with the CityCenter type.
	 */
	private static Location _cityCenter;
	private static LocationListener _locationListener;
	
	/**
	 * Null or unparseable strings become 0, which the overload treats as missing and answers 0.
	 */
	public static double GetDistanceInMeters(String latStr, String lngStr){
		return GetDistanceInMeters(ParseDouble(latStr), ParseDouble(lngStr));
	}
	
	public static double GetDistance(double latitude, double longitude){
		// Meters to miles: 1609 meters gives about 1.0.
		return GetDistanceInMeters(latitude, longitude) * 0.00062137;
	}
	
	public static double GetDistanceInMeters(double latitude, double longitude){
		// A coordinate of exactly 0 counts as absent, so such places get distance 0.
		if (latitude == 0d || longitude == 0d)
			return 0d;
		
		// May be the city center rather than the device fix; see GetMyLocation.
		Location origin = GetMyLocation();
		if (origin == null)
			return 0d; //could not determine current location
		
		Location destination = new Location("");
		destination.setLatitude(latitude);
		destination.setLongitude(longitude);

		double distance = origin.distanceTo(destination);
		// Past the limit the result is 0, the same as missing; with a limit of 80467, a place
		// 90000 meters away reports 0.
		if (distance > Constants.MaxDistanceToCenter) //outside bounds
			distance = 0;
		return distance;
	}
	
	/**
	 * Unlike the other distance methods, gives -1 when either side is missing or the origin
	 * coordinates do not parse, and applies no distance limit.
	 */
	public static double GetDistance(LocationDataModel origin, Location destination){
		if (destination == null || origin == null)
			return -1;

		double distance = -1d;
		Location loc1 = GetLocation(origin.getLatitude(), origin.getLongitude());
		if (loc1 != null)
			distance =  loc1.distanceTo(destination);
		return distance;
	}
	
	public static String GetStringDistance(String latStr, String lngStr) {
		return GetStringDistance(ParseDouble(latStr), ParseDouble(lngStr));
	}
	
	public static String GetStringDistance(double latitude, double longitude){
		double distance = GetDistance(latitude, longitude);
		// Zero stands for missing coordinates, too far away, or the exact same spot; all give null
		// so callers show no distance.
		if (distance == 0)
			return null; //return nothing when > maxDistanceToCenter
		
		// Starts with a space; e.g. 1.234 gives " 1.23 miles".
		return String.format(" %.2f miles", distance);
	}
	
	public static String GetLocationDistance(LocationViewModel location){
		String lat = location.Latitude;
		String lng = location.Longitude;
		if (lat != null && !TextUtils.isEmpty(lat) && lng != null && !TextUtils.isEmpty(lng))
			return GetStringDistance(location.Latitude, location.Longitude);
		return null;
	}
	
	public static String GetLocationDistance(LocationDataModel location){
		String lat = location.getLatitude();
		String lng = location.getLongitude();
		if (lat != null && !TextUtils.isEmpty(lat) && lng != null && !TextUtils.isEmpty(lng))
			return GetStringDistance(lat, lng);
		return null;
	}
	
	@SuppressWarnings({ "MissingPermission" })
	private static LocationManager GetLocationManager(){
		if (_locationManager == null)
			_locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		return _locationManager;
	}
	
	public static void StartLocation(){
		try {
			// Each call builds a new listener and stores it so StopLocation can remove it.
			_locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					if (location != null ){
						// only notify the app when the new location differs from the previous one
						if (_location == null){ //we don't have an initial location, set it
							_location = location; 
						}
						else if (location.distanceTo(_location) == 0){ //same location - do nothing!
							return;		
						}
						
						//only update if changed...
						_location = location;
						NotifyLocationChanged(location);
					}
				}
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) { }
				@Override
				public void onProviderEnabled(String provider) { }
				@Override
				public void onProviderDisabled(String provider) { }
			};

			if (HasLocationPermissions()){
				// Updates come at most every 1 ms and only after moving 100 meters; both providers
				// feed the same listener.
				GetLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 100, _locationListener);
				GetLocationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1, 100, _locationListener);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void StopLocation(){
		try{
			if (_locationManager != null && _locationListener != null ){
				// On Android 6 and later, updates are removed only while fine or coarse permission
				// is granted; older versions grant permissions at install.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if (App.getAppContext().checkSelfPermission(
							Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
						App.getAppContext().checkSelfPermission(
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
							_locationManager.removeUpdates(_locationListener);
				}else{
					_locationManager.removeUpdates(_locationListener);
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static void NotifyLocationChanged(Location location){
		// Subscribers on the default EventBus get the new Location.
		EventBus.getDefault().post(new LocationChangedEvent(location));
	}

	public static LatLng GetLatLong(Location origin){
		if (origin == null)
			return null;
		return new LatLng(origin.getLatitude(), origin.getLongitude());
	}
	
	public static LatLng GetMyLatLng(){
		return GetLatLong(GetMyLocation());
	}

	/**
	 * Worked cases with limit 80467: no fix gives the center; a fix 100000 meters from the center
	 * gives the center; a fix 5000 meters away is returned tagged MyLocation.
	 */
	public static Location GetMyLocation(){
		Location location = CurrentLocation();
		if (location ==  null){
			location =  CityCenter();
		}else{
			Location c = CityCenter();
			// Without a city center the fix is kept.
			float d = c == null ? 0 : location.distanceTo(c);
			 
			if ( d > Constants.MaxDistanceToCenter)
				location = c; 
			else
				SetLocationType(location, LocationMarkerType.MyLocation);
		}

		return location;
	}
	

	@SuppressWarnings({ "MissingPermission" })
	private static Location CurrentLocation(){
		Location currentLocation = null;
		
		if (HasLocationPermissions()){
			try{
				// Tries the passive provider first, then GPS; a fix found here also updates
				// _location.
				currentLocation = GetLocationManager().getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				if (currentLocation == null)
					currentLocation = GetLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
				
				if (currentLocation != null)
					_location = currentLocation;
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return currentLocation;
	} 

	public static Location CityCenter(){
		if (_cityCenter == null){
			_cityCenter = DataAccess.getInstance().GetCityCenter();
			// If DataAccess returns null, nothing is cached and the next call asks again.
			SetLocationType(_cityCenter, LocationMarkerType.CityCenter);
		}
		return _cityCenter;
	}
	
	public static Location GetLocation(String latitude, String longitude){
		if (latitude == null || longitude == null || 
			TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))
			return null;
		
		Location location = null;
		double lat = ParseDouble(latitude);
		double lng = ParseDouble(longitude);
		// If either coordinate parses to 0 the result is null.
		if (lat != 0 && lng != 0){
			location = new Location("");
			location.setLatitude(lat);
			location.setLongitude(lng);
		}
		return location;
	}
	
	public static Location GetLocationDataLocation(LocationDataModel locationData){
		if (locationData == null)
			return null;
		
		Location location = LocationHelper.GetLocation(locationData.getLatitude(), locationData.getLongitude());
		// Tags the result with the Location type; a null result passes through untouched.
		SetLocationType(location, LocationMarkerType.Location);
		return location;
	}
	
	public static MarkerOptions GetMarker(Location location, String defaultTitle){
		if (location == null)
			return null;
		
		LocationMarkerType type = LocationMarkerType.Location; 
		
		String title = defaultTitle;

		// Without a type tag the marker keeps the Location type and the given default title.
		Bundle extras  = location.getExtras();
		if (extras != null && extras.containsKey(Constants.BUNDLE_LOCATION_TYPE)){
			type = LocationMarkerType.fromInt(extras.getInt(Constants.BUNDLE_LOCATION_TYPE));
			switch(type){
				case MyLocation:
					title = App.getAppContext().getString(R.string.map_pin_my_location);//"My Location";
					break;
				case CityCenter:
					title = App.getAppContext().getString(R.string.map_pin_city_center);//"City Center";
					break;
					default:
						break;
			}
		}
		
		// Hue in degrees for defaultMarker; 210 stays for any type not listed in the switch.
		float color = 210;
		switch(type){
			case MyLocation:
				color = 240; 
				break;
			case CityCenter:
				color = 300; 
				break;
			case Location:
				color = 0; 
				break;
			default:
				break;
		}
		
		MarkerOptions markerOptions = new MarkerOptions()
								.position(LocationHelper.GetLatLong(location))
								.title(title)
								.icon(BitmapDescriptorFactory.defaultMarker(color));
		
		return markerOptions;
	}
	
	/**
	 * Replaces any existing extras on the Location with a new bundle holding only the type.
	 */
	private static void SetLocationType(Location location, LocationMarkerType type){
		if (location != null ){
			Bundle extras = new Bundle();
			extras.putInt(Constants.BUNDLE_LOCATION_TYPE, type.getValue());
			location.setExtras(extras);
		}
	}
	
	private static boolean HasLocationPermissions(){
		boolean hasPermissions = true;
		Context ctx = App.getAppContext();
		// Before Android 6 permissions are granted at install, so the check stays true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			hasPermissions = ctx.checkSelfPermission(
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ctx.checkSelfPermission(
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermissions;
	}
	
	/**
	 * Spaces are removed first, so " 45.5 " gives 45.5; null or a parse failure gives 0, which
	 * callers read as missing.
	 */
	private static double ParseDouble(String str){
		double value = 0;
		if (str != null){
			str = str.replace(" ", "");
			try{
				value = Double.parseDouble(str);
			}catch(Exception ex){
				
			}
		}
		return value;
	}
}
