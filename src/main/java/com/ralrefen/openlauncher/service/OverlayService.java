package com.ralrefen.openlauncher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import util.Logger;

/**
 * The service that draws the launcher's overlays (the touch button, the Notification Center) over
 * other apps; callers send it the action to carry out, e.g. "ACTION_DRAW_CENTER". No overlay is
 * drawn in this build yet: an action is received and the service stops again.
 */
public class OverlayService extends Service {

    public static void startServiceExt(Context context, String action) {
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger.error("overlay " + action, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
