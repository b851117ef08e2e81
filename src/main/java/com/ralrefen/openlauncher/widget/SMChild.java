/*
 * Lays out the slide menu's widget views as one column, with spacing between rows. init builds the
 * children from items sorted by y, and addItem appends one. A delete or a drag changes the order,
 * and saveOrder then sets every item's y to its child index. A drag starts in
 * onInterceptTouchEvent and follows the finger in onTouchEvent through translationY. It ends in
 * dropDragView, which puts the view back in by where its centre landed.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database2.AppSettings;
import app.database2.HomeDatabase;
import app.database2.LauncherItemState;
import app.ui.PositionListener;

/**
 * The widget panel of the slide menu: the items saved at position SlideMenu, stacked top to bottom
 * in the order of their y, full width and spanY quarter-widths high. In edit mode a widget can be
 * dragged to another place in the stack; the listener hears where it is while it moves.
 */
public class SMChild extends ViewGroup {
    /**
     * Set by init; until then addItem still saves the item but adds no view.
     */
    private Desktop.ItemViewFactory factory;
    private PositionListener smChildListener;
    /**
     * Gap in pixels between rows; stays 0 until updateLayout reads it from the settings.
     */
    private int spacing;

    /**
     * Non-null only from an edit-mode ACTION_DOWN on a widget until UP or CANCEL.
     */
    private View dragView;
    private float dragStartY;

    public SMChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a dragged widget moved past the panel's edges would be clipped.
        setClipChildren(false);
    }

    /**
     * Shows the given items (the saved SlideMenu rows) through the factory that makes each view.
     */
    public void init(List<Item> items, Desktop.ItemViewFactory factory) {
        this.factory = factory;
        removeAllViews();
        // Sorts a copy, so the caller's list keeps its order; the stable sort keeps items with
        // equal y in input order.
        List<Item> sorted = new ArrayList<>(items);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.y, b.y));
        for (Item item : sorted) {
            View view = factory.createView(item);
            if (view != null) {
                view.setTag(item);
                addView(view);
            }
        }
    }

    /**
     * Puts a new item at the bottom of the panel and saves it there.
     */
    public void addItem(Item item) {
        item.setX(0);
        // The current child count is the next free row: with 3 widgets the new one gets y = 3.
        item.setY(getChildCount());
        item.setPage(0);
        item.setItemPosition(LauncherItemState.ItemPosition.SlideMenu);
        item.setState(LauncherItemState.ItemState.Visible.ordinal());
        View view = factory == null ? null : factory.createView(item);
        if (view != null) {
            view.setTag(item);
            addView(view);
        }
        HomeDatabase.getInstance().saveItemAsync(item);
    }

    /**
     * Removes the view of the item; the others close up and keep their order.
     */
    public void deleteWidgetItem(Item item) {
        // Walks backwards so that removing a child does not shift the ones still to be checked;
        // every view with a matching id is removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof Item && ((Item) tag).getId().equals(item.getId())) {
                removeViewAt(i);
            }
        }
        // Renumbers the rest: removing y=1 from 0,1,2 moves the last item to y=1 and saves it.
        saveOrder();
    }

    public void setSmChildListener(PositionListener listener) {
        this.smChildListener = listener;
    }

    /**
     * Re-reads the spacing from the settings and lays the widgets out again.
     */
    public void updateLayout() {
        spacing = AppSettings.getInstance().getRowSpacing();
        requestLayout();
    }

    private int heightOf(View child, int width) {
        Object tag = child.getTag();
        // A tag that is not an Item counts as 2 rows, and a spanY below 1 counts as 1; width 1000
        // with spanY 2 gives 500 px.
        int spanY = tag instanceof Item ? Math.max(1, ((Item) tag).spanY) : 2;
        return spanY * width / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = heightOf(child, inner);
            child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            // Spacing is added only between rows: heights 250, 500, 250 with spacing 20 give 1040
            // plus padding.
            height += h + (i > 0 ? spacing : 0);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + spacing;
        }
    }

    private View childAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * In edit mode a touch on a widget starts its drag, and the scroll view above stops taking it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is examined; returning true routes the rest of the gesture to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && Home.instance != null && Home.instance.editMode) {
            dragView = childAt(ev.getX(), ev.getY());
            if (dragView != null) {
                dragStartY = ev.getY();
                dragView.setTranslationZ(1f);
                // Keeps ancestors such as a scrolling container from taking the gesture until it
                // ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - dragStartY);
                if (smChildListener != null) {
                    // In the scroll content's coordinates: this panel's top plus the finger's y.
                    smChildListener.onOffsetChanged(getLeft() + ev.getX(), getTop() + ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dropDragView();
                break;
        }
        return true;
    }

    /**
     * The dragged widget takes the place of the one under its centre; the order is saved.
     */
    private void dropDragView() {
        View view = dragView;
        dragView = null;
        // Where the view's centre sits now: its layout top plus the drag offset plus half its
        // height.
        float centre = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
        view.setTranslationY(0);
        view.setTranslationZ(0);
        List<View> order = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != view) order.add(getChildAt(i));
        }
        int index = 0;
        // Finds the first remaining view whose centre is at or below the dropped centre. Take rows
        // 200 high with centres 100, 320 and 540. Dragging the first row down 300 puts its centre
        // at 400, so it passes 320 and goes in at index 1, giving B, A, C.
        while (index < order.size() && order.get(index).getTop() + order.get(index).getHeight() / 2f < centre) {
            index++;
        }
        order.add(index, view);
        // Re-adding the views in the new order is what moves them, because layout follows child
        // order.
        removeAllViews();
        for (View child : order) {
            addView(child);
        }
        saveOrder();
    }

    /**
     * Writes y = child index only for items out of place and saves only those, so an unchanged
     * order causes no database writes.
     */
    private void saveOrder() {
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof Item && ((Item) tag).y != i) {
                ((Item) tag).setY(i);
                HomeDatabase.getInstance().saveItemAsync((Item) tag);
            }
        }
    }
}
