/*
 * Turns the torch on and off and tracks whether it is on, in static state shared by all callers.
 * Each entry point first makes sure a torch callback is registered on the current CameraManager,
 * so torchOn follows changes made by any app. turnOn and turnOff then switch the torch of the
 * first camera that has a flash. addListener reports the state once and keeps no listener.
 */
package app.database2;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import util.Logger;

/**
 * The torch of the first camera that has a flash, through CameraManager; its state is followed with
 * a torch callback, so a change made by another app counts too.
 */
public abstract class FlashlightController {
    private static CameraManager watched;
    private static boolean torchOn;

    /**
     * Answers the listener once, at once: true while the torch is off (so a toggle turns it on).
     */
    public static void addListener(Context context, FlashlightListener listener) {
        // The callback's first report arrives later, on the main thread, so the answer below uses
        // the value torchOn holds at this moment.
        watch(manager(context));
        listener.onFlashlightChanged(!torchOn);
    }

    public static void turnOn(Context context) {
        setTorch(context, true);
    }

    public static void turnOff(Context context) {
        setTorch(context, false);
    }

    private static void setTorch(Context context, boolean on) {
        try {
            CameraManager manager = manager(context);
            watch(manager);
            String id = flashCamera(manager);
            if (id != null) {
                manager.setTorchMode(id, on);
                // torchOn changes only when a flash camera exists and setTorchMode did not throw;
                // the callback will then report the same change again.
                torchOn = on;
            }
        } catch (Exception e) {
            Logger.error("flashlight", e);
        }
    }

    private static CameraManager manager(Context context) {
        return (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    private static String flashCamera(CameraManager manager) throws Exception {
        for (String id : manager.getCameraIdList()) {
            // Boolean.TRUE.equals counts a missing characteristic (null) as no flash.
            if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                return id;
            }
        }
        return null;
    }

    private static void watch(CameraManager manager) {
        // This is an identity check: the callback is registered once per CameraManager instance,
        // and torchOn is reset to false only when a new instance is seen.
        if (watched == manager) {
            return;
        }
        watched = manager;
        torchOn = false;
        manager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                try {
                    if (cameraId.equals(flashCamera(manager))) {
                        torchOn = enabled;
                    }
                } catch (Exception ignored) {
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
