/*
 * Binds the widget chooser header. inflate builds widget_choose_header, and bind finds its add,
 * gallery and more TextViews, throwing with the name of the first one missing. The private
 * constructor keeps them in final fields, and the root must be a LinearLayout.
 */
package databinding;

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
 * Binding for widget_choose_header: the chooser's three own groups (weather, battery, photo).
 */
public final class WidgetChooseHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView galleryButton;

  @NonNull
  public final TextView moreButton;

  private WidgetChooseHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton, @NonNull TextView galleryButton, @NonNull TextView moreButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.galleryButton = galleryButton;
    this.moreButton = moreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChooseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChooseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so the returned view is the
    // header root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_choose_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChooseHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break reports exactly the missing one.
    int id;
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      TextView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new WidgetChooseHeaderBinding((LinearLayout) rootView, addButton, galleryButton, moreButton);
    }
    // For example, if moreButton is absent, id is still R.id.moreButton and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
