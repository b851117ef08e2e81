/*
 * Holds the views of the status-bar layout R.layout.view_status_bar: the indicator ImageViews, the
 * StatusBarRecorder, the time and mobile-data texts, and the RelativeLayout root. inflate builds
 * that layout and hands its root to bind, and bind also works on a tree that already exists. bind
 * looks each id up in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has every field set.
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

import com.ralrefen.openlauncher.widget.StatusBarRecorder;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

public final class StatusBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView airplaneIcon;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final ImageView headphoneIcon;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ImageView signalIcon;

  @NonNull
  public final ImageView wifiIcon;

  @NonNull
  public final StatusBarRecorder recorder;

  /**
   * Not found by id: bind casts the root into it, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout statusRoot;

  @NonNull
  public final TextViewExt mobileDataText;

  @NonNull
  public final TextViewExt timeText;

  /**
   * Only assigns. The seven ImageView arguments share a type, so their order must match the call
   * in bind, or icons would be swapped with no compile error.
   */
  private StatusBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView airplaneIcon,
      @NonNull ImageView batteryIcon, @NonNull ImageView bluetoothIcon,
      @NonNull ImageView headphoneIcon, @NonNull ImageView locationIcon,
      @NonNull ImageView signalIcon, @NonNull ImageView wifiIcon,
      @NonNull StatusBarRecorder recorder, @NonNull RelativeLayout statusRoot,
      @NonNull TextViewExt mobileDataText, @NonNull TextViewExt timeText) {
    this.rootView = rootView;
    this.airplaneIcon = airplaneIcon;
    this.batteryIcon = batteryIcon;
    this.bluetoothIcon = bluetoothIcon;
    this.headphoneIcon = headphoneIcon;
    this.locationIcon = locationIcon;
    this.signalIcon = signalIcon;
    this.wifiIcon = wifiIcon;
    this.recorder = recorder;
    this.statusRoot = statusRoot;
    this.mobileDataText = mobileDataText;
    this.timeText = timeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static StatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. When attachToParent is true it must be
   * non-null, because addView is then called on it.
   */
  @NonNull
  public static StatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a null result breaks out with id still naming that
    // view. For example, in a layout without R.id.ivBluetooth, ivAirPlane and ivBattery are found,
    // the search stops at ivBluetooth, and the message names it.
    missingId: {
      id = R.id.ivAirPlane;
      ImageView airplaneIcon = ViewBindings.findChildViewById(rootView, id);
      if (airplaneIcon == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.ivBluetooth;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.ivHeadphone;
      ImageView headphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (headphoneIcon == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalIcon == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.recorder;
      StatusBarRecorder recorder = ViewBindings.findChildViewById(rootView, id);
      if (recorder == null) {
        break missingId;
      }

      // Cast of the root itself, so it needs no id or null check. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout statusRoot = (RelativeLayout) rootView;

      id = R.id.tvMobileData;
      TextViewExt mobileDataText = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextViewExt timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again, so rootView and
      // statusRoot hold the same object.
      return new StatusBarBinding((RelativeLayout) rootView, airplaneIcon, batteryIcon,
          bluetoothIcon, headphoneIcon, locationIcon, signalIcon, wifiIcon, recorder, statusRoot,
          mobileDataText, timeText);
    }
    // Reached only through a break. getResourceName gives the readable name of the failing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
