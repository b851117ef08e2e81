/*
 * Inflates activity_settings_useful_tools and binds its back control and the llMoreTool
 * LinearLayout under a LinearLayout root. inflate hands the new root to bind, which checks llBack,
 * then llMoreTool, and throws naming the first one absent.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_useful_tools: back button and the list of tools.
 */
public final class SettingsUsefulToolsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id llBack, typed as plain View.
   */
  @NonNull
  public final View back;

  @NonNull
  public final LinearLayout llMoreTool;

  private SettingsUsefulToolsBinding(@NonNull LinearLayout rootView, @NonNull View back,
      @NonNull LinearLayout llMoreTool) {
    this.rootView = rootView;
    this.back = back;
    this.llMoreTool = llMoreTool;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUsefulToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsUsefulToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_useful_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUsefulToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llBack;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.llMoreTool;
      LinearLayout llMoreTool = ViewBindings.findChildViewById(rootView, id);
      if (llMoreTool == null) {
        break missingId;
      }

      return new SettingsUsefulToolsBinding((LinearLayout) rootView, back, llMoreTool);
    }
    // Runs only after a break, when id holds the missing view's id; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
