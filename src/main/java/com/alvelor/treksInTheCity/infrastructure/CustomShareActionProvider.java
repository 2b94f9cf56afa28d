/*
 * Turns a share intent into a submenu of matching activities, rebuilt each time the submenu is
 * prepared. Submenu item ids are positions in _targets, which onMenuItemClick uses to find the
 * chosen activity. setShareIntent must be called before the menu opens, or the submenu stays
 * empty.
 */
package com.alvelor.treksInTheCity.infrastructure;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu item whose submenu lists the apps that take the share intent. The picked app's intent
 * goes to the OnShareListener first, and is started here only when the listener does not handle it.
 */
public class CustomShareActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener {

    public interface OnShareListener {
        boolean willHandleShareTarget(CustomShareActionProvider source, Intent shareIntent);
    }

    private final Context _context;
    private Intent _shareIntent;
    private OnShareListener _listener;
    /**
     * Indexed by submenu item id; replaced on every onPrepareSubMenu, so it matches the items
     * currently shown.
     */
    private List<ResolveInfo> _targets = new ArrayList<>();

    public CustomShareActionProvider(Context context) {
        super(context);
        _context = context;
    }

    public void setShareIntent(Intent shareIntent) {
        _shareIntent = shareIntent;
    }

    public void setOnShareListener(OnShareListener listener) {
        _listener = listener;
    }

    @Override
    public View onCreateActionView() {
        // No action view, so the item opens the submenu that hasSubMenu announces.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first so a rebuilt list does not add to the items of a previous opening.
        subMenu.clear();
        PackageManager packageManager = _context.getPackageManager();
        // A null intent gives an empty list, so the submenu has no items.
        _targets = _shareIntent == null ? new ArrayList<ResolveInfo>() : packageManager.queryIntentActivities(_shareIntent, 0);
        for (int i = 0; i < _targets.size(); i++) {
            // Item id and order are both the index i, e.g. the third app gets id 2, which maps
            // back to _targets.get(2).
            subMenu.add(0, i, i, _targets.get(i).loadLabel(packageManager)).setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ActivityInfo target = _targets.get(item.getItemId()).activityInfo;
        // Works on a copy, so the stored share intent keeps no component for the next pick.
        Intent intent = new Intent(_shareIntent);
        intent.setComponent(new ComponentName(target.packageName, target.name));
        // A listener returning true means it handled the intent, and no activity is started here.
        if (_listener == null || !_listener.willHandleShareTarget(this, intent)) {
            _context.startActivity(intent);
        }
        return true;
    }
}
