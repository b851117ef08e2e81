/*
 * Inflates the app-name banner at full width, with 12 dp margins on the sides and 36 dp at the
 * top. It shows the app name in literal double quotes. Any click on the banner sends
 * OverlayService the ACION_REMOVE_ALL_EXT action.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import util.StringUtils;

import app.lockscreen.AppNameBinding;

public class AppNameBannerView extends FrameLayout {

    private AppNameBinding binding;

    public AppNameBannerView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = AppNameBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels, so they keep the same physical size
        // across screen densities.
        rootParams.setMargins(StringUtils.dp(getContext(),12),
                StringUtils.dp(getContext(),36),
                StringUtils.dp(getContext(),12),0);
        addView(binding.getRoot(), rootParams);
        binding.appNameText.setText("\"" + getContext().getString(R.string.app_name) + "\"");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), "ACION_REMOVE_ALL_EXT");
            }
        });
    }
}
