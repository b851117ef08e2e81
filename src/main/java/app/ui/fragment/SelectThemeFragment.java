/*
 * Shows one theme choice as a preview image, a label and a check mark. The inflated binding is
 * kept, and each onCreateView wraps it in a new FrameLayout. The item and the fullscreen flag
 * decide which preview drawable appears, and the caller switches the look with showSelected and
 * showUnselected. Only the item whose integer id is 2 hides the check mark and opens ThemeActivity
 * when its preview is tapped.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.database2.AppSettings;
import app.lockscreen.SelectThemeBinding;
import util.Logger;

import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.model.SelectThemeItem;
import com.launcher.launcher2022.R;

public class SelectThemeFragment extends Fragment {
    /**
     * fullscreen takes the desktop-fullscreen setting when the fragment is constructed.
     * setFullscreen can override it later, and the new value takes effect only at the next
     * bindItem, showSelected or showUnselected call.
     */
    private FrameLayout container; private boolean fullscreen = AppSettings.getInstance().isDesktopFullscreen(); private SelectThemeItem item;
    private SelectThemeBinding binding;

    public SelectThemeFragment() {
        // Required empty public constructor
    }
    public SelectThemeFragment(SelectThemeItem item) {
        this.item = item;
    }

    public SelectThemeItem getItem() {
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The old wrapper is emptied first, so the kept binding root has no parent when it is
        // added to the new wrapper. A view that already has a parent cannot be added again.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        // Inflation and bindItem happen only on the first call. An item set with setItem after
        // that shows only when bindItem is called again.
        if (binding == null) {
            binding = SelectThemeBinding.inflate(inflater, container, false);
            bindItem();
        }
        this.container.addView(binding.getRoot());

        return this.container;
    }

    public void bindItem(){
        // The check mark is reset before the null check, so a fragment without an item still shows
        // the unselected mark.
        binding.ivCheck.setImageResource(R.drawable.select_theme_ic_unselect);
        if(item==null) return;
        if (fullscreen) {
            binding.ivPreview.setImageDrawable(item.getPreviewFullScreen());
        } else {
            binding.ivPreview.setImageDrawable(item.getPreview());
        }
        binding.tvLabel.setTypeface(item.getTypeface());
        binding.tvLabel.setText(item.getLabel());

        if (item.getIdInt() == 2) {
            binding.checkLayout.setVisibility(View.INVISIBLE);
            binding.ivPreview.setOnClickListener(this::openThemeActivity);
        } else {
            binding.checkLayout.setVisibility(View.VISIBLE);
            // A no-op listener replaces any ThemeActivity listener left by an earlier bind with
            // item id 2, and the preview stays clickable.
            binding.ivPreview.setOnClickListener(SelectThemeFragment::ignoreClick);
        }

    }

    public void showSelected(){
        // If this runs before the view exists or without an item, the binding or item is null; the
        // exception is logged, not thrown.
        try {
            if (fullscreen) {
                binding.ivPreview.setImageDrawable(item.getPreviewSelectedFullScreen());
            } else {
                binding.ivPreview.setImageDrawable(item.getPreviewSelected());
            }
            binding.ivCheck.setImageResource(R.drawable.splash_v3_ic_check);
        } catch (Exception ex) {
            Logger.logException("select theme", ex);
        }
    }
    public void showUnselected() {
        try {
            if (fullscreen) {
                binding.ivPreview.setImageDrawable(item.getPreviewFullScreen());
            } else {
                binding.ivPreview.setImageDrawable(item.getPreview());
            }
            binding.ivCheck.setImageResource(R.drawable.select_theme_ic_unselect);
        } catch (Exception ex) {
            Logger.logException("unSelect theme", ex);
        }
    }
    public void setItem(SelectThemeItem item) {
        this.item = item;
    }
    /**
     * Only stores and logs the flag; nothing is redrawn here.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Logger.log("setFullscreen "+this.fullscreen);
    }

    private void openThemeActivity(View view) {
        Intent intent = new Intent(getContext(), ThemeActivity.class);
        startActivity(intent);
    }

    private static void ignoreClick(View view) {
    }
}
