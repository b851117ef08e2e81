/*
 * Binds the widget detail screen's back button, preview list and store button. inflate builds the
 * RelativeLayout, and bind finds the three views, checked in the order btStore, ivBack, then
 * rcView. If one is absent, bind throws with the name of the first missing view.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_widget_detail: back button, preview list and store button.
 */
public final class WidgetDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btStore and ivBack are typed as plain View, so callers get click and visibility handling only,
   * whatever widget the layout uses.
   */
  @NonNull
  public final View btStore;

  @NonNull
  public final View ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetDetailBinding(@NonNull RelativeLayout rootView, @NonNull View btStore,
      @NonNull View ivBack, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btStore = btStore;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It is attached below only
    // when attachToParent is true, and bind gets the root either way.
    View root = inflater.inflate(R.layout.activity_widget_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btStore;
      View btStore = ViewBindings.findChildViewById(rootView, id);
      if (btStore == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The list's ID is rcView while the field is recyclerView, so a missing list is reported
      // under rcView.
      id = R.id.rcView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new WidgetDetailBinding((RelativeLayout) rootView, btStore, ivBack, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
