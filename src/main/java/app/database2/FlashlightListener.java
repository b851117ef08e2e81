/*
 * Called once, synchronously, from FlashlightController.addListener.
 */
package app.database2;

/**
 * Told by FlashlightController whether the torch is to be turned on, i.e. whether it is off now.
 */
public interface FlashlightListener {
    void onFlashlightChanged(boolean on);
}
