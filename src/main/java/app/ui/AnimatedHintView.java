/*
 * Shows an inflated hint layout with a looping pulse. The pulse view grows, and when that ends
 * while this view is visible, it flashes a second view and shrinks back; the end of the shrink
 * restarts the grow, so the cycle repeats. The loop is started by a posted call from inflation. A
 * click cancels both animations, collapses the dot to nothing and then sends OverlayService the
 * ACION_REMOVE_ALL_EXT action.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;

import app.lockscreen.HintBinding;

public class AnimatedHintView extends FrameLayout {

    private HintBinding binding;

    public AnimatedHintView(Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * The flash doubles in size and fades to 0.4 alpha over 400 ms. When it ends, it is reset to
     * scale 1.1 and full alpha and then hidden, so every cycle starts the flash from the same
     * state.
     */
    private void animateFlash() {
        binding.flashView.animate().setDuration(400).scaleX(2).scaleY(2).alpha(0.4f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.flashView.setScaleX(1.1f);
                binding.flashView.setScaleY(1.1f);
                binding.flashView.setAlpha(1.0f);
                binding.flashView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.flashView.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void animateGrow() {
        binding.pulseView.animate().setDuration(600).scaleX(1.1f).scaleY(1.1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This check is the only exit from the loop: once this view is hidden, the grow
                // ends without starting a flash or shrink.
                if (getVisibility() == VISIBLE){
                    animateFlash();
                    animateShrink();
                }
            }
        }).start();
    }

    /**
     * The end of the shrink always restarts the grow, so the visibility check in the grow's end
     * listener alone decides whether the loop continues.
     */
    private void animateShrink() {
        binding.pulseView.animate().setDuration(400).scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateGrow();
            }
        }).start();
    }

    private void inflateLayout() {
        binding = HintBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are cleared before cancelling because a cancelled ViewPropertyAnimator
                // still reports onAnimationEnd. Without clearing, the shrink and grow listeners
                // would keep the loop alive after the click.
                binding.flashView.animate().setListener(null).cancel();
                binding.pulseView.animate().setListener(null).cancel();
                binding.dotView.animate().scaleX(0).scaleY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
                    }
                }).start();
            }
        });
        // Posting defers the first animation to the view's message queue, so it runs after
        // construction and inflation have finished.
        post(AnimatedHintView.this::startAnimation);
    }

    private void startAnimation() {
        // Clearing the listener means a start here never triggers the remove-all callback that a
        // click attaches to the dot.
        binding.dotView.animate().scaleX(1.0f).scaleY(1.0f).setListener(null).start();
        animateGrow();
    }
}
