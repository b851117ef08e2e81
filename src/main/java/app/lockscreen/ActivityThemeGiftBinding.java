/*
 * Binds activity_theme_gift, a page with a back control and two cards, each of which has a
 * matching LinearLayout. Inflation and binding are split so that bind can also wrap a view tree
 * inflated elsewhere. Either way, every field is checked non-null before the object is built.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;

/**
 * Binding for activity_theme_gift: back button and the more-apps and more-tools cards.
 */
public final class ActivityThemeGiftBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardMoreApps;

  @NonNull
  public final CardView cardMoreTools;

  @NonNull
  public final View ivBack;

  @NonNull
  public final LinearLayout llMoreApps;

  @NonNull
  public final LinearLayout llMoreTools;

  private ActivityThemeGiftBinding(@NonNull LinearLayout rootView, @NonNull CardView cardMoreApps,
      @NonNull CardView cardMoreTools, @NonNull View ivBack, @NonNull LinearLayout llMoreApps,
      @NonNull LinearLayout llMoreTools) {
    this.rootView = rootView;
    this.cardMoreApps = cardMoreApps;
    this.cardMoreTools = cardMoreTools;
    this.ivBack = ivBack;
    this.llMoreApps = llMoreApps;
    this.llMoreTools = llMoreTools;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached first, so the returned root is this layout's own view, and
    // it is added to parent only on request. parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_theme_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeGiftBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one exit for all five failed lookups, and they share the message-building
    // code below.
    missingId: {
      id = R.id.cardMoreApps;
      CardView cardMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreApps == null) {
        break missingId;
      }

      id = R.id.cardMoreTools;
      CardView cardMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreTools == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Each card and its LinearLayout are separate views with separate IDs, and both must be
      // present.
      id = R.id.llMoreApps;
      LinearLayout llMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (llMoreApps == null) {
        break missingId;
      }

      id = R.id.llMoreTools;
      LinearLayout llMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (llMoreTools == null) {
        break missingId;
      }

      // All five views were found; the cast requires the layout root to be a LinearLayout.
      return new ActivityThemeGiftBinding((LinearLayout) rootView, cardMoreApps, cardMoreTools,
          ivBack, llMoreApps, llMoreTools);
    }
    // This is reached only by a break, and the NullPointerException names the first absent ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
