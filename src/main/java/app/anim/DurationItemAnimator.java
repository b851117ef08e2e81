package app.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The list's item animator; its durations are set by the list's owner.
 */
public class DurationItemAnimator extends DefaultItemAnimator {
}
