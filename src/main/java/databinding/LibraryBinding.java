/*
 * Gives typed access to the views of the library layout. inflate builds the layout and passes its
 * root to bind, which casts it and hands it to the private constructor. The constructor fills
 * every public field with one findViewById call on that root. The fields are set once and then
 * read by callers. The root must be a FrameLayout, or the cast in bind fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huyanh.base.view.EditTextExt;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.al.FastScrollView;
import com.ralrefen.openlauncher.al.SearchBoxView;
import com.ralrefen.openlauncher.widget.CellContainer;

/**
 * Binding for library, the App Library: the category grid or app list with its search bar, the
 * letter bar, and the popup of one category.
 */
public final class LibraryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final SearchBoxView searchBox;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditTextExt searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextViewExt backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastScrollView fastScroll;

  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final TextViewExt popupTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CellContainer popupGrid;

  /**
   * Each lookup result is stored as it is returned, with no check here for a missing view.
   */
  private LibraryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.content = rootView.findViewById(R.id.content);
    this.listContainer = rootView.findViewById(R.id.listContainer);
    this.titleBar = rootView.findViewById(R.id.titleBar);
    this.searchBox = rootView.findViewById(R.id.searchBox);
    this.searchBar = rootView.findViewById(R.id.searchBar);
    this.searchInput = rootView.findViewById(R.id.searchInput);
    this.clearButton = rootView.findViewById(R.id.clearButton);
    this.backButton = rootView.findViewById(R.id.backButton);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.fastScroll = rootView.findViewById(R.id.fastScroll);
    this.popup = rootView.findViewById(R.id.popup);
    this.popupTitle = rootView.findViewById(R.id.popupTitle);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.popupGrid = rootView.findViewById(R.id.popupGrid);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // the next step, because letting the inflater attach would make it return the parent instead
    // of the layout root.
    View root = inflater.inflate(R.layout.library, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a FrameLayout, so pass the layout's own root.
    return new LibraryBinding((FrameLayout) rootView);
  }
}
