/*
 * Shares a location through another app, with text shaped for the target. In two-pane mode it
 * builds its own chooser: it asks the package manager which activities accept plain text and keeps
 * one intent per package, but only for targets that SetupIntent accepts without starting them. In
 * single-pane mode it fills in and starts an intent the caller has already resolved. SetupIntent
 * is the one place that decides the subject, body and MIME type for each target.
 */
package com.alvelor.treksInTheCity.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.Html;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareHelper {
    /**
     * Lazily created and holds no state, so each instance behaves the same.
     */
    private static ShareHelper _instance;
    public static ShareHelper getInstance(){
        if(_instance == null){
            _instance = new ShareHelper();
        }

        return _instance;
    }

    /**
     * In single-pane mode resolvedIntent must carry an explicit component, because SetupIntent
     * reads its package name. In two-pane mode resolvedIntent is ignored.
     */
    public void Share(Context context, Intent resolvedIntent, LocationViewModel location){
        if(Constants.TwoPanes){
            Share(context, location);
        }
        else{
            SetupIntent(context, resolvedIntent, location, true);
        }
    }

    /**
     * With start false this only prepares the intent, and a false return means the target is not
     * supported. Email-like targets and the two social substring matches return true. Every other
     * target returns false unless start is true, in which case it gets the generic message.
     */
    private boolean SetupIntent(Context context, Intent sharingIntent, LocationViewModel location, boolean start){
        boolean returnValue = true;

        String resolvedComponent = sharingIntent.getComponent().getPackageName();
        boolean targetTextSet = false;

        // A package counts as email-like if its name contains "mail" or "email", or equals one
        // exact package name.
        if(resolvedComponent.contains("mail") || resolvedComponent.equals("com.google.android.gm") || resolvedComponent.contains("email")){
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, location.GetEmailSubject());
            // The email body is HTML, turned into styled text, and the rfc822 type suits mail
            // clients.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(location.GetEmailMessage()));
            sharingIntent.setType("message/rfc822");
            if(start) {
                context.startActivity(sharingIntent);
            }
        }
        else {

            String message = location.GetGenericMessage();

            // The first social match gets the message followed by the share URL. The second,
            // below, gets only the URL.
            if(resolvedComponent.contains("twitter")){
                sharingIntent.putExtra(Intent.EXTRA_TEXT, message + location.GetShareURL());
                targetTextSet = true;
            }

            if(resolvedComponent.contains("facebook.katana")){
                sharingIntent.putExtra(Intent.EXTRA_TEXT, location.GetShareURL());
                targetTextSet = true;
            }

            if(start || targetTextSet){
                if (!targetTextSet) {
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                }

                // Analytics are skipped in two-pane mode, so the chooser path never reports a
                // share.
                if(!Constants.TwoPanes) {
                    App.AnalyticsSendAction("LocationDetails", "Share", resolvedComponent);
                }

                if(start) {
                    context.startActivity(sharingIntent);
                }
            }
            else{
                // A false return keeps this target out of the two-pane chooser.
                returnValue = false;
            }
        }

        return returnValue;
    }

    private void Share(Context context, LocationViewModel location)
    {
        // Build the specific intent for sharing
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Get applications for sharing
        PackageManager packageManager = context.getPackageManager();
        // Lists every activity that accepts a plain-text send.
        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(shareIntent, 0);

        if(!resolvedInfoList.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            Set<String> packagesSet = new HashSet<>();

            for( ResolveInfo resolveInfo : resolvedInfoList ){
                String packageName = resolveInfo.activityInfo.packageName;

                ComponentName comp = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setComponent(comp);
                // The package name is stored as an extra under the CATEGORY_INFO key.
                sharingIntent.putExtra(android.content.Intent.CATEGORY_INFO, packageName);
                sharingIntent.setType("text/plain");

                if(SetupIntent(context, sharingIntent, location, false)){
                    // Only the first accepted activity of each package is kept, so each app
                    // appears once.
                    if(!packagesSet.contains(packageName)){
                        packagesSet.add(packageName);
                        targetedShareIntents.add(sharingIntent);
                    }
                }
            }

            if(targetedShareIntents.size() != 0){
                // The first intent is removed to become the chooser's main target, and the rest
                // are passed as extra initial intents so it isn't shown twice.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), context.getResources().getString(R.string.share_menu_title));

                // Put remaining intents here
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

                context.startActivity(chooserIntent);
            }
        }
    }
}
