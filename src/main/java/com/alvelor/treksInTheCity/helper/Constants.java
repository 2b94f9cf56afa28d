/*
 * Holds app-wide settings as static fields: the server endpoint and URLs built from it, distance
 * and list size limits, map settings, the two-pane flag, data folder names and bundle keys. Many
 * fields are not final and can be changed at run time; for example TwoPanes is read by the search
 * tab to choose row selection behavior. GetMediaURL and GetPhotoById build request URLs from
 * APIEndPoint, and PauseOnScroll hands out one shared listener for the image loader.
 */
package com.alvelor.treksInTheCity.helper;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;

import java.util.Locale;

public class Constants {
	/**
	 * Given to PauseOnScrollListener so image loading pauses while a list scrolls and while it
	 * flings.
	 */
	public final static boolean PAUSE_ON_SCROLL = true;
	public final static boolean PAUSE_ON_FLING = true;
	
	public static String CityId = "CB484B29-7C59-4EEE-8087-39DF63463276";
	public static String APIEndPoint = "http://api.example";
	/**
	 * Computed once when the class loads; later changes to APIEndPoint do not update it.
	 */
	public static String CityUrl = APIEndPoint + "/";
	/**
	 * Copied from FlavorConstants when this class loads; LocationHelper uses it as the cutoff for
	 * reported distances and for falling back to the city center.
	 */
	public static float MaxDistanceToCenter = FlavorConstants.MaxDistanceToCenter; //meters
	public static int NumberOfItemsInNearby = 10;
	public static int NumberOfSearchResults = 10;
	
	public static String DonateURL = "http://charity.example/donate";
	public static String VolunteerURL = "http://charity.example/Volunteer";
	
	public static int MapBoundsPadding = 60;
	public static int MapInitialZoom = 8;
	
	/**
	 * When true, search results use single choice mode and keep the tapped row selected.
	 */
	public static boolean TwoPanes = false;
	public static String Default_LanguageCode = "en";
	
	private static PauseOnScrollListener _pauseOnScroll;

	public static final String PATH_DATA_FOLDER = "/data/";
	public static final String PATH_DATA_THUMBS_FOLDER = "Thumbs";
	public static final String PATH_DATA_LOCATIONS_FOLDER = "Locations";
	public static final String PATH_DATA_SERVICES_FOLDER = "Services";
	public static final String PATH_DATA_TREKICONS_FOLDER = "TrekIcons";
	public static final String PATH_DATA_ADS_FOLDER = "AdImages";
	public static final String PATH_DATA_INITIAL_ASSETS_FOLDER = "initialData/";
	

	public static String GetLanguageCode(){
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Gives "" for English and the language code otherwise, e.g. "fr" stays "fr".
	 */
	public static String GetLanguageCodePrefix(){
		String s = GetLanguageCode();
		return s.equals("en") ? "" : s;
	}
	
	public static String GetMediaURL(ImageTypeEnum type, String volumeImage){
		// Parts are joined with no slash added, and the path is URL-encoded. For example, type
		// value 2 and path "a b.jpg" give APIEndPoint + "api/getMedia?imagePath=a%20b.jpg&mediaType=2&".
		String url = APIEndPoint +  "api/getMedia?imagePath=" + Uri.encode(volumeImage) + "&mediaType=" + type.getValue() + "&";
		return url;
	}
	
	public static String GetPhotoById(String photoId){
		// photoId is appended as is, without the Uri.encode step GetMediaURL uses.
		return APIEndPoint + "api/getPhoto" + "?id=" + photoId;
	}
	
	public static PauseOnScrollListener PauseOnScroll(){
		// Created on the first call and the same instance returned after that.
		if (_pauseOnScroll == null)
			_pauseOnScroll = new PauseOnScrollListener(ImageLoader.getInstance(), PAUSE_ON_SCROLL, PAUSE_ON_FLING);
		return _pauseOnScroll;
	}
	
	//bundle constants
	public static String BUNDLE_ID = "id";
	/**
	 * Keys for Bundle extras; BUNDLE_LOCATION_TYPE is also used by LocationHelper to tag Location
	 * extras.
	 */
	public static String BUNDLE_LOCATION_ID = "locationid";
	public static String BUNDLE_TREK_ID = "trekid";
	public static String BUNDLE_TITLE = "title";
	public static String BUNDLE_URL = "url";
	public static String BUNDLE_CONTENT = "content";
	public static String BUNDLE_MAP_TYPE = "mapType";
	public static String BUNDLE_VISIBLE = "visible";
	public static String BUNDLE_LOCATIONS_SOURCE_TYPE = "locationsSourceType";
	public static String BUNDLE_LOCATION_TYPE = "locationType";
	public static String BUNDLE_HAS_OPTIONS_MENU = "hasOptionsMenu";
	public static String BUNDLE_SELECTED_INDEX = "selectedIndex";
}
