/*
 * Immutable: all three fields are set once, in the constructor. The one-argument form is for
 * actions with no extra data; it leaves show false and delay 0.
 */
package app.database2;

/**
 * An EventBus message naming what happened (e.g. "action_change_darkmode"). The touch panel's
 * "action_show_touch_panel" also carries whether to show it and after how many milliseconds.
 */
public class ActionEvent {
    private final String action;
    private final boolean show;
    private final long delay;

    public ActionEvent(String action) {
        this(action, false, 0);
    }

    public ActionEvent(String action, boolean show, long delay) {
        this.action = action;
        this.show = show;
        this.delay = delay;
    }

    public String getAction() {
        return action;
    }

    public boolean isShow() {
        return show;
    }

    public long getDelay() {
        return delay;
    }
}
