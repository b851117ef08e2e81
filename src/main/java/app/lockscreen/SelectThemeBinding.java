/*
 * Inflates select_theme and fills four public fields, the preview image, the label, the check
 * container and the check image, from the LinearLayout root. There is no bind method: the
 * constructor looks each view up with findViewById on the root and stores whatever it returns.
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

import com.launcher.launcher2022.R;

/**
 * Binding for select_theme, one page of the style chooser: the preview, the style's name and its
 * check mark.
 */
public final class SelectThemeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View checkLayout;

  @NonNull
  public final ImageView ivCheck;

  private SelectThemeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its whole subtree and returns the first match, so each of
    // these ids must be unique within the layout for the intended view to be picked.
    this.ivPreview = rootView.findViewById(R.id.ivPreview);
    this.tvLabel = rootView.findViewById(R.id.tvLabel);
    this.checkLayout = rootView.findViewById(R.id.checkLayout);
    this.ivCheck = rootView.findViewById(R.id.ivCheck);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SelectThemeBinding((LinearLayout) root);
  }
}
