/*
 * Binds each ThemeItem's name and thumbnail, loaded with Glide behind a placeholder. A tap passes
 * the theme's id, not the row position, to an optional ThemeSelectListener. The themes list is
 * public and is read on every count and bind.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.theme.ThemeCategory;

import app.lockscreen.ThemeThumbItemBinding;

import java.util.ArrayList;

/**
 * The themes of a category as thumbnails with their names; tapping one passes its id to the
 * listener.
 */
public class ThemeThumbAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the owner, which then notifies the adapter.
     */
    public ArrayList<ThemeCategory.ThemeItem> themes = new ArrayList<>();

    /**
     * May be null; taps are then ignored.
     */
    private ThemeSelectListener listener;
    private Context context;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeThumbHolder h = (ThemeThumbHolder) holder;
        ThemeCategory.ThemeItem item = themes.get(position);
        h.binding.name.setText(item.getName());
        // Glide drops a pending load when the holder is rebound, so a recycled cell does not show
        // another theme's thumbnail.
        Glide.with(context).load(item.getThumb()).apply(new RequestOptions().placeholder(R.drawable.place_holder_more_app_thumbnail)).into(h.binding.image);
    }

    @Override
    public ThemeThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeThumbHolder(ThemeThumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class ThemeThumbHolder extends RecyclerView.ViewHolder {
        private ThemeThumbItemBinding binding;

        public ThemeThumbHolder(ThemeThumbItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // Besides dropping NO_POSITION, the upper bound guards against a tap that
                    // lands after themes was shortened but before the adapter was notified.
                    if (position >= 0 && position < themes.size() && listener != null) {
                        listener.onThemeSelected(themes.get(position).getId());
                    }
                }
            });
        }
    }
}
