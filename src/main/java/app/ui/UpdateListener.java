/*
 * Single-method callback with no arguments and no result, used to signal an update.
 */
package app.ui;

public interface UpdateListener {

    public abstract void onUpdate();
}
