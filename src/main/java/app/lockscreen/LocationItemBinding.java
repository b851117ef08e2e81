/*
 * Wraps location_item, exposing address, name, description, temperature and high/low text views
 * plus a background view, all under a FrameLayout root. inflate always inflates unattached and
 * hands the root to bind. bind resolves the six children by id in a fixed order and constructs the
 * binding only when every one is found.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for location_item: a saved location with its cached weather.
 */
public final class LocationItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Bound from the background id; unlike the text fields it is typed as a plain View, so any view
   * type in the layout fits.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView highLow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView temp;

  private LocationItemBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull View background, @NonNull TextView description, @NonNull TextView highLow,
      @NonNull TextView name, @NonNull TextView temp) {
    this.rootView = rootView;
    this.address = address;
    this.background = background;
    this.description = description;
    this.highLow = highLow;
    this.name = name;
    this.temp = temp;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is tvAddress, background, tvDescription, tvHighLow, tvName, tvTemp. The
    // first null breaks out with id still set to it, so the message reports only that one view
    // even if later ones are missing too.
    missingId: {
      id = R.id.tvAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvHighLow;
      TextView highLow = ViewBindings.findChildViewById(rootView, id);
      if (highLow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LocationItemBinding((FrameLayout) rootView, address, background, description,
          highLow, name, temp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
