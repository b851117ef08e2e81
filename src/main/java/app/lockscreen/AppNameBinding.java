/*
 * Binds view_app_name, a LinearLayout whose only required child is the tvAppName text, exposed as
 * appNameText.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for view_app_name, the banner naming the app to look for in a settings list.
 */
public final class AppNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appNameText;

  private AppNameBinding(@NonNull LinearLayout rootView, @NonNull TextView appNameText) {
    this.rootView = rootView;
    this.appNameText = appNameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when requested; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.view_app_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNameBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block still gives the same error path as the larger
    // bindings, and a failure can only name tvAppName.
    missingId: {
      id = R.id.tvAppName;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new AppNameBinding((LinearLayout) rootView, appNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
