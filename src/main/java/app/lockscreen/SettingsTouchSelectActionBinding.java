/*
 * Inflates activity_settings_touch_select_action and binds a back row, a title and a RecyclerView
 * under a LinearLayout root. inflate always uses a null parent and passes the result to bind. bind
 * looks the three ids up in order and throws naming the first one absent.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_settings_touch_select_action, holding the root and the views the screen uses.
 */
public final class SettingsTouchSelectActionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rcView;

  private SettingsTouchSelectActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back, @NonNull TextView tvTitle, @NonNull RecyclerView rcView) {
    this.rootView = rootView;
    this.back = back;
    this.tvTitle = tvTitle;
    this.rcView = rcView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTouchSelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached
    // here.
    View root = inflater.inflate(R.layout.activity_settings_touch_select_action, null, false);
    return bind(root);
  }

  @NonNull
  public static SettingsTouchSelectActionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the missing one. For example, if back
    // and tvTitle exist but rcView does not, the exception names rcView.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rcView;
      RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      return new SettingsTouchSelectActionBinding((LinearLayout) rootView, back, tvTitle, rcView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
