package com.alvelor.treksInTheCity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvelor.hope_of_ws";
  public static final String BUILD_TYPE = "_hope_release";
  public static final String FLAVOR = "hope_winston_salem";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.0";
  public static final String CityUrl = "http://findfood.foodbank.example/";
  public static final String CityId = "CB484B29-7C59-4EEE-8087-39DF63463276";
  public static final String DonateUrl = "http://foodbank.example/donate";
  public static final String EndpointUrl = "http://findfood.foodbank.example";
  public static final String VolunteerUrl = "http://foodbank.example/Volunteer";
}
