/*
 * Lists the themes of one category in a two-column grid and filters them by a search query on a
 * background AsyncTask. newInstance packs the category and the query into the arguments, and
 * onCreate unpacks them. onCreateView inflates the binding once, and initView then builds the
 * adapter and replays any query. search replaces the adapter's list. An empty query restores the
 * full list synchronously; any other query starts a SearchTask, whose onPostExecute swaps in the
 * matches on the UI thread. When the user starts dragging the grid, the listener's onReset is
 * called.
 */
package app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.GridSpacingDecoration;
import app.lockscreen.ListBinding;
import app.notification2.ThemeSelectListener;
import app.notification2.ThemeThumbAdapter;
import util.Logger;
import util.StringUtils;

import com.ralrefen.openlauncher.theme.ThemeCategory;
import com.ralrefen.openlauncher.theme.ThemeCategory.ThemeItem;

import java.util.ArrayList;

public class ThemeCategoryFragment extends Fragment {
    private FrameLayout container; private ListBinding binding; private ThemeThumbAdapter adapter;
    private String query; private ThemeCategory themeCategory; private ThemeSelectListener listener;

    /**
     * The category goes under "themeCategory" and the query under "qValue". onCreate reads both
     * keys back, so the names must stay in step.
     */
    public static ThemeCategoryFragment newInstance(ThemeCategory category, String query) {
        Bundle args = new Bundle();
        args.putSerializable("themeCategory", category);
        args.putString("qValue", query);
        ThemeCategoryFragment fragment = new ThemeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    public void search(String query) {
        this.query = query;
        // The query is stored before the guard. A search made before the view exists is then
        // replayed by initView once the adapter is built.
        if(themeCategory==null || adapter==null) return;
        // An empty query restores the full category list at once, without a background task, and
        // a search still running is cancelled so that its results don't follow.
        if(TextUtils.isEmpty(query)){
            if(searchTask!=null) searchTask.cancel(true);
            adapter.themes.clear();
            adapter.themes.addAll(themeCategory.getList_themes());
            adapter.notifyDataSetChanged();
            return;
        }
        // cancel(true) on an AsyncTask keeps its onPostExecute from running. A slower, older
        // search therefore cannot overwrite the results of this newer one.
        if(searchTask!=null){
            if(!searchTask.isCancelled()) searchTask.cancel(true);
            searchTask = null;
        }
        searchTask = new SearchTask();
        // Only the normalized form reaches the task; this.query keeps the raw text for replay.
        searchTask.execute(StringUtils.normalizeForSearch(query,true,true));
    }

    private SearchTask searchTask = null;

    /**
     * doInBackground reads the category list on a worker thread. onPostExecute runs on the UI
     * thread, where the adapter is changed.
     */
    class SearchTask extends AsyncTask<String, Void, ArrayList<ThemeItem>> {
        protected ArrayList<ThemeItem> doInBackground(String... values) {
            return searchThemes(values);
        }

        /**
         * Matching has two passes. The first takes names that contain the whole query. The second
         * appends, in category order, names that contain any single space-separated word and are
         * not yet in the list. For "dark blue", names containing "dark blue" come first, then
         * those containing "dark" or "blue". If the query holds two adjacent spaces, split yields
         * an empty word, and String.contains("") matches every name.
         */
        protected ArrayList<ThemeItem> searchThemes(String... keywords) {
            ArrayList<ThemeItem> filteredList = new ArrayList<>();

            for (ThemeItem item : themeCategory.getList_themes()) {
                if (item.getSearchName().contains(keywords[0])) {
                    filteredList.add(item);
                }
            }

            // If the word pass throws, the phrase matches found so far are still returned.
            try {
                String[] subStrings = keywords[0].split(" ");
                for (ThemeItem item : themeCategory.getList_themes()) {
                    for (String s : subStrings) {
                        if (item.getSearchName().contains(s) && !filteredList.contains(item)) {
                            filteredList.add(item);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            return filteredList;
        }

        protected void onPostExecute(ArrayList<ThemeItem> results) {
            showResults(results);
        }

        protected void showResults(ArrayList<ThemeItem> filteredList) {
            super.onPostExecute(filteredList);
            // The adapter's list is replaced as a whole, so the grid shows only this task's
            // matches.
            adapter.themes.clear();
            adapter.themes.addAll(filteredList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; the bare constructor leaves getArguments null.
        themeCategory = (ThemeCategory) getArguments().get("themeCategory");
        query = getArguments().getString("qValue");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The old wrapper is emptied so that the kept binding root can be given a new parent.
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

    /**
     * The adapter takes listener only here, so setListener must run before the view is
     * first created for item selection to reach it.
     */
    public void initView() {
        // Any failure here, such as a null category, is logged and leaves the grid unfilled. The
        // query replay below still runs.
        try {
            adapter = new ThemeThumbAdapter(getContext());
            adapter.setListener(listener);
            adapter.themes.clear();
            adapter.themes.addAll(themeCategory.getList_themes());

            // Two columns, with a spacing of 2 dp converted to pixels for this device.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(StringUtils.dpToPx(getContext(), 2)));
            binding.recyclerView.setAdapter(adapter);

            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        // Only the start of a drag notifies the listener. The idle and settling
                        // states do nothing.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // On di chuyen
                            if(listener!=null){
                                listener.onReset();
                            }

                            break;
                    }
                }
            });

        } catch (Exception ex) {
            Logger.logException("initView", ex);
        }
        // Replays either the query from the arguments or one passed to search before the adapter
        // existed.
        if (!TextUtils.isEmpty(query)) {
            search(query);
        }
    }
}
