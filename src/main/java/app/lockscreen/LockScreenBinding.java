/*
 * Holds typed references to the 43 child views of the view_lock_screen layout and its
 * RelativeLayout root, so callers use fields instead of repeated id lookups. The inflate methods
 * build the layout and hand its root to bind. bind looks up every id in a fixed order and either
 * builds an instance through the private constructor or throws naming the first id it could not
 * find. Every field is final and set once, so a binding stays tied to the one view tree it was
 * made from.
 */
package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.ralrefen.openlauncher.widget.LockScreenExt;
import com.ralrefen.openlauncher.widget.TutorialView;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Final, with a private constructor, so bind and the inflate methods are the only way to get an
 * instance.
 */
public final class LockScreenBinding {

	/**
	 * Private and exposed through getRoot; its RelativeLayout type is why bind casts the root.
	 */
	private final RelativeLayout rootView;
	/**
	 * Most public fields are named after their layout ids. The exceptions are the customDialog*
	 * fields, read from customDialog_tv* ids, viewLockScreenViewTmp, read from
	 * view_lock_screen_viewTmp, and the last two fields.
	 */
	public final ConstraintLayout clCode;
	public final TextViewExt customDialogCancel;
	public final TextViewExt customDialogLayout;
	public final TextViewExt customDialogWallpaper;
	public final FrameLayout flCustomPhoto;
	public final ImageView ivAirPlane;
	public final ImageView ivBattery;
	public final ImageView ivBluetooth;
	public final ImageView ivCamera;
	public final ImageView ivCustomPhoto;
	public final ImageView ivFlashlight;
	public final ImageView ivHelp;
	public final ImageView ivLock;
	public final ImageView ivSignal;
	public final ImageView ivTaiTho;
	public final ImageView ivWifi;
	/**
	 * Typed as project and library widget classes. bind's generic lookup casts to these types, so
	 * the layout has to use these classes under these ids.
	 */
	public final KeyBoardPIN keyboard;
	public final View lineBottom;
	public final LinearLayout llCustomDialog;
	public final LinearLayout llHelp;
	public final LinearLayout llStatusBar;
	public final LockScreenExt lsExt;
	public final PatternLockView patternLockView;
	public final SwipeMenuRecyclerView rcView;
	public final RelativeLayout rlContent;
	public final RelativeLayout rlCustom;
	public final RelativeLayout rlMain;
	public final RelativeLayout rlStatusBar;
	public final TutorialView tutorialView;
	public final TextViewExt tvBottom;
	public final TextViewExt tvCancel;
	public final TextViewExt tvCustom;
	public final TextViewExt tvHelp;
	public final TextViewExt tvMobileData;
	public final TextViewExt tvMsg;
	public final TextViewExt tvNetwork;
	public final RoundedImageView viewBg;
	public final View viewBgBlur;
	public final View viewBlack;
	public final View viewBottom;
	public final View viewLockScreenViewTmp;
	/**
	 * The date row of the customise layer (NotificationCenterView's names).
	 */
	public final View timeView;
	/**
	 * Read from tvCustomDate. timeView above is read from llCustomTime, so neither field name
	 * matches its id.
	 */
	public final TextViewExt dateText;

	/**
	 * Copies each argument to the same-named field without checks, since bind has already rejected
	 * nulls. The argument order at the call in bind must match this parameter list exactly, as
	 * many neighbours share a type.
	 */
	private LockScreenBinding(RelativeLayout rootView, ConstraintLayout clCode,
			TextViewExt customDialogCancel, TextViewExt customDialogLayout,
			TextViewExt customDialogWallpaper, FrameLayout flCustomPhoto, ImageView ivAirPlane,
			ImageView ivBattery, ImageView ivBluetooth, ImageView ivCamera, ImageView ivCustomPhoto,
			ImageView ivFlashlight, ImageView ivHelp, ImageView ivLock, ImageView ivSignal,
			ImageView ivTaiTho, ImageView ivWifi, KeyBoardPIN keyboard, View lineBottom,
			LinearLayout llCustomDialog, LinearLayout llHelp, LinearLayout llStatusBar,
			LockScreenExt lsExt, PatternLockView patternLockView, SwipeMenuRecyclerView rcView,
			RelativeLayout rlContent, RelativeLayout rlCustom, RelativeLayout rlMain,
			RelativeLayout rlStatusBar, TutorialView tutorialView, TextViewExt tvBottom,
			TextViewExt tvCancel, TextViewExt tvCustom, TextViewExt tvHelp,
			TextViewExt tvMobileData, TextViewExt tvMsg, TextViewExt tvNetwork,
			RoundedImageView viewBg, View viewBgBlur, View viewBlack, View viewBottom,
			View viewLockScreenViewTmp, View timeView, TextViewExt dateText) {
		this.rootView = rootView;
		this.clCode = clCode;
		this.customDialogCancel = customDialogCancel;
		this.customDialogLayout = customDialogLayout;
		this.customDialogWallpaper = customDialogWallpaper;
		this.flCustomPhoto = flCustomPhoto;
		this.ivAirPlane = ivAirPlane;
		this.ivBattery = ivBattery;
		this.ivBluetooth = ivBluetooth;
		this.ivCamera = ivCamera;
		this.ivCustomPhoto = ivCustomPhoto;
		this.ivFlashlight = ivFlashlight;
		this.ivHelp = ivHelp;
		this.ivLock = ivLock;
		this.ivSignal = ivSignal;
		this.ivTaiTho = ivTaiTho;
		this.ivWifi = ivWifi;
		this.keyboard = keyboard;
		this.lineBottom = lineBottom;
		this.llCustomDialog = llCustomDialog;
		this.llHelp = llHelp;
		this.llStatusBar = llStatusBar;
		this.lsExt = lsExt;
		this.patternLockView = patternLockView;
		this.rcView = rcView;
		this.rlContent = rlContent;
		this.rlCustom = rlCustom;
		this.rlMain = rlMain;
		this.rlStatusBar = rlStatusBar;
		this.tutorialView = tutorialView;
		this.tvBottom = tvBottom;
		this.tvCancel = tvCancel;
		this.tvCustom = tvCustom;
		this.tvHelp = tvHelp;
		this.tvMobileData = tvMobileData;
		this.tvMsg = tvMsg;
		this.tvNetwork = tvNetwork;
		this.viewBg = viewBg;
		this.viewBgBlur = viewBgBlur;
		this.viewBlack = viewBlack;
		this.viewBottom = viewBottom;
		this.viewLockScreenViewTmp = viewLockScreenViewTmp;
		this.timeView = timeView;
		this.dateText = dateText;
	}

	/**
	 * Returns the layout's own top view as passed to bind, never the parent it may have been added
	 * to.
	 */
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no layout params from a parent and is attached
	 * nowhere.
	 */
	public static LockScreenBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToParent true needs a non-null parent, because the root is then added to it by hand.
	 */
	public static LockScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing parent with attach false lets the inflater build the root's layout params from
		// the parent without adding it. That keeps the returned view the layout root rather than
		// the parent.
		View root = inflater.inflate(R.layout.view_lock_screen, parent, false);
		// With false, adding the root to a parent is left to the caller; the binding is returned
		// either way.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after any attach, so a missing id throws when the root is already inside
		// parent.
		return bind(root);
	}

	/**
	 * Fails with a NullPointerException naming the first required id that comes back null. All 43
	 * child views are mandatory.
	 */
	public static LockScreenBinding bind(View rootView) {
		// Holds the id of the lookup in progress. After a break it still names the view that was
		// not found, which the code after the block reports.
		int id;
		// Labeled block: each failed lookup breaks to the error path below, skipping the return
		// and the constructor.
		missingId: {
			// Lookups run in this fixed order, so when several views are absent only the first one
			// in this sequence is reported.
			id = R.id.clCode;
			// findChildViewById searches under rootView, and the assignment casts its result. A
			// view of another class under this id therefore throws ClassCastException instead of
			// the missing-view error.
			ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
			if (clCode == null) {
				break missingId;
			}

			// These three ids carry the customDialog_ prefix and a tv part that the field names
			// drop.
			id = R.id.customDialog_tvCancel;
			TextViewExt customDialogCancel = ViewBindings.findChildViewById(rootView, id);
			if (customDialogCancel == null) {
				break missingId;
			}

			id = R.id.customDialog_tvLayout;
			TextViewExt customDialogLayout = ViewBindings.findChildViewById(rootView, id);
			if (customDialogLayout == null) {
				break missingId;
			}

			id = R.id.customDialog_tvWallpaper;
			TextViewExt customDialogWallpaper = ViewBindings.findChildViewById(rootView, id);
			if (customDialogWallpaper == null) {
				break missingId;
			}

			id = R.id.flCustomPhoto;
			FrameLayout flCustomPhoto = ViewBindings.findChildViewById(rootView, id);
			if (flCustomPhoto == null) {
				break missingId;
			}

			id = R.id.ivAirPlane;
			ImageView ivAirPlane = ViewBindings.findChildViewById(rootView, id);
			if (ivAirPlane == null) {
				break missingId;
			}

			id = R.id.ivBattery;
			ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
			if (ivBattery == null) {
				break missingId;
			}

			id = R.id.ivBluetooth;
			ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
			if (ivBluetooth == null) {
				break missingId;
			}

			id = R.id.ivCamera;
			ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
			if (ivCamera == null) {
				break missingId;
			}

			id = R.id.ivCustomPhoto;
			ImageView ivCustomPhoto = ViewBindings.findChildViewById(rootView, id);
			if (ivCustomPhoto == null) {
				break missingId;
			}

			id = R.id.ivFlashlight;
			ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
			if (ivFlashlight == null) {
				break missingId;
			}

			id = R.id.ivHelp;
			ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
			if (ivHelp == null) {
				break missingId;
			}

			id = R.id.ivLock;
			ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
			if (ivLock == null) {
				break missingId;
			}

			id = R.id.ivSignal;
			ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
			if (ivSignal == null) {
				break missingId;
			}

			id = R.id.ivTaiTho;
			ImageView ivTaiTho = ViewBindings.findChildViewById(rootView, id);
			if (ivTaiTho == null) {
				break missingId;
			}

			id = R.id.ivWifi;
			ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
			if (ivWifi == null) {
				break missingId;
			}

			id = R.id.keyboard;
			KeyBoardPIN keyboard = ViewBindings.findChildViewById(rootView, id);
			if (keyboard == null) {
				break missingId;
			}

			id = R.id.lineBottom;
			View lineBottom = ViewBindings.findChildViewById(rootView, id);
			if (lineBottom == null) {
				break missingId;
			}

			id = R.id.llCustomDialog;
			LinearLayout llCustomDialog = ViewBindings.findChildViewById(rootView, id);
			if (llCustomDialog == null) {
				break missingId;
			}

			id = R.id.llHelp;
			LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
			if (llHelp == null) {
				break missingId;
			}

			id = R.id.llStatusBar;
			LinearLayout llStatusBar = ViewBindings.findChildViewById(rootView, id);
			if (llStatusBar == null) {
				break missingId;
			}

			id = R.id.lsExt;
			LockScreenExt lsExt = ViewBindings.findChildViewById(rootView, id);
			if (lsExt == null) {
				break missingId;
			}

			// PatternLockView and SwipeMenuRecyclerView come from imported libraries, so those
			// classes have to be present both to inflate the layout and for these casts.
			id = R.id.patternLockView;
			PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
			if (patternLockView == null) {
				break missingId;
			}

			id = R.id.rcView;
			SwipeMenuRecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
			if (rcView == null) {
				break missingId;
			}

			id = R.id.rlContent;
			RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
			if (rlContent == null) {
				break missingId;
			}

			id = R.id.rlCustom;
			RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
			if (rlCustom == null) {
				break missingId;
			}

			id = R.id.rlMain;
			RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
			if (rlMain == null) {
				break missingId;
			}

			id = R.id.rlStatusBar;
			RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
			if (rlStatusBar == null) {
				break missingId;
			}

			id = R.id.tutorialView;
			TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
			if (tutorialView == null) {
				break missingId;
			}

			id = R.id.tvBottom;
			TextViewExt tvBottom = ViewBindings.findChildViewById(rootView, id);
			if (tvBottom == null) {
				break missingId;
			}

			id = R.id.tvCancel;
			TextViewExt tvCancel = ViewBindings.findChildViewById(rootView, id);
			if (tvCancel == null) {
				break missingId;
			}

			id = R.id.tvCustom;
			TextViewExt tvCustom = ViewBindings.findChildViewById(rootView, id);
			if (tvCustom == null) {
				break missingId;
			}

			id = R.id.tvHelp;
			TextViewExt tvHelp = ViewBindings.findChildViewById(rootView, id);
			if (tvHelp == null) {
				break missingId;
			}

			id = R.id.tvMobileData;
			TextViewExt tvMobileData = ViewBindings.findChildViewById(rootView, id);
			if (tvMobileData == null) {
				break missingId;
			}

			id = R.id.tvMsg;
			TextViewExt tvMsg = ViewBindings.findChildViewById(rootView, id);
			if (tvMsg == null) {
				break missingId;
			}

			id = R.id.tvNetwork;
			TextViewExt tvNetwork = ViewBindings.findChildViewById(rootView, id);
			if (tvNetwork == null) {
				break missingId;
			}

			// viewBg has to be a RoundedImageView. viewBgBlur and the plain-View fields after it
			// accept any view class under their ids.
			id = R.id.viewBg;
			RoundedImageView viewBg = ViewBindings.findChildViewById(rootView, id);
			if (viewBg == null) {
				break missingId;
			}

			id = R.id.viewBgBlur;
			View viewBgBlur = ViewBindings.findChildViewById(rootView, id);
			if (viewBgBlur == null) {
				break missingId;
			}

			id = R.id.viewBlack;
			View viewBlack = ViewBindings.findChildViewById(rootView, id);
			if (viewBlack == null) {
				break missingId;
			}

			id = R.id.viewBottom;
			View viewBottom = ViewBindings.findChildViewById(rootView, id);
			if (viewBottom == null) {
				break missingId;
			}

			// The field name and the id differ here: the id uses underscores and the
			// view_lock_screen prefix.
			id = R.id.view_lock_screen_viewTmp;
			View viewLockScreenViewTmp = ViewBindings.findChildViewById(rootView, id);
			if (viewLockScreenViewTmp == null) {
				break missingId;
			}

			// timeView is typed as plain View, so any view under llCustomTime passes. dateText
			// below must be a TextViewExt.
			id = R.id.llCustomTime;
			View timeView = ViewBindings.findChildViewById(rootView, id);
			if (timeView == null) {
				break missingId;
			}

			// Last lookup; once it succeeds every local is non-null and the block returns the new
			// binding.
			id = R.id.tvCustomDate;
			TextViewExt dateText = ViewBindings.findChildViewById(rootView, id);
			if (dateText == null) {
				break missingId;
			}

			// Reached only when all 43 lookups gave non-null views. A root that is not a
			// RelativeLayout fails on this cast.
			return new LockScreenBinding((RelativeLayout) rootView, clCode, customDialogCancel,
					customDialogLayout, customDialogWallpaper, flCustomPhoto, ivAirPlane, ivBattery,
					ivBluetooth, ivCamera, ivCustomPhoto, ivFlashlight, ivHelp, ivLock, ivSignal,
					ivTaiTho, ivWifi, keyboard, lineBottom, llCustomDialog, llHelp, llStatusBar,
					lsExt, patternLockView, rcView, rlContent, rlCustom, rlMain, rlStatusBar,
					tutorialView, tvBottom, tvCancel, tvCustom, tvHelp, tvMobileData, tvMsg,
					tvNetwork, viewBg, viewBgBlur, viewBlack, viewBottom, viewLockScreenViewTmp,
					timeView, dateText);
		}
		// Reached only through a break, with id set to the failed lookup. getResourceName gives
		// the package:type/entry form and throws Resources.NotFoundException if these resources do
		// not know the id.
		String missingId = rootView.getResources().getResourceName(id);
		// The message ends with the full resource name, for example ending in id/clCode when the
		// first lookup fails.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
