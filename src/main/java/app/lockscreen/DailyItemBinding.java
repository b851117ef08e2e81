/*
 * Wraps the daily_item layout, exposing the date, description, icon, pop and temp views of one
 * row. Both inflate overloads end in bind, which looks up the five children by id and builds the
 * binding only once all are present. A view inflated elsewhere can be passed to bind directly.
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
 * Binding for daily_item: one forecast day.
 */
public final class DailyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pop;

  @NonNull
  public final TextView temp;

  private DailyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView pop,
      @NonNull TextView temp) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.icon = icon;
    this.pop = pop;
    this.temp = temp;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater ignores attachToParent, which is applied by hand below, so parent must be
    // non-null whenever it is true.
    View root = inflater.inflate(R.layout.daily_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early on the first null lookup; id then still holds that view's
    // id, which the error message turns into a resource name.
    missingId: {
      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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

      // The root cast requires the top-level view of daily_item to be a LinearLayout.
      return new DailyItemBinding((LinearLayout) rootView, date, description, icon, pop, temp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
