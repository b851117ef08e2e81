/*
 * Backs a fragment pager with one WidgetCategoryFragment per entry in the public categories list,
 * and titles each page with its category name. Fragments are built on first request and cached by
 * position, and each one gets the listener that was set when it was created. Callers must fill
 * categories and call setListener before any page is requested, because cached fragments are never
 * updated later.
 */
package app.notification2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.theme.WidgetCategory;

import app.ui.fragment.WidgetCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetCategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Callers fill this list directly, and getCount and getItem read it at call time.
     */
    public ArrayList categories = new ArrayList<>();
    private HashMap fragments = new HashMap<>();
    private ThemeSelectListener listener;

    public WidgetCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((WidgetCategory) categories.get(position)).getName();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments.containsKey(position)) {
            return (WidgetCategoryFragment) fragments.get(position);
        }
        WidgetCategoryFragment fragment = WidgetCategoryFragment.newInstance((WidgetCategory) categories.get(position));
        fragment.setListener(listener);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Only fragments created after this call receive the new listener; fragments already cached
     * keep the old one.
     */
    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }
}
