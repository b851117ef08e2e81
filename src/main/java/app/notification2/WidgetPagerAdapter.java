/*
 * Pages through widget provider infos, one WidgetPreviewFragment per entry, with the page count
 * taken from the infos list that getInfos hands out for editing. getItem stores one fragment per
 * position in a map and reuses it. It applies that position's provider info again on every call,
 * so a reused fragment shows the current entry.
 */
package app.notification2;

import android.appwidget.AppWidgetProviderInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.fragment.WidgetPreviewFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetPagerAdapter extends FragmentStatePagerAdapter {
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    private ArrayList<AppWidgetProviderInfo> infos = new ArrayList<>();

    public WidgetPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the position as text, so page 2 is titled "2".
        return position + "";
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (fragments.containsKey(position)) {
            fragment = fragments.get(position);
        } else {
            fragment = new WidgetPreviewFragment();
            fragments.put(position, fragment);
        }
        ((WidgetPreviewFragment) fragment).setProviderInfo(infos.get(position));
        return fragment;
    }

    public ArrayList<AppWidgetProviderInfo> getInfos() {
        return infos;
    }
}
