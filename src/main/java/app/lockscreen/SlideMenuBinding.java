/*
 * Wraps the slide-menu view tree from R.layout.view_slide_menu_new and keeps direct, non-null
 * references to its RelativeLayout root and to every child view the menu code uses, so callers
 * need no repeated findViewById calls. inflate builds the tree and hands its root to bind, and
 * bind can also be called on a tree that already exists, so both paths share one set of checks.
 * bind looks each id up in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. A returned binding therefore always has every field set.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ralrefen.openlauncher.widget.SMChild;
import com.ralrefen.openlauncher.widget.ScrollViewExt;
import com.ralrefen.openlauncher.widget.ViewPagerSMBanner;
import com.huyanh.base.view.EditTextExt;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

/**
 * Instances come only from bind, since the constructor is private, and every public field is
 * final, so the references stay fixed for the life of the binding.
 */
public final class SlideMenuBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.actionbarLLCenter.
   */
  @NonNull
  public final LinearLayout actionbarCenter;

  /**
   * Bound to R.id.applicationsIvExt.
   */
  @NonNull
  public final ImageView applicationsIcon;

  @NonNull
  public final RelativeLayout applicationsTitle;

  @NonNull
  public final TextViewExt applicationsTitleText;

  @NonNull
  public final ImageView bannerClose;

  @NonNull
  public final View bannerLine0;

  @NonNull
  public final View bannerLine1;

  @NonNull
  public final TextViewExt bannerTry;

  @NonNull
  public final ImageView contactsIcon;

  @NonNull
  public final RelativeLayout contactsTitle;

  @NonNull
  public final TextViewExt contactsTitleText;

  /**
   * Bound to R.id.etSearch and typed EditTextExt; compare searchText, which is a TextViewExt.
   */
  @NonNull
  public final EditTextExt searchInput;

  /**
   * Bound to R.id.etSearchExt; despite the id prefix it is typed TextViewExt, not EditTextExt.
   */
  @NonNull
  public final TextViewExt searchText;

  @NonNull
  public final ImageView google;

  @NonNull
  public final ImageView map;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView store;

  @NonNull
  public final ImageView web;

  /**
   * Bound to R.id.llExt.
   */
  @NonNull
  public final LinearLayout ext;

  @NonNull
  public final RelativeLayout actionbar;

  /**
   * Not found by id: bind casts the root into it, so it is the same object getRoot returns and
   * needs no null check of its own.
   */
  @NonNull
  public final RelativeLayout rootCopy;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout storeLayout;

  @NonNull
  public final RelativeLayout tmpLayout;

  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final RecyclerView applicationsList;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final ScrollViewExt scrollView;

  /**
   * Bound to R.id.search_ext_map_tv.
   */
  @NonNull
  public final TextViewExt searchMapText;

  @NonNull
  public final SMChild smChild;

  /**
   * Bound to R.id.svContent; a different view from scrollView, which is bound to R.id.scrollView.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * Bound to R.id.tvEdit and typed TextViewExt; the EditTextExt search field is searchInput.
   */
  @NonNull
  public final TextViewExt editText;

  /**
   * Bound to R.id.view_slide_menu_search_ext_rlStore_line.
   */
  @NonNull
  public final View storeLine;

  @NonNull
  public final View webLine;

  /**
   * Bound to R.id.view_sm_actionbar_tmpTv.
   */
  @NonNull
  public final TextViewExt tmpText;

  /**
   * Bound to R.id.vpBanner.
   */
  @NonNull
  public final ViewPagerSMBanner viewPager;

  /**
   * Only assigns and does no lookup or checking, so the non-null state of every argument rests on
   * bind having checked it first. Argument order must match the call at the end of bind: many
   * neighbours share a type, such as the run of RelativeLayouts, and a swap there would still
   * compile but wire the wrong view.
   */
  private SlideMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionbarCenter, @NonNull ImageView applicationsIcon,
      @NonNull RelativeLayout applicationsTitle, @NonNull TextViewExt applicationsTitleText,
      @NonNull ImageView bannerClose, @NonNull View bannerLine0, @NonNull View bannerLine1,
      @NonNull TextViewExt bannerTry, @NonNull ImageView contactsIcon,
      @NonNull RelativeLayout contactsTitle, @NonNull TextViewExt contactsTitleText,
      @NonNull EditTextExt searchInput, @NonNull TextViewExt searchText,
      @NonNull ImageView google, @NonNull ImageView map, @NonNull ImageView search,
      @NonNull ImageView store, @NonNull ImageView web, @NonNull LinearLayout ext,
      @NonNull RelativeLayout actionbar, @NonNull RelativeLayout rootCopy,
      @NonNull RelativeLayout banner, @NonNull RelativeLayout mapLayout,
      @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout storeLayout,
      @NonNull RelativeLayout tmpLayout, @NonNull RelativeLayout webLayout,
      @NonNull RecyclerView applicationsList, @NonNull RecyclerView contactsList,
      @NonNull ScrollViewExt scrollView, @NonNull TextViewExt searchMapText,
      @NonNull SMChild smChild, @NonNull NestedScrollView contentScroll,
      @NonNull TextViewExt editText, @NonNull View storeLine, @NonNull View webLine,
      @NonNull TextViewExt tmpText, @NonNull ViewPagerSMBanner viewPager) {
    this.rootView = rootView;
    this.actionbarCenter = actionbarCenter;
    this.applicationsIcon = applicationsIcon;
    this.applicationsTitle = applicationsTitle;
    this.applicationsTitleText = applicationsTitleText;
    this.bannerClose = bannerClose;
    this.bannerLine0 = bannerLine0;
    this.bannerLine1 = bannerLine1;
    this.bannerTry = bannerTry;
    this.contactsIcon = contactsIcon;
    this.contactsTitle = contactsTitle;
    this.contactsTitleText = contactsTitleText;
    this.searchInput = searchInput;
    this.searchText = searchText;
    this.google = google;
    this.map = map;
    this.search = search;
    this.store = store;
    this.web = web;
    this.ext = ext;
    this.actionbar = actionbar;
    this.rootCopy = rootCopy;
    this.banner = banner;
    this.mapLayout = mapLayout;
    this.searchLayout = searchLayout;
    this.storeLayout = storeLayout;
    this.tmpLayout = tmpLayout;
    this.webLayout = webLayout;
    this.applicationsList = applicationsList;
    this.contactsList = contactsList;
    this.scrollView = scrollView;
    this.searchMapText = searchMapText;
    this.smChild = smChild;
    this.contentScroll = contentScroll;
    this.editText = editText;
    this.storeLine = storeLine;
    this.webLine = webLine;
    this.tmpText = tmpText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the RelativeLayout that was passed to bind. After the single-argument inflate this is
   * the view the caller must add to a container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes from XML have no parent to be resolved
   * against and the caller attaches getRoot() itself.
   */
  @NonNull
  public static SlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than parent. parent still supplies layout params, and the add
    // happens explicitly below.
    View root = inflater.inflate(R.layout.view_slide_menu_new, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, because addView is
      // called on it.
      parent.addView(root);
    }
    // Whether or not it was attached, the same root goes to bind.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a RelativeLayout, because it is cast. Nothing is
   * cached, so each call searches the tree again.
   */
  @NonNull
  public static SlideMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step below sets id, looks the view up and breaks out of this block on null. Success
    // returns from inside the block, so reaching the code after it always means a required view is
    // missing.
    missingId: {
      // Example: if every lookup before R.id.ivMap succeeds but ivMap returns null, the break
      // leaves id equal to R.id.ivMap. No later id is searched, and the exception message ends
      // with that id's resource name.
      id = R.id.actionbarLLCenter;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no match is found.
      LinearLayout actionbarCenter = ViewBindings.findChildViewById(rootView, id);
      if (actionbarCenter == null) {
        break missingId;
      }

      id = R.id.applicationsIvExt;
      ImageView applicationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (applicationsIcon == null) {
        break missingId;
      }

      id = R.id.applicationsTitle;
      RelativeLayout applicationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationsTitle == null) {
        break missingId;
      }

      id = R.id.applicationsTvTitle;
      TextViewExt applicationsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (applicationsTitleText == null) {
        break missingId;
      }

      id = R.id.bannerIvClose;
      ImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.bannerLine0;
      View bannerLine0 = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine0 == null) {
        break missingId;
      }

      id = R.id.bannerLine1;
      View bannerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerLine1 == null) {
        break missingId;
      }

      id = R.id.bannerTvTry;
      TextViewExt bannerTry = ViewBindings.findChildViewById(rootView, id);
      if (bannerTry == null) {
        break missingId;
      }

      id = R.id.contactsIvExt;
      ImageView contactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsIcon == null) {
        break missingId;
      }

      id = R.id.contactsTitle;
      RelativeLayout contactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.contactsTvTitle;
      TextViewExt contactsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contactsTitleText == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditTextExt searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.etSearchExt;
      TextViewExt searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.ivMap;
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.ivStore;
      ImageView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.ivWeb;
      ImageView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      id = R.id.llExt;
      LinearLayout ext = ViewBindings.findChildViewById(rootView, id);
      if (ext == null) {
        break missingId;
      }

      id = R.id.rlActionbar;
      RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not changed and no null check applies. A
      // root that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-id message.
      RelativeLayout rootCopy = (RelativeLayout) rootView;

      id = R.id.rlBanner;
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rlMap;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rlStore;
      RelativeLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = R.id.rlTmp;
      RelativeLayout tmpLayout = ViewBindings.findChildViewById(rootView, id);
      if (tmpLayout == null) {
        break missingId;
      }

      id = R.id.rlWeb;
      RelativeLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.rvApplications;
      RecyclerView applicationsList = ViewBindings.findChildViewById(rootView, id);
      if (applicationsList == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollViewExt scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_ext_map_tv;
      TextViewExt searchMapText = ViewBindings.findChildViewById(rootView, id);
      if (searchMapText == null) {
        break missingId;
      }

      id = R.id.smChild;
      SMChild smChild = ViewBindings.findChildViewById(rootView, id);
      if (smChild == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextViewExt editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.view_slide_menu_search_ext_rlStore_line;
      View storeLine = ViewBindings.findChildViewById(rootView, id);
      if (storeLine == null) {
        break missingId;
      }

      id = R.id.view_slide_menu_search_ext_rlWeb_line;
      View webLine = ViewBindings.findChildViewById(rootView, id);
      if (webLine == null) {
        break missingId;
      }

      id = R.id.view_sm_actionbar_tmpTv;
      TextViewExt tmpText = ViewBindings.findChildViewById(rootView, id);
      if (tmpText == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      ViewPagerSMBanner viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no constructor argument is null.
      // The root is cast again, which gives rootView and rootCopy the same object.
      return new SlideMenuBinding((RelativeLayout) rootView, actionbarCenter, applicationsIcon,
          applicationsTitle, applicationsTitleText, bannerClose, bannerLine0, bannerLine1,
          bannerTry, contactsIcon, contactsTitle, contactsTitleText, searchInput, searchText,
          google, map, search, store, web, ext, actionbar, rootCopy, banner, mapLayout,
          searchLayout, storeLayout, tmpLayout, webLayout, applicationsList, contactsList,
          scrollView, searchMapText, smChild, contentScroll, editText, storeLine, webLine,
          tmpText, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and it throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here at bind time with its name, rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
