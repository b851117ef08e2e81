/*
 * Shows every image in LauncherConstants.iconIds, each loaded with Glide. A tap opens
 * WallpaperActivityPreview and passes the tapped index in the "position" extra. The item count is
 * the array length, so adapter positions and array indices match one to one. Each image is sized
 * when its holder is built: half the screen width, with a 9:16 portrait shape.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.WallpaperActivityPreview;
import com.bumptech.glide.Glide;

import app.database2.LauncherConstants;
import app.lockscreen.WallpaperItemBinding;

public class WallpaperAdapter extends RecyclerView.Adapter {
    private Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperHolder(WallpaperItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constant array, so the adapter holds no list of its
        // own.
        return LauncherConstants.iconIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        Glide.with(context).load(LauncherConstants.iconIds[position]).into(wallpaperHolder.binding.image);
    }

    class WallpaperHolder extends RecyclerView.ViewHolder {
        private WallpaperItemBinding binding;

        public WallpaperHolder(WallpaperItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LauncherConstants.iconIds.length > getBindingAdapterPosition()) {
                        Intent intent = new Intent(context, WallpaperActivityPreview.class);
                        // The extra carries the adapter position, which is also the index into
                        // LauncherConstants.iconIds.
                        intent.putExtra("position", getBindingAdapterPosition());
                        context.startActivity(intent);
                    }
                }
            });
            // For a 1080-pixel screen width, the width is 540 and the height is (1080*16)/9 =
            // 1920, halved to 960. Multiplying before dividing keeps the integer division exact
            // for widths divisible by 9.
            binding.image.getLayoutParams().width = Application.getInstance().getScreenWidth() / 2;
            binding.image.getLayoutParams().height = ((Application.getInstance().getScreenWidth() * 16) / 9) / 2;
        }
    }
}
