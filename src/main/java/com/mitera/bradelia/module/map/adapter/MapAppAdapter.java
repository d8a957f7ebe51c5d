/*
 * Feeds a grid with one centred TextView per map app in the given list, using LList for the count
 * and for each item. The label is the application name that PackageManager gives for the package
 * the app's map intent targets. If that name cannot be found, the package name is shown instead.
 */
package com.mitera.bradelia.module.map.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitera.bradelia.utils.AppInfoUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * Grid of the installed map apps offered for navigation; each item shows the app's name.
 */
public class MapAppAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes to the list show after a data
     * change is notified.
     */
    private final List<AppInfoUtils.AppInfoEntity> apps;

    public MapAppAdapter(Context context, List<AppInfoUtils.AppInfoEntity> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return LList.getCount(apps);
    }

    @Override
    public AppInfoUtils.AppInfoEntity getItem(int position) {
        return LList.getElement(apps, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (convertView == null) {
            // 12 dp in pixels, e.g. 36 px at density 3.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF333333);
        }
        view.setText(getLabel(getItem(position)));
        return view;
    }

    private String getLabel(AppInfoUtils.AppInfoEntity app) {
        // No app, no intent or no target package gives an empty label.
        if (app == null || app.mapIntent == null || app.mapIntent.getPackage() == null) {
            return "";
        }
        String packageName = app.mapIntent.getPackage();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label != null ? label.toString() : packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
