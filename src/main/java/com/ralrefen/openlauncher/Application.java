package com.ralrefen.openlauncher;

/**
 * The launcher's application object, created by the host before any activity.
 */
public class Application extends android.app.Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
