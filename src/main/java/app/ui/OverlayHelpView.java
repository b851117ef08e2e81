/*
 * A full-screen help overlay that is added directly to the WindowManager. show attaches it with
 * the overlay window type that matches the running API level and schedules a dismiss after 5
 * seconds. A tap dismisses it sooner. dismiss hides the view and removes it from the window
 * manager, ignoring any exception, so the tap and the timer can both call it without throwing.
 */
package app.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.lockscreen.OverlayHelpBinding;

import util.Logger;

public class OverlayHelpView extends FrameLayout {

    private OverlayHelpBinding binding;

    public OverlayHelpView(Context context) {
        super(context);
        this.setupView();
    }

    private void setupView() {
        binding = OverlayHelpBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), rootParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void autoDismiss(){
        dismiss();
    }

    public void dismiss() {
        // The view is hidden first, so it disappears even if the removal below fails.
        setVisibility(View.GONE);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                // Removing a view that is no longer attached throws. That happens when the timer
                // fires after a tap has already dismissed it, so the exception is ignored.
                windowManager.removeView(this);
            } catch (Exception ignored) {}
        }
    }

    public void show() {
        try {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return;
            }
            // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions
            // use TYPE_PHONE. Both cover the whole screen with a translucent pixel format.
            WindowManager.LayoutParams layoutParams = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT) :
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                            PixelFormat.TRANSLUCENT);
            // addView throws when the overlay permission is missing; the catch below logs that and
            // shows nothing.
            windowManager.addView(this, layoutParams);
            // The 5 second timer is posted only after a successful add, so a failed show schedules
            // no dismiss.
            postDelayed(this::autoDismiss, 5000);
        }catch (Exception e){
            Logger.logException("show permission help",e);
        }
    }
}
