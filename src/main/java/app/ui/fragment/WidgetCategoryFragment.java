/*
 * Lists the widgets of one category in a vertical list, and the adapter gets the selection
 * listener. newInstance stores the category in the arguments and onCreate reads it back.
 * onCreateView inflates the binding once and builds the list in initView; each later call re-wraps
 * the same root in a new FrameLayout.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.lockscreen.ListBinding;
import app.notification2.ThemeSelectListener;
import app.notification2.WidgetCategoryAdapter;
import util.Logger;

import com.ralrefen.openlauncher.theme.WidgetCategory;

public class WidgetCategoryFragment extends Fragment {
    private FrameLayout container; private ListBinding binding; private WidgetCategoryAdapter adapter;
    private WidgetCategory category; private ThemeSelectListener listener;

    /**
     * The category goes under "widgetCategory", which onCreate reads back.
     */
    public static WidgetCategoryFragment newInstance(WidgetCategory category){
        Bundle args = new Bundle();
        args.putSerializable("widgetCategory", category);
        WidgetCategoryFragment fragment = new WidgetCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter takes the listener only in initView, so it must be set before the view is first
     * created.
     */
    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (WidgetCategory) getArguments().get("widgetCategory");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The old wrapper is emptied so the kept binding root can be added to the new one.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {
            binding = ListBinding.inflate(inflater, container, false);
            initView();
        }
        this.container.addView(binding.getRoot());

        return this.container;
    }

    public void initView() {
        // A failure such as a null category is logged and leaves the list without an adapter.
        try {
            adapter = new WidgetCategoryAdapter(getContext());
            adapter.setListener(listener);
            adapter.items.clear();
            adapter.items.addAll(category.getList_widgets());

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            Logger.logException("initView", ex);
        }
    }
}
