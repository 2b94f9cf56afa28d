/*
 * Build settings; Constants copies MaxDistanceToCenter from here, in meters, when it first loads.
 */
package com.alvelor.treksInTheCity.helper;

public class FlavorConstants {
	public static String CityId = "1307EA62-087F-41F3-8434-C92C64460141";
	
	public static String APIEndPoint = "http://stage.example";

	public static float MaxDistanceToCenter = 80467;
	public static String URL_Donate = "http://www.donations.example/#!donate/c1ghi";
	public static String URL_Volunteer = "http://charity.example/Volunteer";
	
}
