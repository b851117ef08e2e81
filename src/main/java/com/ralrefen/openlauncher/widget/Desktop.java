/*
 * Keeps the home pages as a list of CellContainers and shows them through an inner PagerAdapter
 * that hands out those same views. Pages are therefore changed in the list and then announced with
 * notifyDataSetChanged. init must run first, because it stores the factory that addItem uses.
 * addItem and refreshPages write each moved item's page and cell back through HomeDatabase.
 * Swiping can be turned off to hold the current page.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

import app.database2.AppSettings;
import app.database2.HomeDatabase;
import app.database2.LauncherItemState;

/**
 * The home screen's pages of items, one CellContainer each, paged sideways with the chosen page
 * effect. Home fills it and makes each item's view.
 */
public class Desktop extends ViewPager {

    /**
     * Makes the view that shows an item on a page.
     */
    public interface ItemViewFactory {
        /**
         * Returns null when an item gets no view; init then skips the item, while addItem still
         * saves it.
         */
        View createView(Item item);
    }

    private final List<CellContainer> pages = new ArrayList<>();
    private ItemViewFactory factory;
    private boolean swipeEnable = true;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CellContainer page = pages.get(position);
            // A page may still be attached from an earlier instantiate, and an Android view can
            // have only one parent, so the page is detached before it is added again.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages no longer in the list report POSITION_NONE so the pager drops them; the others
            // report their current index, which lets refreshPages shift them.
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        // The page effect is picked once, at construction, by using the desktop-effect setting as
        // an index into LauncherItemState.effects.
        setPageTransformer(true, LauncherItemState.effects[AppSettings.getInstance().getEffectDesktop()].getTransformer());
    }

    /**
     * Lays the pages out from the saved items, one list per page.
     */
    public void init(List<? extends List<Item>> itemsByPage, ItemViewFactory factory) {
        this.factory = factory;
        pages.clear();
        for (int page = 0; page < itemsByPage.size(); page++) {
            CellContainer container = newPage();
            for (Item item : itemsByPage.get(page)) {
                View view = factory.createView(item);
                if (view != null) {
                    container.addItemView(view, item);
                }
            }
        }
        // With no saved pages, one empty page is still made, so getCurrentPage and addItem have a
        // page to use.
        if (pages.isEmpty()) {
            newPage();
        }
        adapter.notifyDataSetChanged();
    }

    private CellContainer newPage() {
        // The first setting is passed as the column count and the second as the row count.
        CellContainer page = new CellContainer(getContext(), AppSettings.getInstance().getDesktopRowsOrColumns(),
                AppSettings.getInstance().getDesktopColumnsOrRows());
        pages.add(page);
        return page;
    }

    public List<CellContainer> getPages() {
        return pages;
    }

    public CellContainer getCurrentPage() {
        return pages.get(getCurrentItem());
    }

    /**
     * Places the item in the first free cell from the current page on, on a new page when all are
     * full, shows it there and saves it.
     */
    public void addItem(Item item) {
        int page = getCurrentItem();
        int[] cell = null;
        // Searches only forward from the current page, so pages before it are never tried; for
        // example, on page 1 of 0-2 with pages 1 and 2 full, a new page 3 is made and the item
        // goes at (0, 0).
        for (; page < pages.size(); page++) {
            cell = pages.get(page).findFreeCell(item.spanX, item.spanY);
            if (cell != null) {
                break;
            }
        }
        if (cell == null) {
            newPage();
            page = pages.size() - 1;
            cell = new int[]{0, 0};
        }
        item.setX(cell[0]);
        item.setY(cell[1]);
        item.setPage(page);
        item.setItemPosition(LauncherItemState.ItemPosition.Desktop);
        item.setState(LauncherItemState.ItemState.Visible.ordinal());
        View view = factory.createView(item);
        if (view != null) {
            pages.get(page).addItemView(view, item);
        }
        HomeDatabase.getInstance().saveItemAsync(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by item id rather than by object. Pages left empty are kept until refreshPages runs.
     */
    public void removeItem(Item item) {
        for (CellContainer page : pages) {
            for (View view : page.getAllCells()) {
                if (item.getId().equals(((Item) view.getTag()).getId())) {
                    page.removeView(view);
                }
            }
        }
    }

    public void removeWidget(Item item) {
        removeItem(item);
        refreshPages();
    }

    /**
     * Drops empty pages after the first and redraws the pager.
     */
    public void refreshPages() {
        // Walks from the last page down to index 1, so page 0 always stays and a removal does not
        // shift the pages still to be checked. After each removal, every later page's items get
        // their new index saved; for example, removing page 1 of 0-3 saves old pages 2 and 3 as
        // pages 1 and 2.
        for (int i = pages.size() - 1; i > 0; i--) {
            if (pages.get(i).getChildCount() == 0) {
                pages.remove(i);
                for (int j = i; j < pages.size(); j++) {
                    for (View view : pages.get(j).getAllCells()) {
                        Item item = (Item) view.getTag();
                        item.setPage(j);
                        HomeDatabase.getInstance().saveItemAsync(item);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the pager neither intercepts touches meant for its pages nor scrolls.
        return swipeEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnable && super.onTouchEvent(ev);
    }
}
