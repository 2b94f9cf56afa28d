/*
 * Opens a web address or local HTML, in a way that depends on the layout mode. Any URL first goes
 * through a confirmation dialog and then opens in the external browser. Otherwise the raw HTML
 * resource is shown in a WebViewFragment inside the given container in two-pane mode, or in
 * WebViewActivity in single-pane mode.
 */
package com.alvelor.treksInTheCity.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.WebViewActivity;
import com.alvelor.treksInTheCity.fragments.WebViewFragment;
import com.alvelor.treksInTheCity.infrastructure.App;

public class WebViewHelper {
    /**
     * A non-null url takes priority over contentResourceId. contentArgs are applied only in
     * single-pane mode, and in two-pane mode they are ignored.
     */
    public static void OpenWebView(FragmentManager fragmentManager, int container, Context context, String title, String url, int contentResourceId, Object... contentArgs){
        if(Constants.TwoPanes) {
            Bundle args = new Bundle();
            args.putString(Constants.BUNDLE_TITLE, title);

            if (url != null) {
                ShowURLConfirmation(context, url);
            } else {
                // When there is no resource, or it can't be read, the fragment still opens with
                // only the title.
                if (contentResourceId != 0) {
                    String content = ResourceHelper.GetRawResourceContent(contentResourceId);
                    if (content != null) {
                        args.putString(Constants.BUNDLE_CONTENT, content);
                    }
                }

                OpenWebView(fragmentManager, container, args);
            }
        }
        else{
            if (url != null) {
                ShowURLConfirmation(context, url);
            }
            else if (contentResourceId != 0) {
                // Load HTML resource
                String content = ResourceHelper.GetRawResourceContent(contentResourceId);

                // The resource is used as a String.format template, so a literal % in it must be
                // written as %%.
                if(contentArgs != null && contentArgs.length > 0){
                    content = String.format(content, contentArgs);
                }

                // In single-pane mode, with no url and a resource id of 0, nothing opens.
                OpenWebView(context, title, content);
            }
        }
    }

    private static void OpenWebView(FragmentManager fragmentManager, int container, Bundle args){
        WebViewFragment fragment = WebViewFragment.newInstance(args);

        // Replaces whatever fragment is already in the container, without adding to the back
        // stack.
        fragmentManager.beginTransaction()
                .replace(container, fragment)
                .commit();
    }

    private static void OpenWebView(Context context, String title, String htmlContent){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Constants.BUNDLE_TITLE, title);

        if(htmlContent != null) {
            intent.putExtra(Constants.BUNDLE_CONTENT, htmlContent);
        }

        context.startActivity(intent);
    }

    /**
     * The browser opens only on the positive button. The negative button just closes the dialog.
     */
    public static void ShowURLConfirmation(Context context, final String url){
        new AlertDialog.Builder(context)
                .setTitle(R.string.web_url_confirmation_title)
                .setMessage(R.string.web_url_confirmation_message)
                .setPositiveButton(R.string.web_url_confirmation_positive, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        OpenUrlInBrowser(url);
                    }
                })
                .setNegativeButton(R.string.web_url_confirmation_negative, null)
                .show();
    }

    private static void OpenUrlInBrowser(String url){
        Uri uri = Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
        Intent browserIntent = new Intent( Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(browserIntent);
    }
}
