/*
 * Previews and applies page transition effects. The options come from CheckableOptionAdapter;
 * picking one resets both preview pages, installs the transformer on the preview ViewPager and, if
 * the launcher's Home is running, on its desktop, then plays a short fake drag so the effect can
 * be seen. The drag is a ValueAnimator whose absolute values are turned into per-frame deltas
 * through lastAnimatedValue, which startAnimation and the repeat callback reset to 0.
 * currentAnimator holds the running sweep so the next pick cancels it first.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.activity.Home;

import app.database2.AppSettings;
import app.database2.LauncherItemState;

import app.lockscreen.SettingsTransformerBinding;

import base.BaseActivity;

import util.Logger;

import app.notification2.AppPagerAdapter;
import app.notification2.CheckableOptionAdapter;
import app.notification2.OnTransformerSelectedListener;

public class SettingsTransformer extends BaseActivity {
    private SettingsTransformerBinding binding;
    /**
     * Running sweep, or null before the first pick.
     */
    private Animator currentAnimator = null;
    /**
     * Last value the animator reported, used to turn its absolute values into deltas.
     */
    private int lastAnimatedValue = 0;
    private AppPagerAdapter pagerAdapter;

    /**
     * reverse makes every delta negative. repeatCount = 1 plays the sweep twice.
     */
    private void startAnimation(final boolean reverse, int repeatCount) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // The new sweep starts at 0, whatever value the last one stopped at.
        lastAnimatedValue = 0;
        currentAnimator = createAnimator(reverse, repeatCount);
        // beginFakeDrag returns false while the user is dragging the pager, and then the animator
        // is never started.
        if (binding.viewPager.beginFakeDrag()) {
            currentAnimator.start();
        }
    }

    // Previews the selected transformer by fake-dragging the pager across one page width
    private Animator createAnimator(final boolean reverse, int repeatCount) {
        // Values run from 0 to width minus 1, so one sweep moves the pager by just under a page.
        ValueAnimator dragAnimator = ValueAnimator.ofInt(0, binding.viewPager.getWidth() - 1);
        dragAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // endFakeDrag is valid only during a fake drag, so each callback checks
                // isFakeDragging first.
                if (binding.viewPager.isFakeDragging()) {
                    binding.viewPager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (binding.viewPager.isFakeDragging()) {
                    binding.viewPager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Between repeats the drag is ended and a new one begun, with the delta base back
                // at 0, so the second sweep starts again from a settled page.
                if (binding.viewPager.isFakeDragging()) {
                    binding.viewPager.endFakeDrag();
                }
                lastAnimatedValue = 0;
                binding.viewPager.beginFakeDrag();
            }
        });
        dragAnimator.setInterpolator(new AccelerateInterpolator());
        dragAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // Example: on a pager 1080 pixels wide, values 0, 150 and 400 give deltas 150 and
                // 250; with reverse they are passed as -150 and -250.
                int dx = value - lastAnimatedValue;
                lastAnimatedValue = value;
                Logger.debug("onAnimationUpdate " + value + "  " + dx);
                binding.viewPager.fakeDragBy((reverse ? -1 : 1) * dx);
            }
        });
        dragAnimator.setDuration(600L);
        dragAnimator.setRepeatCount(repeatCount);
        return dragAnimator;
    }

    private void setListeners() {
        binding.back.setOnClickListener(view -> SettingsTransformer.this.onBackPressed());
    }

    private void setupViews() {
        binding.rcView.setLayoutManager(new LinearLayoutManager(this));
        binding.rcView.setAdapter(new CheckableOptionAdapter(this, new OnTransformerSelectedListener() {
            @Override
            public void onTransformerSelected(ViewPager.PageTransformer pageTransformer) {
                // A new transformer may not set every property, so leftovers from the previous
                // effect (alpha, translation, pivot, scale, rotation, visibility) are cleared
                // first.
                resetView(pagerAdapter.getFirstPage());
                resetView(pagerAdapter.getSecondPage());
                binding.viewPager.setPageTransformer(true, pageTransformer);
                // CheckableOptionAdapter has stored the choice; the running desktop takes it now.
                if (Home.instance != null && Home.instance.binding != null) {
                    Home.instance.binding.desktop.setPageTransformer(true, pageTransformer);
                }
                // Page 0 gets the reversed, negative deltas and any other page the positive ones.
                if (binding.viewPager.getCurrentItem() == 0) {
                    startAnimation(true, 1);
                } else {
                    startAnimation(false, 1);
                }
            }
        }));
        pagerAdapter = new AppPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Until a pick, the preview shows the stored desktop effect: getEffectDesktop is an index
        // into LauncherItemState.effects.
        binding.viewPager.setPageTransformer(true, LauncherItemState.effects[AppSettings.getInstance().getEffectDesktop()].getTransformer());
        setupExtras();
    }

    private void resetView(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        // The pivot goes back to the view centre; integer division rounds down on odd sizes, so a
        // width of 101 gives 50.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setVisibility(View.VISIBLE);
    }

    private void setupExtras() {
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.rcView.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SettingsTransformerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setListeners();
    }
}
