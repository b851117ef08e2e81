/*
 * Builds each cell in code as an ImageView, with no layout file, and fills it with the app's
 * getIconDefault() drawable. A tap reports the cell's position, which indexes the apps list the
 * caller passed in.
 */
package app.notification2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Grid of the apps' own icons to choose a replacement icon from.
 */
public class SelectIconAdapter extends RecyclerView.Adapter<SelectIconAdapter.IconHolder> {
    private final Context context;
    private final ArrayList<App> apps;
    private final IconSelectListener listener;

    public SelectIconAdapter(Context context, ArrayList<App> apps, IconSelectListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        // Width fills the grid cell and height is fixed at 56dp; FIT_CENTER scales the icon to fit
        // while keeping its aspect ratio.
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dpToPx(context, 56)));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.icon.setImageDrawable(apps.get(position).getIconDefault());
    }

    class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        IconHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
            icon.setOnClickListener(v -> {
                // Taps on a cell without a bound position (-1 during updates) are ignored. The
                // listener is called without a null check, so one must be supplied.
                if (getBindingAdapterPosition() >= 0) {
                    listener.onIconSelected(getBindingAdapterPosition());
                }
            });
        }
    }
}
