/*
 * Shows image sources given as strings in a RecyclerView, one row per entry in the public images
 * list, with Glide loading each string into the row's image view. getItemCount reads the list's
 * size directly, so changes to the list appear only once the adapter is notified.
 */
package app.notification2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;

import com.bumptech.glide.Glide;

import databinding.ImageItemBinding;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter {
    /**
     * Strings passed as they are to Glide's load, one per row; the row count equals this list's
     * size.
     */
    public ArrayList<String> images = new ArrayList<>();

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewHolder(ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewHolder h = (PreviewHolder) holder;
        Glide.with(Application.getContext()).load(images.get(position)).into(h.binding.image);
    }

    class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageItemBinding binding;

        public PreviewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (images.size() > getBindingAdapterPosition()) {
                        getBindingAdapterPosition();
                    }
                }
            });
        }
    }
}
