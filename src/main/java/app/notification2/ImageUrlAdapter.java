/*
 * Loads each URL in the public urls list with Glide into a fixed-width, full-height image cell,
 * showing a placeholder until the image arrives. The count is read from urls every time, so a
 * change to the list needs a notify call before the rows update.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.launcher.launcher2022.R;

import databinding.ImageItemBinding;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * A horizontal row of images loaded from URLs, such as a theme's screenshots.
 */
public class ImageUrlAdapter extends RecyclerView.Adapter {
    /**
     * Filled by the owner before the adapter is set.
     */
    public List<String> urls = new ArrayList<>();

    /**
     * Used both for Glide requests and for converting the 150dp cell width.
     */
    private Context context;

    public ImageUrlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide replaces any request still loading into a recycled ImageView, so a fast scroll
        // does not show another row's image. Glide.with(context) ties the load to that context's
        // lifecycle.
        Glide.with(context).load(urls.get(position)).apply(new RequestOptions().placeholder(R.drawable.place_holder_more_app_thumbnail)).into(((ImageHolder) holder).binding.image);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItemBinding binding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each screenshot is a fixed-width cell of the row.
        binding.getRoot().getLayoutParams().width = StringUtils.dpToPx(context, 150);
        // Both the cell and the image take the RecyclerView's height, so the row's height sets the
        // image size.
        binding.getRoot().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.image.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new ImageHolder(binding);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageItemBinding binding;

        public ImageHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
