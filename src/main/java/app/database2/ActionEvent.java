package app.database2;

/**
 * An EventBus message naming an action, e.g. "action_change_darkmode".
 */
public class ActionEvent {
    private final String action;

    public ActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
