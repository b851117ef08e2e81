/*
 * Wraps view_hint, exposing the dot, flash and pulse views inside a FrameLayout root. Both inflate
 * paths finish in bind, which resolves viewDot, viewFlash and viewPulse in that order and stops at
 * the first missing one.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for view_hint, the pulsing dot of AnimatedHintView.
 */
public final class HintBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dotView;

  @NonNull
  public final View flashView;

  @NonNull
  public final View pulseView;

  private HintBinding(@NonNull FrameLayout rootView, @NonNull View dotView, @NonNull View flashView, @NonNull View pulseView) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.flashView = flashView;
    this.pulseView = pulseView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; the addView below attaches the view
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break leaves id on the absent view and the thrown
    // message names it, e.g. viewFlash when only that is missing.
    missingId: {
      id = R.id.viewDot;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.viewFlash;
      View flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.viewPulse;
      View pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new HintBinding((FrameLayout) rootView, dotView, flashView, pulseView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
