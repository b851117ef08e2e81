/*
 * Creates one ThemeCategoryFragment per ThemeCategory, caches each by position, and hands it the
 * shared select listener and the current search query when it is created. search stores the query
 * and pushes it into every cached fragment.
 */
package app.notification2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrefen.openlauncher.theme.ThemeCategory;

import app.ui.fragment.ThemeCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per theme category, titled with the category name. A search is passed to every page.
 */
public class ThemeCategoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled by the caller. getCount and getPageTitle read it directly.
     */
    public ArrayList categories = new ArrayList<>();
    /**
     * Raw map from Integer position to ThemeCategoryFragment; getItem returns the cached fragment
     * instead of making another.
     */
    private HashMap fragments = new HashMap<>();
    private ThemeSelectListener listener;
    private String query;

    public ThemeCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((ThemeCategory) categories.get(position)).getName();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments.containsKey(position)) {
            return (ThemeCategoryFragment) fragments.get(position);
        }
        // The listener is handed over before the fragment's view exists, as the fragment needs.
        ThemeCategoryFragment fragment = ThemeCategoryFragment.newInstance((ThemeCategory) categories.get(position), query);
        fragment.setListener(listener);
        fragments.put(position, fragment);
        return fragment;
    }

    public void setListener(ThemeSelectListener listener) {
        // Only fragments created after this call get the new listener; cached ones keep the
        // listener they were built with.
        this.listener = listener;
    }

    /**
     * Filters the pages built so far by name, and pages built later start with the same query.
     */
    public void search(String query) {
        this.query = query;
        for (Object fragment : fragments.values()) {
            ((ThemeCategoryFragment) fragment).search(query);
        }
    }
}
