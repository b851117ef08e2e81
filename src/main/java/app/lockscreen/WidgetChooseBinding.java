/*
 * Binds the widget picker's seventeen views in one step so calling code can drive both panels. The
 * outer area, each panel's container and the panel itself are separate fields. inflate builds the
 * RelativeLayout root, and bind collects every view by ID, failing on the first ID that is absent.
 * The binding links no views together and sets no listeners or adapters; all of that is left to
 * its user.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.launcher.launcher2022.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for widget_choose: the group list panel with its search bar, and the detail panel with the size pager and Add.
 */
public final class WidgetChooseBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * outsideView is typed as plain View: only its presence is required, whatever widget the layout
   * uses for it.
   */
  @NonNull
  public final View outsideView;

  /**
   * contentLayout, a RelativeLayout, and contentPanel, a LinearLayout, are both required and kept
   * apart, as are detailLayout and detailPanel. This lets each container and its panel be reached
   * separately.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final LinearLayout detailPanel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  /**
   * viewPager and indicator are returned unlinked; nothing here attaches the indicator to the
   * pager or gives the pager an adapter.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * btAdd is a TextView rather than a Button subclass; clicks still work through the ordinary View
   * click listener.
   */
  @NonNull
  public final TextView btAdd;

  @NonNull
  public final ImageView ivBack;

  private WidgetChooseBinding(@NonNull RelativeLayout rootView, @NonNull View outsideView, @NonNull RelativeLayout contentLayout, @NonNull LinearLayout contentPanel, @NonNull LinearLayout searchBar, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull TextView tvCancel, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull RelativeLayout detailLayout, @NonNull LinearLayout detailPanel, @NonNull ImageView ivIcon, @NonNull TextView tvLabel, @NonNull ViewPager viewPager, @NonNull CircleIndicator indicator, @NonNull TextView btAdd, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.outsideView = outsideView;
    this.contentLayout = contentLayout;
    this.contentPanel = contentPanel;
    this.searchBar = searchBar;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.tvCancel = tvCancel;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.detailLayout = detailLayout;
    this.detailPanel = detailPanel;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.btAdd = btAdd;
    this.ivBack = ivBack;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params yet left detached, so the inflater
    // returns the root, which is what bind must cast. addView then attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.widget_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups take the group-panel views first and the detail-panel views after, the same order
    // the constructor takes them. With etSearch and btAdd both absent, only etSearch is reported.
    missingId: {
      id = R.id.outsideView;
      View outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detailPanel;
      LinearLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      // If no view with this ID exists, the lookup returns null and breaks out. If a view of
      // another class has this ID, the assignment throws ClassCastException instead, since the
      // generic lookup's cast happens at this call.
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.btAdd;
      TextView btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the layout's root to be a
      // RelativeLayout.
      return new WidgetChooseBinding((RelativeLayout) rootView, outsideView, contentLayout, contentPanel, searchBar, etSearch, ivClear, tvCancel, recyclerView, progressBar, detailLayout, detailPanel, ivIcon, tvLabel, viewPager, indicator, btAdd, ivBack);
    }
    // id still names the lookup that failed, so for a missing ivBack the message ends in
    // id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
