/*
 * Binds R.layout.view_theme_gift_item, exposing its RoundedImageView icon, a plain View bound to
 * R.id.line0, the label and description texts, and the RelativeLayout root. inflate builds the
 * layout and passes its root to bind. bind looks up each id in turn and throws a
 * NullPointerException naming the first one missing, so a returned binding never holds null.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ThemeGiftItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final View line;

  /**
   * Same object as rootView: bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rootCopy;

  @NonNull
  public final TextViewExt descriptionText;

  @NonNull
  public final TextViewExt labelText;

  private ThemeGiftItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView icon,
      @NonNull View line, @NonNull RelativeLayout rootCopy,
      @NonNull TextViewExt descriptionText, @NonNull TextViewExt labelText) {
    this.rootView = rootView;
    this.icon = icon;
    this.line = line;
    this.rootCopy = rootCopy;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_theme_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing; for
    // example, it holds R.id.tvDes when the description text is absent.
    missingId: {
      id = R.id.ivIcon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line0;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself; a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout rootCopy = (RelativeLayout) rootView;

      id = R.id.tvDes;
      TextViewExt descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextViewExt labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed.
      return new ThemeGiftItemBinding((RelativeLayout) rootView, icon, line, rootCopy, descriptionText,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
