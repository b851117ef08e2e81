/*
 * Inflates the transformer demo layout without a parent and adds it at match-parent size. It adds
 * no further behaviour.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.launcher.launcher2022.R;

public class TransformerDemoView extends RelativeLayout {

    public TransformerDemoView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        addView(View.inflate(getContext(), R.layout.view_settings_transformer_demo0, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
