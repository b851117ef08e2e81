/*
 * Shows widget category entries as images in a RecyclerView and reports a tap as that entry's
 * theme id. Each row's image comes from the entry's getBg value through Glide, with a placeholder
 * drawable shown until it loads. The click handler reads the same public items list at the
 * holder's current adapter position and forwards the id to the listener given to setListener.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.theme.WidgetCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.launcher.launcher2022.R;

import com.ralrefen.openlauncher.Application;

import databinding.ImageItemBinding;

import java.util.ArrayList;

public class WidgetCategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<WidgetCategory.WidgetItem> items = new ArrayList<>();

    private ThemeSelectListener listener;

    public void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    private Context context;

    public WidgetCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetCategoryHolder h = (WidgetCategoryHolder) holder;
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than any screen's.
        Glide.with(Application.getContext()).load(items.get(position).getBg()).apply(new RequestOptions().placeholder(R.drawable.place_holder_more_app_thumbnail)).into(h.binding.image);
    }

    @Override
    public WidgetCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WidgetCategoryHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class WidgetCategoryHolder extends RecyclerView.ViewHolder {
        private ImageItemBinding binding;

        public WidgetCategoryHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both bounds are checked because the position can be NO_POSITION (-1) while a
                    // row is being removed, or out of range if items shrank; a null listener turns
                    // the tap into a no-op.
                    if (items.size() > getBindingAdapterPosition())
                        if (getBindingAdapterPosition() >= 0) {
                            if (listener != null)
                                listener.onThemeSelected(items.get(getBindingAdapterPosition()).getId_theme());
                        }
                }
            });
        }
    }
}
