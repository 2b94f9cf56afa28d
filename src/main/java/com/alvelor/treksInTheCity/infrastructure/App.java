package com.alvelor.treksInTheCity.infrastructure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

/**
 * The application: keeps the application context for the helpers and the data layer, and reports
 * screens and actions to analytics.
 */
public class App extends Application {

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static Context getAppContext() {
        return _context;
    }

    /**
     * Phones stay in portrait; large screens (the two-pane layouts) turn freely.
     */
    public static void setOrientationRestriction(Activity activity) {
        boolean largeScreen = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        activity.setRequestedOrientation(largeScreen
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The analytics service is not part of this build: a stand-in that logs each screen.
     */
    public static void AnalyticsSetScreen(String screenName) {
        Log.i("Analytics", "Screen: " + screenName);
    }

    /**
     * The analytics service is not part of this build: a stand-in that logs each action.
     */
    public static void AnalyticsSendAction(String category, String action, String label) {
        Log.i("Analytics", "Action: " + category + " / " + action + " / " + label);
    }
}
