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
import app.util.Logger;

import com.ralrefen.openlauncher.theme.WidgetCategory;

public class WidgetCategoryFragment extends Fragment {
    private FrameLayout container; private ListBinding binding; private WidgetCategoryAdapter adapter;
    private WidgetCategory category; private ThemeSelectListener listener;

    /**
     * The category goes under "widgetCategory", which r0 reads back.
     */
    public static WidgetCategoryFragment newInstance(WidgetCategory category){
        Bundle args = new Bundle();
        args.putSerializable("widgetCategory", category);
        WidgetCategoryFragment fragment = new WidgetCategoryFragment();
        fragment.z1(args);
        return fragment;
    }

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void r0(@Nullable Bundle savedInstanceState) {
        super.r0(savedInstanceState);
        category = (WidgetCategory) s().get("widgetCategory");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding outlives the view. Emptying the old container detaches its root, so it can
        // be added to the new one.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(n());
        if (binding == null) {
            binding = ListBinding.inflate(inflater, container, false);
            initView();
        }
        this.container.addView(binding.getRoot());

        return this.container;
    }

    /**
     * The adapter takes the listener only here, so setListener must be called before the view is
     * first created. Any failure here is logged and leaves the list empty.
     */
    public void initView() {
        try {
            adapter = new WidgetCategoryAdapter(u());
            adapter.setListener(listener);
            adapter.items.clear();
            adapter.items.addAll(category.getList_widgets());

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(u()));
            binding.recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            Logger.logException("initView", ex);
        }
    }
}
