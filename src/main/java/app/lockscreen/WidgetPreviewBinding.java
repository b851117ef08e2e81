/*
 * Binds one page of the widget size preview: a preview image with its label. inflate creates the
 * LinearLayout, and bind looks up ivPreview and then tvLabel, returning a binding only if both
 * exist.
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
 * Binding for widget_preview: one widget size's preview image and label.
 */
public final class WidgetPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this private constructor, and only after both lookups succeed, so neither
   * field is ever null.
   */
  private WidgetPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but is told not to attach, so it returns this
    // item's root. Attaching, when asked, is a separate addView.
    View root = inflater.inflate(R.layout.widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new WidgetPreviewBinding((LinearLayout) rootView, ivPreview, tvLabel);
    }
    // If ivPreview is present and tvLabel is not, id was last set to tvLabel, so the message names
    // id/tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
