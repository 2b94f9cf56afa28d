/*
 * Keeps two values in the private "prefs" preferences file: the city data version, which defaults
 * to 0, and whether the initial data has been deployed, which defaults to false. Each setter
 * writes with commit(), which saves synchronously before it returns.
 */
package com.alvelor.treksInTheCity.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelor.treksInTheCity.infrastructure.App;

public class StorageHelper {
    private static String VersionKey = "version";
    private static String DeployedInitialDataKey = "DeployedInitialData";

    public static int GetCityVersion() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getInt(VersionKey, 0);
    }

    public static void SetCityVersion(int value) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VersionKey, value);
        editor.commit();
    }

    public static boolean GetDeployedInitialData() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean(DeployedInitialDataKey, false);
    }

    public static void SetDeployedInitialData(boolean deployed) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(DeployedInitialDataKey, deployed);
        editor.commit();
    }
}
