/*
 * A FrameLayout that inflates the banner layout once and only swaps the image resource when the
 * pager reuses it for another position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.launcher.launcher2022.R;

import app.lockscreen.SmBannerItemBinding;

/**
 * One page of the slide menu's promotional banner: one of six banner images.
 */
public class PagerItemView extends FrameLayout {
    private static final int[] BANNERS = {
            R.drawable.sm_banner_0, R.drawable.sm_banner_1, R.drawable.sm_banner_2,
            R.drawable.sm_banner_3, R.drawable.sm_banner_4, R.drawable.sm_banner_5
    };

    private SmBannerItemBinding binding;

    public PagerItemView(Context context) {
        super(context);
        // Inflated without a parent, then added with MATCH_PARENT params so the banner fills the
        // page.
        binding = SmBannerItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows banner page 0 to 5.
     */
    public void setPosition(int position) {
        // Positions wrap around the six banners: position 7 gives 7 % 6 = 1, which is banner 1.
        binding.bannerImage.setImageResource(BANNERS[position % BANNERS.length]);
    }
}
