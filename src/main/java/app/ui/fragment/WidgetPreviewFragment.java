/*
 * Shows an app widget's preview image and label, taken from its AppWidgetProviderInfo. The info
 * may arrive before or after the view exists: setProviderInfo refreshes at once, and the first
 * onCreateView refreshes after inflating. updatePreview draws only when the info, the binding and
 * a context are all present.
 */
package app.ui.fragment;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.lockscreen.WidgetPreviewBinding;

public class WidgetPreviewFragment extends Fragment {
    private FrameLayout container; private WidgetPreviewBinding binding; private AppWidgetProviderInfo providerInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        this.container = new FrameLayout(getActivity());
        if (binding == null) {
            binding = WidgetPreviewBinding.inflate(inflater, container, false);
            refresh();
        }
        this.container.addView(binding.getRoot());
        return this.container;
    }

    public void setProviderInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        refresh();
    }

    private void refresh(){
        updatePreview();
    }
    private void updatePreview(){
        if(providerInfo!=null){
            if(binding!=null){
                if(getContext()!=null){
                    // The preview is loaded for extra-extra-high density. A provider without a
                    // preview image yields null, which clears the image view.
                    binding.ivPreview.setImageDrawable(providerInfo.loadPreviewImage(getContext(), DisplayMetrics.DENSITY_XXHIGH));
                    binding.tvLabel.setText(providerInfo.loadLabel(getContext().getPackageManager()));
                }
            }
        }
    }

}
