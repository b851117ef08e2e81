/*
 * ContactAdapter calls this from start, once for each tapped row or call button.
 */
package notification2;

/**
 * Told when a contact row of the slide menu was tapped (after its action was started).
 */
public interface ContactAdapterListener {
    void onContactClick();
}
