/*
 * Callback that receives a new float x and y offset pair whenever the offset changes.
 */
package app.ui;

public interface PositionListener {

    public abstract void onOffsetChanged(float x, float y);
}
