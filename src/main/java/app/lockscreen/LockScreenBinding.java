package app.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.ralrefen.openlauncher.widget.LockScreenExt;
import com.ralrefen.openlauncher.widget.TutorialView;
import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Typed handles to every child of view_lock_screen that has an id. The constructor is private, so
 * instances come only from bind or inflate, and every field is non-null once an instance exists.
 */
public final class LockScreenBinding {

	/**
	 * bind casts the root to this type, so the layout's top element must be a RelativeLayout.
	 */
	private final RelativeLayout rootView;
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
	 * Only stores references; all checks happen in bind.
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
			View viewLockScreenViewTmp) {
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
	}

	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, layout params declared on the layout's root element are not applied.
	 */
	public static LockScreenBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * When attachToParent is true, parent must not be null.
	 */
	public static LockScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent is still passed so the root gets layout params suited to it. Adding the view
		// is done separately because inflating with attach set to true returns the parent, and
		// bind needs the inflated root.
		View root = inflater.inflate(R.layout.view_lock_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Fails with a NullPointerException naming the first required id that comes back null. All 41
	 * child views are mandatory.
	 */
	public static LockScreenBinding bind(View rootView) {
		// Written before each lookup so that after a break it still names the view that was null.
		int id;
		// A complete lookup returns inside this block. Breaking out of it is the only way to reach
		// the throw below, and the checks stop at the first null.
		missingId: {
			id = R.id.clCode;
			// A view found under the right id but of another type throws ClassCastException here
			// instead of the missing-view error.
			ConstraintLayout clCode = (ConstraintLayout) w0.a_2.a(rootView, id);
			if (clCode == null) {
				break missingId;
			}

			id = R.id.customDialog_tvCancel;
			TextViewExt customDialogCancel = (TextViewExt) w0.a_2.a(rootView, id);
			if (customDialogCancel == null) {
				break missingId;
			}

			id = R.id.customDialog_tvLayout;
			TextViewExt customDialogLayout = (TextViewExt) w0.a_2.a(rootView, id);
			if (customDialogLayout == null) {
				break missingId;
			}

			id = R.id.customDialog_tvWallpaper;
			TextViewExt customDialogWallpaper = (TextViewExt) w0.a_2.a(rootView, id);
			if (customDialogWallpaper == null) {
				break missingId;
			}

			id = R.id.flCustomPhoto;
			FrameLayout flCustomPhoto = (FrameLayout) w0.a_2.a(rootView, id);
			if (flCustomPhoto == null) {
				break missingId;
			}

			id = R.id.ivAirPlane;
			ImageView ivAirPlane = (ImageView) w0.a_2.a(rootView, id);
			if (ivAirPlane == null) {
				break missingId;
			}

			id = R.id.ivBattery;
			ImageView ivBattery = (ImageView) w0.a_2.a(rootView, id);
			if (ivBattery == null) {
				break missingId;
			}

			id = R.id.ivBluetooth;
			ImageView ivBluetooth = (ImageView) w0.a_2.a(rootView, id);
			if (ivBluetooth == null) {
				break missingId;
			}

			id = R.id.ivCamera;
			ImageView ivCamera = (ImageView) w0.a_2.a(rootView, id);
			if (ivCamera == null) {
				break missingId;
			}

			id = R.id.ivCustomPhoto;
			ImageView ivCustomPhoto = (ImageView) w0.a_2.a(rootView, id);
			if (ivCustomPhoto == null) {
				break missingId;
			}

			id = R.id.ivFlashlight;
			ImageView ivFlashlight = (ImageView) w0.a_2.a(rootView, id);
			if (ivFlashlight == null) {
				break missingId;
			}

			id = R.id.ivHelp;
			ImageView ivHelp = (ImageView) w0.a_2.a(rootView, id);
			if (ivHelp == null) {
				break missingId;
			}

			id = R.id.ivLock;
			ImageView ivLock = (ImageView) w0.a_2.a(rootView, id);
			if (ivLock == null) {
				break missingId;
			}

			id = R.id.ivSignal;
			ImageView ivSignal = (ImageView) w0.a_2.a(rootView, id);
			if (ivSignal == null) {
				break missingId;
			}

			id = R.id.ivTaiTho;
			ImageView ivTaiTho = (ImageView) w0.a_2.a(rootView, id);
			if (ivTaiTho == null) {
				break missingId;
			}

			id = R.id.ivWifi;
			ImageView ivWifi = (ImageView) w0.a_2.a(rootView, id);
			if (ivWifi == null) {
				break missingId;
			}

			id = R.id.keyboard;
			KeyBoardPIN keyboard = (KeyBoardPIN) w0.a_2.a(rootView, id);
			if (keyboard == null) {
				break missingId;
			}

			id = R.id.lineBottom;
			View lineBottom = w0.a_2.a(rootView, id);
			if (lineBottom == null) {
				break missingId;
			}

			id = R.id.llCustomDialog;
			LinearLayout llCustomDialog = (LinearLayout) w0.a_2.a(rootView, id);
			if (llCustomDialog == null) {
				break missingId;
			}

			id = R.id.llHelp;
			LinearLayout llHelp = (LinearLayout) w0.a_2.a(rootView, id);
			if (llHelp == null) {
				break missingId;
			}

			id = R.id.llStatusBar;
			LinearLayout llStatusBar = (LinearLayout) w0.a_2.a(rootView, id);
			if (llStatusBar == null) {
				break missingId;
			}

			id = R.id.lsExt;
			LockScreenExt lsExt = (LockScreenExt) w0.a_2.a(rootView, id);
			if (lsExt == null) {
				break missingId;
			}

			id = R.id.patternLockView;
			PatternLockView patternLockView = (PatternLockView) w0.a_2.a(rootView, id);
			if (patternLockView == null) {
				break missingId;
			}

			id = R.id.rcView;
			SwipeMenuRecyclerView rcView = (SwipeMenuRecyclerView) w0.a_2.a(rootView, id);
			if (rcView == null) {
				break missingId;
			}

			id = R.id.rlContent;
			RelativeLayout rlContent = (RelativeLayout) w0.a_2.a(rootView, id);
			if (rlContent == null) {
				break missingId;
			}

			id = R.id.rlCustom;
			RelativeLayout rlCustom = (RelativeLayout) w0.a_2.a(rootView, id);
			if (rlCustom == null) {
				break missingId;
			}

			id = R.id.rlMain;
			RelativeLayout rlMain = (RelativeLayout) w0.a_2.a(rootView, id);
			if (rlMain == null) {
				break missingId;
			}

			id = R.id.rlStatusBar;
			RelativeLayout rlStatusBar = (RelativeLayout) w0.a_2.a(rootView, id);
			if (rlStatusBar == null) {
				break missingId;
			}

			id = R.id.tutorialView;
			TutorialView tutorialView = (TutorialView) w0.a_2.a(rootView, id);
			if (tutorialView == null) {
				break missingId;
			}

			id = R.id.tvBottom;
			TextViewExt tvBottom = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvBottom == null) {
				break missingId;
			}

			id = R.id.tvCancel;
			TextViewExt tvCancel = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvCancel == null) {
				break missingId;
			}

			id = R.id.tvCustom;
			TextViewExt tvCustom = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvCustom == null) {
				break missingId;
			}

			id = R.id.tvHelp;
			TextViewExt tvHelp = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvHelp == null) {
				break missingId;
			}

			id = R.id.tvMobileData;
			TextViewExt tvMobileData = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvMobileData == null) {
				break missingId;
			}

			id = R.id.tvMsg;
			TextViewExt tvMsg = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvMsg == null) {
				break missingId;
			}

			id = R.id.tvNetwork;
			TextViewExt tvNetwork = (TextViewExt) w0.a_2.a(rootView, id);
			if (tvNetwork == null) {
				break missingId;
			}

			id = R.id.viewBg;
			RoundedImageView viewBg = (RoundedImageView) w0.a_2.a(rootView, id);
			if (viewBg == null) {
				break missingId;
			}

			id = R.id.viewBgBlur;
			View viewBgBlur = w0.a_2.a(rootView, id);
			if (viewBgBlur == null) {
				break missingId;
			}

			id = R.id.viewBlack;
			View viewBlack = w0.a_2.a(rootView, id);
			if (viewBlack == null) {
				break missingId;
			}

			id = R.id.viewBottom;
			View viewBottom = w0.a_2.a(rootView, id);
			if (viewBottom == null) {
				break missingId;
			}

			id = R.id.view_lock_screen_viewTmp;
			View viewLockScreenViewTmp = w0.a_2.a(rootView, id);
			if (viewLockScreenViewTmp == null) {
				break missingId;
			}

			// Reached only when all 41 lookups gave non-null views. A root that is not a
			// RelativeLayout fails on this cast.
			return new LockScreenBinding((RelativeLayout) rootView, clCode, customDialogCancel,
					customDialogLayout, customDialogWallpaper, flCustomPhoto, ivAirPlane, ivBattery,
					ivBluetooth, ivCamera, ivCustomPhoto, ivFlashlight, ivHelp, ivLock, ivSignal,
					ivTaiTho, ivWifi, keyboard, lineBottom, llCustomDialog, llHelp, llStatusBar,
					lsExt, patternLockView, rcView, rlContent, rlCustom, rlMain, rlStatusBar,
					tutorialView, tvBottom, tvCancel, tvCustom, tvHelp, tvMobileData, tvMsg,
					tvNetwork, viewBg, viewBgBlur, viewBlack, viewBottom, viewLockScreenViewTmp);
		}
		// getResourceName gives the full "package:type/entry" form, so the message points at the
		// exact id in the layout.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
