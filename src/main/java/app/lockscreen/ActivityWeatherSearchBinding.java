/*
 * Binds activity_weather_search, a location search screen with a text field, a results list, a
 * progress view and a no-result view. inflate builds the tree detached and passes it to bind,
 * which resolves the four views in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_weather_search: search field, results, progress and the no-result text.
 */
public final class ActivityWeatherSearchBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvLocations;

  @NonNull
  public final View tvNoResult;

  private ActivityWeatherSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull View progressBar, @NonNull RecyclerView rvLocations, @NonNull View tvNoResult) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvLocations = rvLocations;
    this.tvNoResult = tvNoResult;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent is required. With false it may be null, and when it is
    // given it only supplies layout params.
    View root = inflater.inflate(R.layout.activity_weather_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so the shared failure path below always reports the right
    // view.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvLocations;
      RecyclerView rvLocations = ViewBindings.findChildViewById(rootView, id);
      if (rvLocations == null) {
        break missingId;
      }

      // tvNoResult is typed as View, so the layout may use any widget under that ID.
      id = R.id.tvNoResult;
      View tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // All four lookups passed; the cast needs a RelativeLayout root.
      return new ActivityWeatherSearchBinding((RelativeLayout) rootView, etSearch, progressBar,
          rvLocations, tvNoResult);
    }
    // The numeric ID becomes package:id/name so that the error names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
