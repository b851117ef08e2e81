/*
 * Holds everything the style chooser needs to draw one page, fixed at construction. The id is
 * either a numeric code for a built-in page or a package name for an installed theme pack, and
 * getIdInt tells the two apart.
 */
package com.ralrefen.openlauncher.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * One page of the style chooser: its id ("0" iOS, "1" Android, "2" add theme, or a theme pack's
 * package name), label, typeface and previews. The plain previews show the navigation bar, the
 * full-screen ones do not; each comes unselected and selected.
 */
public class SelectThemeItem {
    private final String id;
    private final String label;
    private final Drawable preview;
    private final Drawable previewFullScreen;
    private final Drawable previewSelected;
    private final Drawable previewSelectedFullScreen;
    private final Typeface typeface;

    public SelectThemeItem(String id, String label, Drawable preview, Drawable previewFullScreen,
                           Drawable previewSelected, Drawable previewSelectedFullScreen, Typeface typeface) {
        this.id = id;
        this.label = label;
        this.preview = preview;
        this.previewFullScreen = previewFullScreen;
        this.previewSelected = previewSelected;
        this.previewSelectedFullScreen = previewSelectedFullScreen;
        this.typeface = typeface;
    }

    public String getId() {
        return id;
    }

    /**
     * The id as a number, or -1 for a theme pack (its id is a package name).
     */
    public int getIdInt() {
        try {
            // For example, "2" gives 2. A package name such as "com.example.theme" fails to parse
            // and gives -1, and a null id also throws NumberFormatException and gives -1.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getLabel() {
        return label;
    }

    public Drawable getPreview() {
        return preview;
    }

    public Drawable getPreviewFullScreen() {
        return previewFullScreen;
    }

    public Drawable getPreviewSelected() {
        return previewSelected;
    }

    public Drawable getPreviewSelectedFullScreen() {
        return previewSelectedFullScreen;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
