/*
 * Binds R.layout.sm_banner_item, whose RelativeLayout root holds one required ImageView,
 * R.id.ivBanner. inflate builds the tree and passes its root to bind, which throws a
 * NullPointerException naming the id if the image is absent, so a returned binding never holds
 * null.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

public final class SmBannerItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  private SmBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand below, so the layout's own root, not parent,
    // reaches bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sm_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmBannerItemBinding bind(@NonNull View rootView) {
    ImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.ivBanner);
    if (bannerImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBanner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a RelativeLayout; any other root throws
    // ClassCastException.
    return new SmBannerItemBinding((RelativeLayout) rootView, bannerImage);
  }
}
