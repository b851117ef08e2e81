/*
 * Full-screen overlay that dims what lies beneath it and draws a drawable inside a given
 * rectangle. It places a message above or below that rectangle. show stores the key and listener,
 * sizes and positions both children through their FrameLayout margins, then fades the view in. A
 * click anywhere runs dismiss, which hides the view, passes the key to AppSettings.resetTutorial
 * and calls the listener once.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.ui.UpdateListener;
import util.StringUtils;

/**
 * A one-time hint over the screen: it dims everything, shows a picture of the thing it is about at
 * that thing's place, and a message next to it. A tap anywhere closes it, marks the tutorial as
 * done and tells the caller.
 */
public class TutorialView extends FrameLayout {
    private final ImageView image;
    private final TextViewExt message;
    private String tutorialKey;
    private UpdateListener onDone;

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black60));
        image = new ImageView(context);
        // FIT_XY stretches the drawable to exactly the size passed to show.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero size until show sets it.
        addView(image, new LayoutParams(0, 0));
        message = new TextViewExt(context);
        message.setTextColor(ContextCompat.getColor(context, R.color.white));
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        int padding = StringUtils.dpToPx(context, 24);
        message.setPadding(padding, 0, padding, 0);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener is on the whole overlay, so any tap that reaches it dismisses it.
        setOnClickListener(this::dismiss);
    }

    /**
     * Shows the drawable (may be null) with the size {width, height} at location {x, y} in this
     * view's coordinates, and the message below it, or above it when it sits in the lower half.
     */
    public void show(Drawable drawable, String text, String key, int[] size, int[] location, UpdateListener listener) {
        tutorialKey = key;
        onDone = listener;
        image.setImageDrawable(drawable);
        LayoutParams imageParams = (LayoutParams) image.getLayoutParams();
        // The margins alone place the image, since a FrameLayout child with no gravity sits at the
        // top-left.
        imageParams.width = size[0];
        imageParams.height = size[1];
        imageParams.leftMargin = location[0];
        imageParams.topMargin = location[1];
        image.setLayoutParams(imageParams);

        message.setText(text);
        int gap = StringUtils.dpToPx(getContext(), 16);
        // While GONE this view has no size yet; its parent's height stands in for it.
        int height = getParent() instanceof View ? ((View) getParent()).getHeight() : getResources().getDisplayMetrics().heightPixels;
        LayoutParams messageParams = (LayoutParams) message.getLayoutParams();
        // Compares the image's centre with half the height. With height 2000, an image at y 1500
        // and 200 high has its centre at 1600. The message is then anchored to the bottom with
        // bottomMargin 500 + gap, ending gap px above the image. An image at y 200 gets topMargin
        // 200 + 200 + gap instead.
        if (location[1] + size[1] / 2 > height / 2) {
            messageParams.gravity = Gravity.BOTTOM;
            messageParams.topMargin = 0;
            messageParams.bottomMargin = height - location[1] + gap;
        } else {
            messageParams.gravity = Gravity.TOP;
            messageParams.topMargin = location[1] + size[1] + gap;
            messageParams.bottomMargin = 0;
        }
        message.setLayoutParams(messageParams);

        // Starting from alpha 0 makes the animation a fade-in; clearing the listener drops any
        // listener left on this view's animator.
        setAlpha(0);
        setVisibility(VISIBLE);
        animate().alpha(1).setListener(null).start();
    }

    private void dismiss(View v) {
        setVisibility(GONE);
        AppSettings.getInstance().resetTutorial(tutorialKey);
        // The fields are cleared before the callback, so a listener that calls show again keeps
        // its new key and listener.
        UpdateListener listener = onDone;
        onDone = null;
        tutorialKey = null;
        if (listener != null) {
            listener.onUpdate();
        }
    }
}
