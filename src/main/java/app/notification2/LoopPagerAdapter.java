/*
 * Serves eight pages for a wrapping ViewPager: six real content pages plus a copy at each end.
 * Each pager position maps to a content index that is passed to a new PagerItemView; the view is
 * attached in instantiateItem, detached in destroyItem, and matched by identity in
 * isViewFromObject.
 */
package app.notification2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.PagerItemView;

public class LoopPagerAdapter extends PagerAdapter {
    private Context context;

    public LoopPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Eight positions mean six content pages plus two wrap copies: positions 1–6 show indices
        // 0–5, position 0 shows index 5 and position 7 shows index 0.
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // First and last pages repeat the opposite ends so the pager can wrap around
        int pos =position == 0 ? getCount() - 3 : position == getCount() - 1 ? 0 : position - 1;
        // A new view is built on every instantiate and none are cached, so a page that was
        // destroyed is rebuilt when it comes back.
        PagerItemView pageView = new PagerItemView(context);
        pageView.setPosition(pos);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
