/*
 * A single-method interface, so a lambda can implement it.
 */
package notification2;

/**
 * Told when an app cell of the slide menu's grid was tapped (after the app was started).
 */
public interface DateParts {
    void onAppClick();
}
