/*
 * Wraps hourly_item, holding the icon, pop, temp and time views of one hourly row under a
 * LinearLayout root. inflate builds the row without attaching it, optionally adds it to parent,
 * then calls bind. bind finds the four children by id and throws for the first one it cannot find.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for hourly_item: one forecast hour.
 */
public final class HourlyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pop;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  private HourlyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView pop, @NonNull TextView temp, @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.pop = pop;
    this.temp = temp;
    this.time = time;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row has no container layout params until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and addView does it instead, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.hourly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, pop, temp, time; a null breaks out with id naming that view, e.g. tvTemp
    // when temp is absent.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvPop;
      TextView pop = ViewBindings.findChildViewById(rootView, id);
      if (pop == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new HourlyItemBinding((LinearLayout) rootView, icon, pop, temp, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
