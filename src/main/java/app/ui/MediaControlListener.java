/*
 * One call per tap, with no state passed; the receiver decides whether to play or pause.
 */
package app.ui;

/**
 * Told when the play/pause control of the notification list's header is tapped.
 */
public interface MediaControlListener {
    void onPlayPause();
}
