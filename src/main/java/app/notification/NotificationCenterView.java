/*
 * Shows a full-screen overlay panel that lists the active notifications over a blurred copy of the
 * lock-screen wallpaper, with status-bar icons, flashlight and camera hold buttons, and a
 * long-press customise mode. showPanel adds the view to the WindowManager, and resetAndRun then
 * parks it one screen height above the display, starts the background blur and the date and signal
 * updates, and runs the caller's action. setPanelVisible(true) slides the panel in and then loads
 * notifications on a background thread, posting the list back to the main thread. Dragging up and
 * releasing slides it out again. The static blurBitmap is written by the background blur and read
 * by a pre-draw listener that refreshes each visible notification row, gated by blurEnabled.
 */
package app.notification;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsLSLayout;
import com.ralrefen.openlauncher.activity.settings.SettingsLSWallpaper;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.ralrefen.openlauncher.widget.BlurViewNotification;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import app.database2.FlashlightController;
import app.database2.FlashlightListener;
import app.database2.ItemSpacingDecoration;
import app.database2.ItemTouchCallback;
import app.database2.NotificationAccess;
import app.database2.NotificationFilter;
import app.lockscreen.LockScreenBinding;
import app.notification2.NotificationAdapter;
import app.notification2.NotificationListener;
import app.ui.UpdateListener;

import app.anim.DurationItemAnimator;
import app.compat.LayoutParamsCompat;

import util.AsyncExecutor;
import util.Logger;
import util.StringUtils;

import java.util.ArrayList;

/**
 * Built only from a Context; the constructor runs initViews at once, so binding, windowManager and
 * mAdapter exist before any public method can be called.
 */
public class NotificationCenterView extends FrameLayout {

    /**
     * Every view the panel touches comes from this one inflated layout. The methods use it without
     * null checks, which holds because the constructor fills it.
     */
    private LockScreenBinding binding;
    /**
     * Used by showPanel to remove and re-add the view. removeFromWindow sets it to null after
     * removing the view, and fetches the service again the next time it runs.
     */
    private WindowManager windowManager;
    /**
     * Created in initViews. updateNotifications replaces its items list wholesale rather than
     * editing it in place.
     */
    public NotificationAdapter mAdapter = null;
    /**
     * Shared by the flashlight and camera touch listeners. Each ACTION_DOWN replaces it with the
     * animator of the icon just pressed, and ACTION_UP or ACTION_CANCEL act on whichever was set
     * last.
     */
    private ViewPropertyAnimator iconAnimator;
    //drag
    private float touchStartY;
    //long press detection
    private float mx = 0, my = 0;
    /**
     * Posted by dispatchTouchEvent for a long press; it enters the customise mode. It returns at
     * once if rlCustom is already visible, so a second long press does not restart the
     * animations. Any exception is logged, which can leave the mode partly entered.
     */
    private Runnable runnableLongClick = new Runnable() {
        @Override
        public void run() {
            if (binding.rlCustom.getVisibility() == View.VISIBLE) {
                return;
            }
            Logger.debug("runnableLongClick --------");
            try {
                // Vibrates first, then shrinks the content card to 72% of its size and lifts it by
                // 100 px so the customise controls show around it.
                StringUtils.vibrate(getContext(), 48);
                // setListener(null) matters: a ViewPropertyAnimator keeps its listener between
                // animations, and the one left by animateOut would hide rlCustom, and maybe close
                // the panel, when this shrink ends.
                binding.rlContent.animate()
                        .scaleX(0.72f)
                        .scaleY(0.72f)
                        .translationY(-100f)
                        .setListener(null)
                        .start();
                // A visible rlCustom is the flag for customise mode. handleDrag and this runnable
                // both test it, and a tap on it calls toggleOptions.
                binding.rlCustom.setVisibility(View.VISIBLE);
                binding.rlCustom.setOnClickListener(v -> toggleOptions(v));
                // Rounded corners are used only while shrunk. animateOut resets the radius to 0
                // when tvCustom finishes fading out.
                binding.viewBg.setCornerRadius(StringUtils.dpToPx(getContext(), 32));
                // Alpha goes to 0 before the view is made visible, so the label fades in rather
                // than flashing at full opacity. Clearing the listener stops animateOut's listener
                // from hiding it and resetting the corner radius when this fade ends.
                binding.tvCustom.setAlpha(0.0f);
                binding.tvCustom.setVisibility(View.VISIBLE);
                binding.tvCustom
                        .animate()
                        .alpha(1.0f)
                        .setListener(null)
                        .start();
                // Same fade-in as tvCustom, but the listener is swapped for one that may show a
                // tutorial once the photo button is fully visible.
                binding.flCustomPhoto.setAlpha(0.0f);
                binding.flCustomPhoto.setVisibility(View.VISIBLE);
                binding.flCustomPhoto.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The tutorial runs only when isTutorialShown returns true for this id.
                        if (AppSettings.getInstance().isTutorialShown("tutorial_id_ls_custom_ls1")) {
                            // The tutorial target is a 28 dp square, for example 84 by 84 px at a
                            // density of 3.
                            int[] sizeTutorial = {StringUtils.dpToPx(getContext(), 28), StringUtils.dpToPx(getContext(), 28)};
                            // x comes from the photo button and y from timeView, each pushed in by
                            // 10 dp, so the marker lands near the button's corner. At density 3
                            // that adds 30 px to both.
                            int[] positionTutorial = {(int) binding.flCustomPhoto.getX() + StringUtils.dpToPx(getContext(), 10), (int) binding.timeView.getY() + StringUtils.dpToPx(getContext(), 10)};
                            Logger.info(binding.flCustomPhoto.getX() + "  -  " + binding.flCustomPhoto.getY());
                            // The UpdateListener does nothing; only the show call matters here.
                            binding.tutorialView.show(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_ls_custom_photo_black, null), getResources().getString(R.string.ls_custom_tutorial_cc), "tutorial_id_ls_custom_ls1", sizeTutorial, positionTutorial, new UpdateListener() {
                                @Override
                                public void onUpdate() {

                                }
                            });
                        }
                    }
                }).start();
                // The photo button opens the wallpaper screen in pick mode, while the label opens
                // the options sheet.
                binding.flCustomPhoto.setOnClickListener(v -> onWallpaperClick(v));
                binding.tvCustom.setOnClickListener(v -> showOptionsButtons(v));
            } catch (Exception e) {
                Logger.error("runnableLongClick", e);
            }
        }

        // The sheet is made visible at alpha 0 so it gets laid out and has a real height.
        // showOptionsPanel is posted so it runs after that layout; before it, getHeight would
        // still be 0.
        private void showOptionsButtons(View v) {
            binding.llCustomDialog.setAlpha(0f);
            binding.llCustomDialog.setVisibility(View.VISIBLE);
            binding.llCustomDialog.post(this::showOptionsPanel);
            // These listeners are set again on every open. Setting the same listener twice has no
            // extra effect.
            binding.customDialogCancel.setOnClickListener(this::onCloseClick);
            binding.customDialogLayout.setOnClickListener(this::onLayoutClick);
            binding.customDialogWallpaper.setOnClickListener(this::onWallpaperSettingsClick);
        }

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
        // Activity. resolveActivity guards against ActivityNotFoundException.
        // hideOptionsPanel(true) then slides the sheet down, restores the card and closes the
        // whole panel, one step after another.
        private void onWallpaperSettingsClick(View v) {
            Intent intent = new Intent(getContext(), SettingsLSWallpaper.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getContext().getPackageManager()) != null)
                getContext().startActivity(intent);
            hideOptionsPanel(true);
        }

        // Works like the wallpaper settings handler but opens the layout settings screen, with the
        // same sheet, card and panel closing chain afterwards.
        private void onLayoutClick(View v) {
            Intent intent = new Intent(getContext(), SettingsLSLayout.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getContext().getPackageManager()) != null)
                getContext().startActivity(intent);
            hideOptionsPanel(true);
        }

        // Closes only the options sheet; customise mode and the shrunk card stay as they are.
        private void onCloseClick(View v) {
            hideOptionsPanel(false);
        }

        // Tapping the dimmed backdrop backs out one level: if the sheet is open it closes only the
        // sheet; otherwise it leaves customise mode and keeps the panel open.
        private void toggleOptions(View v) {
            if (binding.llCustomDialog.getVisibility() == View.VISIBLE) {
                hideOptionsPanel(false);
            } else {
                animateOut(false);
            }
        }

        // Starts the sheet one full height below its resting place, then slides it up to 0. For a
        // 600 px sheet it begins 600 px lower. Alpha is set to 1 only now, after the offset, so it
        // never shows in its final spot first.
        private void showOptionsPanel() {
            binding.llCustomDialog.setTranslationY(binding.llCustomDialog.getHeight());
            binding.llCustomDialog.setAlpha(1f);
            binding.llCustomDialog.animate()
                    .translationY(0f)
                    .setListener(null)
                    .start();
        }

        // Same as the wallpaper settings handler but adds openPick=true, so the wallpaper screen
        // is asked to open its picker straight away.
        private void onWallpaperClick(View v) {
            Intent intent = new Intent(getContext(), SettingsLSWallpaper.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("openPick", true);
            if (intent.resolveActivity(getContext().getPackageManager()) != null)
                getContext().startActivity(intent);
            hideOptionsPanel(true);
        }
    };

    /**
     * Walks only the current direct children of rcView, so rows scrolled off screen are not
     * included. It collects each BlurViewNotification that AppLauncher.getBlurViews finds inside
     * them. preDrawListener calls this before every frame.
     */
    public ArrayList<BlurViewNotification> getListBlur() {
        ArrayList<BlurViewNotification> list = new ArrayList<>();
        try {
            for (int i = 0; i < binding.rcView.getChildCount(); i++) {
                View v = binding.rcView.getChildAt(i);
                // Children that are not ViewGroups cannot hold blur views and are skipped.
                if (v instanceof ViewGroup)
                    for (BlurViewNotification blurView : AppLauncher.getBlurViews((ViewGroup) v)) {
                        // The contains check keeps each blur view in the list once, even if
                        // several rows report it.
                        if (!list.contains(blurView))
                            list.add(blurView);
                    }
            }
        } catch (Exception ignored) {
        }
        // Any exception is swallowed, so the caller gets the views collected up to that point, and
        // an empty list if it failed at once.
        return list;
    }

    /**
     * Static, so all instances share it. It is written on a background thread by
     * loadBlurredBackground and read on the main thread by applyBackground and preDrawListener. It
     * is null until the first successful blur, and a failed reload keeps the previous bitmap.
     */
    private static Bitmap blurBitmap;

    /**
     * Slides the sheet down by its own height and sets it GONE at the end. With
     * isCloseAnimationOut true it then runs animateOut(true), which restores the card and finally
     * hides the whole panel.
     */
    private void hideOptionsPanel(boolean isCloseAnimationOut) {
        binding.llCustomDialog.animate()
                .translationY(binding.llCustomDialog.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.llCustomDialog.setVisibility(View.GONE);
                        if (isCloseAnimationOut) {
                            animateOut(isCloseAnimationOut);
                        }
                    }
                })
                .start();
    }

    private void setupUnused() {
    }

    /**
     * Touches on the bottom strip go to handleDrag, which consumes all of them, so this strip
     * always acts as a drag handle.
     */
    private void setupTouchListener() {
        binding.viewBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleDrag(event);
            }
        });
    }

    /**
     * The order matters: binding must be inflated and attached before any view is themed, sized or
     * wired. The window layout params are set near the end, and showPanel later passes them to
     * WindowManager.addView.
     */
    private void initViews() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then added with MATCH_PARENT in both directions so the layout
        // fills the overlay.
        binding = LockScreenBinding.inflate(inflater);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // With a custom icon pack the two quick-action icons come from the theme; otherwise the
        // layout's own drawables stay.
        if (IconPackManager.get().customIconPack()) {
            binding.ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_flash_off));
            binding.ivCamera.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_camera));
        }

        // Float division is needed because integer division would truncate the ratio. Example:
        // 1080 by 2700 gives 2.5 and uses the small icons and margins; 1080 by 2400 gives 2.22 and
        // keeps the defaults.
        if ((float) Application.get().getScreenHeight() / (float) Application.get().getScreenWidth() >= 2.5f) {
            int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.notification_ic_flashlight_camera_margin_left_right_small);
            int icSize = getResources().getDimensionPixelSize(R.dimen.notification_ic_flashlight_camera_small);

            // The casts require both icons to sit in a RelativeLayout; any other parent would
            // throw ClassCastException inside the constructor.
            RelativeLayout.LayoutParams flashlightLayout = (RelativeLayout.LayoutParams) binding.ivFlashlight.getLayoutParams();
            flashlightLayout.leftMargin = leftRightMargin;
            flashlightLayout.width = icSize;
            flashlightLayout.height = icSize;
            binding.ivFlashlight.setLayoutParams(flashlightLayout);

            RelativeLayout.LayoutParams cameraLayout = (RelativeLayout.LayoutParams) binding.ivCamera.getLayoutParams();
            cameraLayout.rightMargin = leftRightMargin;
            cameraLayout.width = icSize;
            cameraLayout.height = icSize;
            binding.ivCamera.setLayoutParams(cameraLayout);
        }

        // onOptionsClick opens the system notification settings for
        // the tapped item's package, then closes the panel. API 26+ uses the public action and
        // extra; older releases use the string action with app_package and app_uid extras.
        mAdapter = new NotificationAdapter(getContext(), new NotificationListener() {
            @Override
            public void onOptionsClick(StatusBarNotification sbn) {

                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                // The panel closes whether or not a settings screen could be resolved.
                setPanelVisible(false);
            }

            @Override
            public void onGroupExpand() {
            }

            // Sends the notification's content intent when it has one, closes the panel, then
            // dismisses the notification through the listener service. If send throws, the panel
            // stays open and the notification stays. If myService is null, the panel is already
            // closing when the exception is logged.
            @Override
            public void onNotificationClick(StatusBarNotification sbn) {
                try {
                    if (sbn.getNotification().contentIntent != null) {
                        sbn.getNotification().contentIntent.send();
                    }
                    setPanelVisible(false);
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    Logger.error("send pending intent", e);
                }
            }
        }, true);
        // WrapContentLinearLayoutManager stacks the rows vertically; the adapter places its header
        // at position 0, as updateNotifications relies on.
        binding.rcView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        binding.rcView.setAdapter(mAdapter);
        // Inserts take twice ANIM_DURATION; removes, moves and changes take it once, so new
        // notifications appear more slowly than others leave.
        binding.rcView.setItemAnimator(new DurationItemAnimator());
        binding.rcView.getItemAnimator()
                .setAddDuration(NotificationAdapter.ANIM_DURATION * 2L);
        binding.rcView.getItemAnimator()
                .setRemoveDuration(NotificationAdapter.ANIM_DURATION);
        binding.rcView.getItemAnimator()
                .setMoveDuration(NotificationAdapter.ANIM_DURATION);
        binding.rcView.getItemAnimator()
                .setChangeDuration(NotificationAdapter.ANIM_DURATION);

        // ItemTouchHelper routes swipe and drag gestures on the rows to ItemTouchCallback, which
        // works on mAdapter.
        ItemTouchCallback callback = new ItemTouchCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.rcView);

        // Row spacing comes from the theme's top and bottom margins with a custom icon pack;
        // otherwise ItemSpacingDecoration picks its defaults from the context.
        if (IconPackManager.get().customIconPack()) {
            binding.rcView.addItemDecoration(new ItemSpacingDecoration(
                    IconPackManager.get().themeConfig.notification.getItem_margin_top(),
                    IconPackManager.get().themeConfig.notification.getItem_margin_bottom()
            ));
        } else {
            binding.rcView.addItemDecoration(new ItemSpacingDecoration(getContext()));
        }

        setupUnused();
        setupTouchListener();
        // Press and hold: ACTION_DOWN grows the icon to 1.1 over 240 ms. If the finger stays down
        // until the grow ends, onAnimationEnd vibrates, shrinks the icon and starts the torch
        // listener. A release before then cancels the grow instead and may show a help toast.
        binding.ivFlashlight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dispatchTouchEvent posts the long-press runnable before handing the event to
                // this child, so removing it here on every event keeps a hold on the icon from
                // entering customise mode.
                removeCallbacks(runnableLongClick);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The new animator replaces the shared field, so the release branch below
                        // works on this icon.
                        iconAnimator = binding.ivFlashlight.animate();
                        iconAnimator
                                .scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The hint toast shows only while the setting asks for it;
                                        // the vibration that follows always runs.
                                        if (AppSettings.getInstance().shouldShowFlashlightOkHelp())
                                            Toast.makeText(getContext(), getContext().getString(R.string.lock_screen_long_touch_enable_flashlight), Toast.LENGTH_SHORT).show();
                                        StringUtils.vibrate(getContext(), 60);
                                        // The listener is cleared before the shrink; otherwise
                                        // this same listener would fire again when the shrink ends
                                        // and register the torch listener a second time.
                                        iconAnimator
                                                .setListener(null)
                                                .scaleX(1.0f)
                                                .scaleY(1.0f)
                                                .setDuration(120)
                                                .start();
                                        // The callback's value decides the action: true turns the
                                        // torch on with the flash-on icon, false turns it off with
                                        // the flash-off icon.
                                        FlashlightController.addListener(getContext(), new FlashlightListener() {
                                            private void applyIcon(boolean on) {
                                                if (on) {
                                                    FlashlightController.turnOn(getContext());
                                                    binding.ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_flash_on));
                                                } else {
                                                    FlashlightController.turnOff(getContext());
                                                    binding.ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_flash_off));
                                                }
                                            }

                                            @Override
                                            public void onFlashlightChanged(boolean on) {
                                                // Posted because the callback may arrive off the
                                                // main thread, and image views must be changed on
                                                // it.
                                                post(() -> applyIcon(on));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // The release listener replaces the grow listener, so a cancel now reports
                        // here and an end does nothing.
                        iconAnimator
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (AppSettings.getInstance().shouldShowFlashlightCancelHelp())
                                            Toast.makeText(getContext(), getContext().getString(R.string.lock_screen_long_touch_enable_flashlight), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                        // Cancelling a grow that is still running calls onAnimationCancel on the
                        // listener just set, so releasing before 240 ms can show the hold hint.
                        iconAnimator.cancel();

                        // The icon then returns to full size over 120 ms with no listener, so
                        // nothing runs when the shrink ends.
                        iconAnimator
                                .setListener(null)
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(120)
                                .start();
                    }
                    break;
                }
                return true;
            }
        });
        // Same press-and-hold pattern as the flashlight. Holding through the 240 ms grow opens the
        // camera or asks for camera permission.
        binding.ivCamera.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeCallbacks(runnableLongClick);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        iconAnimator = binding.ivCamera.animate();
                        iconAnimator
                                .scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        try {
                                            // The flashlight's OK-help setting also gates this
                                            // camera hint toast.
                                            if (AppSettings.getInstance().shouldShowFlashlightOkHelp())
                                                Toast.makeText(getContext(), getContext().getString(R.string.lock_screen_long_touch_enable_camera), Toast.LENGTH_SHORT).show();
                                            StringUtils.vibrate(getContext(), 60);
                                            iconAnimator
                                                    .setListener(null)
                                                    .scaleX(1.0f)
                                                    .scaleY(1.0f)
                                                    .setDuration(120)
                                                    .start();
                                            // From API 23 the CAMERA permission is asked at run
                                            // time, through the Home activity with request code
                                            // 1255. Without a Home instance the method returns and
                                            // the panel stays open. Below API 23 it goes straight
                                            // to the camera intent.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
                                                Home activity = Home.instance;
                                                if (activity == null) {
                                                    return;
                                                }
                                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1255);
                                                setPanelVisible(false);
                                            } else {
                                                // Opens a still-image camera. If no app resolves the
                                                // intent, a toast says so and the panel stays open.
                                                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                                    // The panel starts sliding out before the camera
                                                    // activity launches.
                                                    setPanelVisible(false);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getContext().startActivity(intent);
                                                } else {
                                                    Toast.makeText(getContext(), getContext().getString(R.string.lock_screen_do_not_support_camera), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.error("onAnimationEnd", e);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        iconAnimator
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (AppSettings.getInstance().shouldShowFlashlightCancelHelp())
                                            Toast.makeText(getContext(), getContext().getString(R.string.lock_screen_long_touch_enable_camera), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                        iconAnimator.cancel();

                        iconAnimator
                                .setListener(null)
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(120)
                                .start();
                    }
                    break;
                }
                return true;
            }
        });
        // Closes the panel and, when the Home activity exists, opens its app library; without it
        // the panel still closes.
        binding.tvBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisible(false);

                Home activity = Home.instance;
                if (activity != null) {
                    activity.openAppLibrary(false);
                }
            }
        });
        // Closes the panel, then starts the notification-access request.
        binding.llHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisible(false);
                NotificationAccess.request(getContext());
            }
        });


        // A full-screen translucent overlay window. From API 26 apps must use
        // TYPE_APPLICATION_OVERLAY; older releases use TYPE_PHONE. No FLAG_NOT_FOCUSABLE is set,
        // so the window can take focus and input.
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        // From API 28, SHORT_EDGES lets the content extend into a display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LayoutParamsCompat.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        // These params are stored as the view's own layout params, and showPanel hands them to
        // WindowManager.addView through getLayoutParams.
        setLayoutParams(layoutParams);
        // Whenever the system bars change visibility, they are hidden again through
        // onUiVisibilityChanged.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int visibility) {
                onUiVisibilityChanged();
            }
        });

        // Moves the carrier label clear of a left cutout by the inset plus 5 dp. For example, an
        // 80 px inset at density 3 gives a 95 px margin.
        if (AppSettings.getInstance().getSafeInsetLeft() > 0) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) binding.tvNetwork.getLayoutParams();
            layout.leftMargin = AppSettings.getInstance().getSafeInsetLeft() + StringUtils.dpToPx(getContext(), 5);
            binding.tvNetwork.setLayoutParams(layout);
        }
        // Applies the same rule on the right edge to the status-icon row.
        if (AppSettings.getInstance().getSafeInsetRight() > 0) {
            LinearLayout view = binding.llStatusBar;
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layout.rightMargin = AppSettings.getInstance().getSafeInsetRight() + StringUtils.dpToPx(getContext(), 5);
            view.setLayoutParams(layout);
        }
        refreshSettings();
    }

    /**
     * A Context is all it needs; everything else is set up in initViews.
     */
    public NotificationCenterView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Reset state and update data, run on main thread
     */
    private void resetAndRun(Runnable runnable) {
        // Moves the panel one full screen height up, off the display. setPanelVisible(true) later
        // animates it back to 0.
        setTranslationY(-Application.get().getScreenHeight());
        loadBlurBackgroundAsync();
        scheduleDateUpdate();
        scheduleSignalUpdate();
        // setPanelVisible(true) does not change visibility, so making the view visible again is
        // left to the runnable or another caller.
        setVisibility(View.GONE);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Hides the status and navigation bars and lays content out behind them. IMMERSIVE_STICKY lets
     * a swipe show the bars briefly, after which they hide again.
     */
    private void hideSystemUi() {
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * onUiVisibilityChanged also posts, so the flags are set two main-loop turns after the event.
     * Any exception from post is ignored.
     */
    private void postHideSystemUi() {
        try {
            post(this::hideSystemUi);
        } catch (Exception e) {
        }
    }

    /**
     * Must run on the main thread; loadActiveNotifications posts it here. If the list was empty
     * before, the new rows are inserted after the header; otherwise a full data-set refresh.
     */
    private void updateNotifications(ArrayList notifications) {
        try {
            // Emptiness must be read before the list is replaced, because it decides which notify
            // call follows.
            boolean isEmpty = mAdapter.items.size() == 0;
            mAdapter.items = notifications;
            if (isEmpty) {
                // Rows start at adapter position 1, after the header. Three notifications are
                // announced as inserted at positions 1 to 3. An empty new list inserts nothing.
                mAdapter.notifyItemRangeInserted(1, notifications.size());
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.error("notify nc", e);
        }
    }

    /**
     * Runs on the AsyncExecutor thread. It builds the list from the service's active notifications
     * and hands it to the main thread. Without a connected service it only logs, and the adapter
     * keeps its current list.
     */
    private void loadActiveNotifications() {
        try {
            if (NotificationServiceCustom.myService != null) {
                ArrayList notifications = new ArrayList();
                StatusBarNotification[] active = NotificationServiceCustom.myService.getActiveNotifications();
                // A null or empty array still gives an empty list, which is posted and clears the
                // panel.
                if (active != null && active.length > 0) {
                    notifications.addAll(NotificationAdapter.groupNotificationsWithOld(active));
                }
                // The list is not touched again after posting, so only the main thread uses it
                // from here on.
                post(() -> updateNotifications(notifications));
            } else {
                Logger.debug("NotificationServiceCustom null");
            }

        } catch (Throwable e) {
            Logger.warn("init notification nc " + e.getMessage());
        }
    }

    /**
     * Update the date info, run on main thread
     */
    private void updateDateInfo() {
        try {
            // Fills dateText from the day and month held on the Application object. Any failure is
            // ignored and the old text stays.
            NotificationFilter.applyDateParts(Application.getInstance().dateDay, Application.getInstance().dateMonth, binding.dateText);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the main thread. The unblurred wallpaper goes to viewBg, then each visible blur view
     * gets the current static blurBitmap, which is assigned before this is posted.
     */
    private void applyBackground(Bitmap bitmap) {
        binding.viewBg.setImageBitmap(bitmap);
        try {
            for (BlurViewNotification blurView : getListBlur()) {
                blurView.setBlurBitmap(true, blurBitmap);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fallback drawable used when the wallpaper cannot be loaded or blurred.
     */
    private void setDefaultBackground() {
        binding.viewBg.setImageResource(R.drawable.blur_bg);
    }

    /**
     * Runs on a background thread. The wallpaper is scaled to a quarter of the screen in each
     * direction, for example 1080 by 2400 down to 270 by 600, so the blur covers fewer pixels and
     * looks four times wider when drawn back at full size.
     */
    private void loadBlurredBackground() {
        try {
            Bitmap wallpaperBitmap = AppLauncher.loadLsWallpaper(getContext());
            if (wallpaperBitmap != null) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaperBitmap,
                        Application.getInstance().getScreenWidth() / 4,
                        Application.getInstance().getScreenHeight() / 4, true);
                Bitmap blurred = Bitmap.createBitmap(scaledBitmap);
                // A new RenderScript context and script are made on every call and destroyed
                // below, so nothing stays open between loads.
                RenderScript renderScript =
                        RenderScript.create(getContext());
                Allocation inputAllocation =
                        Allocation.createFromBitmap(renderScript, scaledBitmap);
                Allocation outputAllocation =
                        Allocation.createTyped(renderScript, inputAllocation.getType());
                ScriptIntrinsicBlur scriptIntrinsicBlur =
                        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                // 25 is the largest radius ScriptIntrinsicBlur accepts; the quarter-size scale
                // adds the rest of the softening.
                scriptIntrinsicBlur.setRadius(25f);
                scriptIntrinsicBlur.setInput(inputAllocation);
                scriptIntrinsicBlur.forEach(outputAllocation);
                // blurred receives the blurred pixels, and only then becomes blurBitmap, so a
                // draw never reads it half done. The unblurred wallpaper goes to viewBg, and
                // the blurred copy feeds the notification item views.
                outputAllocation.copyTo(blurred);
                blurBitmap = blurred;

                // The allocations, script and context are destroyed after the copy so their native
                // memory is freed on every call.
                inputAllocation.destroy();
                outputAllocation.destroy();
                scriptIntrinsicBlur.destroy();
                renderScript.destroy();

                // The return skips the default background; only a null wallpaper or an exception
                // falls through to it.
                post(() -> applyBackground(wallpaperBitmap));
                return;
            }
        } catch (Exception e) {
            Logger.warn("update bg NC " + e.getMessage());
        }

        // Reached when no wallpaper loaded or any step threw. blurBitmap keeps whatever it held
        // before.
        post(this::setDefaultBackground);
    }

    /**
     * Update the signal icon, only need run on main thread
     */
    private void updateSignalIcon() {
        try {
            if (AppSettings.getInstance().isDarkWallpaper()) {
                // White icons on a dark wallpaper, black ones otherwise. The default label shares
                // case 0, so any level outside 1 to 4 shows empty bars.
                switch (Application.getInstance().signalLevel) {
                    default:
                    case 0:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_0_white);
                        break;
                    case 1:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_1_white);
                        break;
                    case 2:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_2_white);
                        break;
                    case 3:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_3_white);
                        break;
                    case 4:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_4_white);
                        break;
                }
            } else {
                switch (Application.getInstance().signalLevel) {
                    default:
                    case 0:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_0_black);
                        break;
                    case 1:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_1_black);
                        break;
                    case 2:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_2_black);
                        break;
                    case 3:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_3_black);
                        break;
                    case 4:
                        binding.ivSignal.setImageResource(R.drawable.ic_signal_cellular_4_black);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("updateSignal", e);
        }
    }

    /**
     * Runs on the main thread through setStatusBar. wifi 0 shows the Wi-Fi icon, 1 shows the
     * carrier text, and any other value hides both. A null carrier name throws in the equals call;
     * the catch logs it and the Bluetooth and airplane updates are skipped.
     */
    private void updateStatusBar(String time, String date, int wifi, int wifiStrength, String carrer, boolean BluetoothStatus, boolean AirPlaneStatus) {
        try {
            // The time and date go to the adapter's header row rather than to views in this
            // layout.
            mAdapter.setHeaderText(time, date);
            //wifiConnected
            if (wifi == 0) {
                binding.ivWifi.setVisibility(View.VISIBLE);
                binding.tvMobileData.setVisibility(View.GONE);
                if (AppSettings.getInstance().isDarkWallpaper()) {
                    // Only strengths 0 to 3 have icons; any other value leaves the previous image
                    // while the icon stays visible.
                    switch (wifiStrength) {
                        case 0:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_0_white);
                            break;
                        case 1:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_1_white);
                            break;
                        case 2:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_2_white);
                            break;
                        case 3:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_3_white);
                            break;
                    }
                } else {
                    switch (wifiStrength) {
                        case 0:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_0_black);
                            break;
                        case 1:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_1_black);
                            break;
                        case 2:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_2_black);
                            break;
                        case 3:
                            binding.ivWifi.setImageResource(R.drawable.ic_signal_wifi_3_black);
                            break;
                    }
                }
            } else if (wifi == 1) {
                binding.ivWifi.setVisibility(View.GONE);
                // An empty carrier name hides the label instead of showing a blank one.
                if (!carrer.equals("")) {
                    binding.tvMobileData.setVisibility(View.VISIBLE);
                    binding.tvMobileData.setText(carrer);
                } else binding.tvMobileData.setVisibility(View.GONE);
            } else {
                binding.ivWifi.setVisibility(View.GONE);
                binding.tvMobileData.setVisibility(View.GONE);
            }
            //bluetoothActive
            if (BluetoothStatus) {
                if (AppSettings.getInstance().isDarkWallpaper()) {
                    binding.ivBluetooth.setImageResource(R.drawable.ic_bluetooth);
                } else {
                    binding.ivBluetooth.setImageResource(R.drawable.ic_bluetooth_dark);
                }
                binding.ivBluetooth.setVisibility(View.VISIBLE);
            } else {
                binding.ivBluetooth.setVisibility(View.GONE);
            }
            //AirPlaneStatus
            if (AirPlaneStatus) {
                if (AppSettings.getInstance().isDarkWallpaper()) {
                    binding.ivAirPlane.setImageResource(R.drawable.status_bar_ic_airplane);
                } else {
                    binding.ivAirPlane.setImageResource(R.drawable.status_bar_ic_airplane_dark);
                }
                binding.ivAirPlane.setVisibility(View.VISIBLE);
                binding.ivSignal.setVisibility(View.GONE);
            } else {
                binding.ivAirPlane.setVisibility(View.GONE);
                binding.ivSignal.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.error("tik tak NC", e);
        }
    }

    /**
     * Raw screen Y is used because the view itself moves while dragging; view-relative Y would
     * shift under the finger. Example: down at 900 and move to 600 gives -300; moving to 1000
     * gives +100, clamped to 0 so the panel never drops below its open place.
     */
    private boolean handleDrag(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dragDistance = event.getRawY() - touchStartY;
                // Only allow moving the panel upwards
                setTranslationY(Math.min(0, dragDistance));
                // Per-frame blur refresh stops once a drag starts. Only setPanelVisible(false)
                // sets it back to true.
                blurEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Outside customise mode any release hides the panel, even a tap with no movement.
                // In customise mode the panel snaps back to 0.
                if (binding.rlCustom.getVisibility() == View.GONE) {
                    setPanelVisible(false);
                } else {
                    animate().translationY(0)
                            .setListener(null)
                            .start();
                }
                break;
        }
        // Every event is consumed so the later MOVE and UP events keep arriving.
        return true;
    }

    /**
     * Touches that no child consumes reach handleDrag, so the panel body can be dragged like the
     * bottom strip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDrag(event);
    }

    /**
     * Update the flashlight icon, notification access button and carrier name
     */

    private void refreshStatus() {
        // Asks the flashlight's state on every call; on is true while the torch is off, as for the
        // hold. Icon changes are posted because the callback may arrive off the main thread.
        FlashlightController.addListener(getContext(), new FlashlightListener() {
            private void applyIcon(boolean on) {
                if (on) {
                    binding.ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_flash_off));
                } else {
                    binding.ivFlashlight.setImageDrawable(IconPackManager.get().themeConfig.notification.getButtonIcon(R.drawable.notification_ic_flash_on));
                }
            }

            @Override
            public void onFlashlightChanged(boolean on) {
                post(() -> applyIcon(on));
            }
        });

        // The access row shows only when the setting asks for it and access is missing. With
        // access granted but no running service instance, the listener service is started.
        if (AppSettings.getInstance().isNotificationShowPermissionRequest()) {
            if (!NotificationAccess.isGranted(getContext())) {
                binding.llHelp.setVisibility(View.VISIBLE);
            } else {
                if (NotificationServiceCustom.myService == null) {
                    Intent intent = new Intent(getContext(), NotificationServiceCustom.class);
                    getContext().startService(intent);
                }
                binding.llHelp.setVisibility(View.GONE);
            }
        } else {
            binding.llHelp.setVisibility(View.GONE);
        }

        // An empty SIM operator name shows the n/a string; with no TelephonyManager the label is
        // left unchanged.
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String carrierName = tm.getSimOperatorName();
            if (TextUtils.isEmpty(carrierName)) {
                binding.tvNetwork.setVisibility(View.VISIBLE);
                binding.tvNetwork.setText(R.string.n_a);
            } else {
                binding.tvNetwork.setVisibility(View.VISIBLE);
                binding.tvNetwork.setText(carrierName);
            }
        }
    }

    /**
     * Losing or regaining focus can bring the system bars back, so they are hidden again here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        onUiVisibilityChanged();
    }

    /**
     * Posts postHideSystemUi, which posts once more before the flags are applied.
     */
    private void onUiVisibilityChanged() {
        post(this::postHideSystemUi);
    }

    /**
     * rlCustom stays VISIBLE until the card animation ends. handleDrag and the long-press
     * runnable still treat the customise mode as active until then.
     */
    private void animateOut(boolean closePanel) {
        // Returns the card to full size and position. rlCustom is hidden only when this animation
        // ends, and the whole panel is closed then if closePanel is true.
        binding.rlContent
                .animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.rlCustom.setVisibility(View.GONE);
                        if (closePanel) {
                            setPanelVisible(false);
                        }
                    }
                })
                .start();
        // Fades the label out; at the end it becomes GONE and viewBg drops its rounded corners.
        binding.tvCustom
                .animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.tvCustom.setVisibility(View.GONE);
                        binding.viewBg.setCornerRadius(0f);
                    }
                })
                .start();
        // Fades the photo button out and sets it GONE once the fade completes.
        binding.flCustomPhoto
                .animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.flCustomPhoto.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Starts true. handleDrag sets it false during a drag, and setPanelVisible(false) sets it back
     * to true.
     */
    private boolean blurEnabled = true;
    //refresh the blur of the notification items before each draw
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs before every frame of this view tree. While enabled and shown, and once a blur
        // exists, each visible blur view gets updateBlur with the shared bitmap. It returns true
        // so the frame is always drawn.
        @Override
        public boolean onPreDraw() {
            if (blurEnabled && isShown()) {
                if (blurBitmap != null) {
                    for (BlurViewNotification blurViewNotification : getListBlur()) {
                        blurViewNotification.updateBlur(true, blurBitmap);
                    }
                }
            }
            return true;
        }
    };

    /**
     * The pre-draw listener is added on each attach and removed on detach, so every showPanel
     * re-add registers it exactly once. postInvalidate asks for a first draw so the blur refresh
     * runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    /**
     * The listener is removed before super runs. removeFromWindow then removes the view; if the
     * window manager has already removed it, the exception is ignored.
     */
    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        removeFromWindow();
    }

    public void refreshSettings() {
        AppSettings.getInstance().isDarkMode();
    }

    /**
     * Loads the active notifications on a background thread
     */
    public synchronized void loadNotifications() {
        Logger.debug("initNotification notificationCenter " + mAdapter.items.size());
        // The load runs on the AsyncExecutor thread; synchronized covers only the scheduling, not
        // the load itself.
        AsyncExecutor.runAsync("initNotification", this::loadActiveNotifications);
    }

    public synchronized void onNotificationPosted(StatusBarNotification sbn) {
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Posted so the date views are updated on the main thread, whatever thread calls this.
     */
    public void scheduleDateUpdate() {
        post(this::updateDateInfo);
    }

    /**
     * Apply blur effect for background.
     */
    public void loadBlurBackgroundAsync() {
        // The decode, scale and blur run off the main thread; results come back through post.
        AsyncExecutor.runAsync(this::loadBlurredBackground);
    }

    /**
     * Update the signal icon
     */
    public void scheduleSignalUpdate() {
        // Posted so the signal icon is changed on the main thread.
        post(this::updateSignalIcon);
    }

    /**
     * May be called from any thread; the values are captured and applied on the main thread by
     * updateStatusBar.
     */
    public void setStatusBar(String time, String date, int wifiConnected, int wifiStrength, String carrer, boolean bluetoothActive, boolean AirPlaneStatus) {
        post(() -> updateStatusBar(time, date, wifiConnected, wifiStrength, carrer, bluetoothActive, AirPlaneStatus));
    }

    /**
     * false slides the panel up by its height and, at the end, hides it, shows the overlay
     * service's home bar, tells Home and resets customise mode. true returns at once when the
     * notification center is disabled; otherwise it refreshes status, slides to 0, then loads
     * notifications and hides the home bar.
     */
    public void setPanelVisible(boolean visibleOrGone) {
        Logger.info("visibleOrGone NC " + visibleOrGone);
        if (!visibleOrGone) {
            blurEnabled = true;
            // Uses the view's own height; before layout getHeight is 0 and the panel does not
            // move, though the end listener still runs.
            animate().translationY(-getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibility(View.GONE);
                            try {
                                // Any exception, such as an overlay service that is not running,
                                // is ignored so the rest of the cleanup still runs.
                                OverlayService.overlayService.homeBar.setVisibility(View.VISIBLE);
                            } catch (Exception e) {

                            }
                            Home activity = Home.instance;
                            if (activity != null) {
                                activity.onPanelHidden();
                            }
                            // If the panel closes while shrunk in customise mode, this reset makes
                            // the next open start at full size with no customise backdrop.
                            if (binding.rlCustom.getVisibility() != View.GONE)
                                binding.rlCustom.setVisibility(View.GONE);
                            if (binding.rlContent.getScaleX() != 1.0f) {
                                binding.rlContent.setScaleX(1.0f);
                                binding.rlContent.setScaleY(1.0f);
                                binding.rlContent.setTranslationY(0f);
                            }
                        }
                    })
                    .start();
        } else {
            if (!AppSettings.getInstance().isEnableNotificationCenter())
                return;
            refreshStatus();
            animate().translationY(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Notifications load only after the slide-in finishes, so the list
                            // fills once the panel is in place.
                            loadNotifications();
                            try {
                                OverlayService.overlayService.homeBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            // Centres the 28 dp marker by subtracting half its size, 14 dp. At
                            // width 1080 and density 3 its x is 540 minus 42, which is 498.
                            if (AppSettings.getInstance().isTutorialShown("tutorial_id_ls_custom_ls")) {
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_touch_app_24_black);
                                int[] sizeTutorial = {StringUtils.dpToPx(getContext(), 28), StringUtils.dpToPx(getContext(), 28)};
                                int[] positionTutorial = {getWidth() / 2 - StringUtils.dpToPx(getContext(), 14), getHeight() / 2 - StringUtils.dpToPx(getContext(), 14)};
                                binding.tutorialView.show(drawable, getResources().getString(R.string.ls_custom_tutorial_ls), "tutorial_id_ls_custom_ls", sizeTutorial, positionTutorial, new UpdateListener() {
                                    @Override
                                    public void onUpdate() {

                                    }
                                });
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Long-press detection lives here, before children see the event, so it works wherever the
     * finger lands. Children can still cancel it through removeCallbacks, as the icon listeners
     * do.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                removeCallbacks(runnableLongClick);
                mx = 0;
                my = 0;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                mx = event.getRawX();
                my = event.getRawY();
                removeCallbacks(runnableLongClick);
                // Waits twice the system long-press timeout; with a 400 ms timeout the customise
                // mode starts after 800 ms.
                postDelayed(runnableLongClick, (long) ViewConfiguration.getLongPressTimeout() * 2);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float disX = event.getRawX() - mx;
                float disY = event.getRawY() - my;
                // Moving 36 raw pixels or more on either axis from the down point cancels the long
                // press. This threshold is in pixels, not dp.
                if (Math.abs(disX) >= 36 || Math.abs(disY) >= 36) {
                    removeCallbacks(runnableLongClick);
                }
                break;
            }
        }

        // Events are always passed on, so rows, buttons and the drag handler still get them.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Removing first means the add below re-attaches the view on top and runs onAttachedToWindow
     * again. INVISIBLE hides it during the first frame, and resetAndRun is posted so it runs after
     * the add, parking the panel off-screen and GONE before the action.
     */
    public void showPanel(Runnable action) {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {

        }
        setVisibility(View.INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {

        }
        post(() -> resetAndRun(action));
    }

    /**
     * Safe to call twice: the second removeView throws and the exception is ignored. The
     * windowManager field ends up null only when the removal succeeds.
     */
    public void removeFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {

        }
    }
}
