/*
 * Binds the icon selection screen. inflate builds activity_select_icon, and bind finds the back
 * control, the image of the chosen icon and the icon RecyclerView, throwing with the name of the
 * first missing id. The field names differ from the layout ids, which are tvBack, ivSelectedIcon
 * and rcView.
 */
package lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_select_icon: back button, the current default icon and the icon grid.
 */
public final class SelectIconBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the view with the tvBack id may be of any view class.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final ImageView selectedIconView;

  @NonNull
  public final RecyclerView iconList;

  private SelectIconBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull ImageView selectedIconView, @NonNull RecyclerView iconList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.selectedIconView = selectedIconView;
    this.iconList = iconList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. When attachToParent is true the parent must be
    // non-null, and the root is added to it below.
    View root = inflater.inflate(R.layout.activity_select_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectIconBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the missing view by name.
    missingId: {
      id = R.id.tvBack;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSelectedIcon;
      ImageView selectedIconView = ViewBindings.findChildViewById(rootView, id);
      if (selectedIconView == null) {
        break missingId;
      }

      id = R.id.rcView;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new SelectIconBinding((LinearLayout) rootView, backButton, selectedIconView, iconList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
