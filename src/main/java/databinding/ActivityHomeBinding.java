/*
 * Holds typed references to the views of the activity_home layout. inflate inflates the layout
 * with no parent and passes it to bind, which needs a FrameLayout root. The constructor then looks
 * each view up by id once, so the fields stay fixed for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.view.SlideMenuNew;
import com.ralrefen.openlauncher.widget.AppItemTmpView;
import com.ralrefen.openlauncher.widget.Desktop;
import com.ralrefen.openlauncher.widget.OverlayPanel;
import com.ralrefen.openlauncher.widget.TutorialView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding for activity_home, Home's layout.
 */
public final class ActivityHomeBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout homeContent;
  @NonNull
  public final Desktop desktop;
  @NonNull
  public final CircleIndicator pageIndicator;
  @NonNull
  public final DockNew dock;
  @NonNull
  public final View popupOverlay;
  @NonNull
  public final AppItemTmpView appItemTmp;
  @NonNull
  public final ImageView widgetImageTmp;
  @NonNull
  public final TextView editDone;
  @NonNull
  public final TextView editAdd;
  @NonNull
  public final SlideMenuNew smView;
  @NonNull
  public final AppLibrary slidePanel;
  @NonNull
  public final OverlayPanel overlayPanel;
  @NonNull
  public final TutorialView tutorialView;

  /**
   * Each lookup searches the whole tree under the root; findViewById returns null for an id it
   * does not find.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.homeContent = rootView.findViewById(R.id.homeContent);
    this.desktop = rootView.findViewById(R.id.desktop);
    this.pageIndicator = rootView.findViewById(R.id.pageIndicator);
    this.dock = rootView.findViewById(R.id.dock);
    this.popupOverlay = rootView.findViewById(R.id.popupOverlay);
    this.appItemTmp = rootView.findViewById(R.id.appItemTmp);
    this.widgetImageTmp = rootView.findViewById(R.id.widgetImageTmp);
    this.editDone = rootView.findViewById(R.id.editDone);
    this.editAdd = rootView.findViewById(R.id.editAdd);
    this.smView = rootView.findViewById(R.id.smView);
    this.slidePanel = rootView.findViewById(R.id.slidePanel);
    this.overlayPanel = rootView.findViewById(R.id.overlayPanel);
    this.tutorialView = rootView.findViewById(R.id.tutorialView);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied; the caller must
    // attach the root itself, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ActivityHomeBinding((FrameLayout) rootView);
  }
}
