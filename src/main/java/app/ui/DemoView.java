/*
 * Inflates the demo layout and adds it at match-parent size. It keeps the binding but adds no
 * behaviour of its own.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.lockscreen.DemoBinding;

public class DemoView extends FrameLayout {

    private DemoBinding binding;

    public DemoView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = DemoBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), layoutParams);
    }
}
