/*
 * Holds one App for a list row. The reference is set once, at construction.
 */
package category;

import com.ralrefen.openlauncher.model.App;

/**
 * One row of the App Library's alphabetical list: an app.
 */
public class AppInfoItem {

    private final App app;

    public AppInfoItem(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}
