/*
 * Holds one launchable component and keeps a search form of its label in step with the label
 * itself. Every label change goes through setLabel, which also rebuilds labelSearch, so the two
 * never drift apart. The icon can be swapped while iconDefault stays fixed, and categoryId stays
 * -1 until it is written from outside.
 */
package com.ralrefen.openlauncher.model;

import android.graphics.drawable.Drawable;

import util.StringUtils;

/**
 * A launchable app as the launcher shows it: label, icon (custom, icon pack or its own) and App
 * Library category (-1 until resolved).
 */
public class App {
    private final String packageName;
    private final String className;
    private String label;
    private String labelSearch;
    private Drawable icon;
    private final Drawable iconDefault;
    private int categoryId = -1;

    public App(String packageName, String className, String label, Drawable icon, Drawable iconDefault) {
        this.packageName = packageName;
        this.className = className;
        this.iconDefault = iconDefault;
        this.icon = icon;
        setLabel(label);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // A null label becomes "", so labelSearch and getFirstChar never see null.
        this.label = label == null ? "" : label;
        this.labelSearch = StringUtils.normalize(this.label, true, true);
    }

    /**
     * The label in lower case without accents, for matching typed text.
     */
    public String getLabelSearch() {
        return labelSearch;
    }

    /**
     * The letter the app is listed under: A-Z, or # for anything else.
     */
    public String getFirstChar() {
        // An empty label gives #. Otherwise the first normalized character is upper-cased: a label
        // starting with É normalizes to e and gives E, while one starting with a digit gives #.
        // Letters outside A-Z, such as Cyrillic ones, also give #.
        String first = labelSearch.isEmpty() ? "#" : labelSearch.substring(0, 1).toUpperCase();
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    /**
     * Takes the label the user gave the app's home item.
     */
    public void resetEdit(String label) {
        setLabel(label);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The app's own icon, whatever icon pack or custom icon is in use.
     */
    public Drawable getIconDefault() {
        return iconDefault;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
