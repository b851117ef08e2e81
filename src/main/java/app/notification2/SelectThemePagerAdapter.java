/*
 * Wraps a FragmentPagerAdapter over the items list and remembers every fragment it hands out, by
 * position. The selected position is kept in one field and pushed to every remembered page when it
 * changes, when a page switches full screen, and after each pager update. This matters because a
 * page whose view does not exist yet is skipped and only catches up on a later pass.
 */
package app.notification2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrefen.openlauncher.model.SelectThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.fragment.SelectThemeFragment;

/**
 * The style chooser's pages, one SelectThemeFragment per item. The selected page shows its
 * selected preview; pages whose view comes later take the selection when the pager has built them.
 */
public class SelectThemePagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled by the caller before the pager gets the adapter.
     */
    private final ArrayList<SelectThemeItem> items = new ArrayList<>();
    /**
     * Filled in instantiateItem and never pruned here, so it holds every page handed out so far.
     */
    private final HashMap<Integer, SelectThemeFragment> fragments = new HashMap<>();
    /**
     * -1 means nothing has been chosen yet; finishUpdate then leaves all pages as they are.
     */
    private int selected = -1;

    public SelectThemePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ArrayList<SelectThemeItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new SelectThemeFragment(items.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns the fragment already in the FragmentManager when there is one, so
        // the map entry is refreshed with the live instance rather than a new one from getItem.
        SelectThemeFragment fragment = (SelectThemeFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Runs after the pager has added or removed pages, so newly built views get the current
        // selection here.
        super.finishUpdate(container);
        if (selected >= 0) {
            selectPage(selected);
        }
    }

    public void selectPage(int position) {
        selected = position;
        for (Integer page : fragments.keySet()) {
            show(page);
        }
    }

    /**
     * Redraws the page's preview in or out of full screen.
     */
    public void setFullscreen(int position, boolean fullscreen) {
        SelectThemeFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.setFullscreen(fullscreen);
            show(position);
        }
    }

    private void show(int position) {
        SelectThemeFragment fragment = fragments.get(position);
        // A missing view means the fragment's onCreateView has not run yet; finishUpdate reapplies
        // the state later.
        if (fragment.getView() == null) {
            return;
        }
        if (position == selected) {
            fragment.showSelected();
        } else {
            fragment.showUnselected();
        }
    }
}
