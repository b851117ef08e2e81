/*
 * Collects widget provider infos under one heading for the widget chooser. The info constructor
 * names the group after the provider's app and records that provider as the group's key. If the
 * package cannot be looked up, it uses the widget's own label instead. Further size variants are
 * added through getList. The label constructor makes a heading with no provider and no widgets.
 */
package com.ralrefen.openlauncher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.ralrefen.openlauncher.Application;

import java.util.ArrayList;

import util.StringUtils;

/**
 * One group of the widget chooser: a label and the widgets (size variants) it offers. A package's
 * group is named after its app and keyed by its first provider.
 */
public class WidgetChooseItem {
    private final String label;
    private ComponentName provider;
    private final ArrayList<AppWidgetProviderInfo> list = new ArrayList<>();

    public WidgetChooseItem(String label) {
        this.label = label;
    }

    public WidgetChooseItem(AppWidgetProviderInfo info) {
        // The package manager is taken from the application context, so this constructor needs the
        // Application to be set up first.
        PackageManager pm = Application.getContext().getPackageManager();
        String name;
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(info.provider.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            name = info.loadLabel(pm);
        }
        this.label = name;
        this.provider = info.provider;
        list.add(info);
    }

    public String getLabel() {
        return label;
    }

    public ComponentName getProvider() {
        return provider;
    }

    public void setProvider(ComponentName provider) {
        this.provider = provider;
    }

    public ArrayList<AppWidgetProviderInfo> getList() {
        return list;
    }

    /**
     * The label as search compares it: lower case, without accents.
     */
    public String getSearchName() {
        // Computed on every call rather than cached; since label is final, the result is always
        // the same.
        return StringUtils.normalize(label, true, true);
    }
}
