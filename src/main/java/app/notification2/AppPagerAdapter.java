/*
 * Serves a fixed two-page ViewPager whose two pages are views built once in the constructor and
 * then reused. Position 0 gets the TransformerDemoView and any other position gets the DemoView.
 * instantiateItem attaches the held view and returns it as the page key, destroyItem detaches it,
 * and isViewFromObject compares by identity, so each view is its own key. Callers reach the live
 * page views through the two getters.
 */
package app.notification2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.DemoView;
import app.ui.TransformerDemoView;

public class AppPagerAdapter extends PagerAdapter {
    private TransformerDemoView firstPage;
    private Context context;
    private DemoView secondPage;

    public AppPagerAdapter(Context context) {
        this.context = context;
        this.firstPage = new TransformerDemoView(context);
        this.secondPage = new DemoView(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is fixed, so the pager only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            container.addView(firstPage);
            return firstPage;
        }
        // Every position other than 0 lands here, which with a count of 2 means position 1.
        container.addView(secondPage);
        return secondPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public TransformerDemoView getFirstPage() {
        return firstPage;
    }

    public DemoView getSecondPage() {
        return secondPage;
    }
}
