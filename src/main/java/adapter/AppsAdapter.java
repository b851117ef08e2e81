/*
 * Fills an App Library tile's small grid from a category's app list, showing at most four cells.
 * getItemViewType decides for each position whether the cell is a plain app or the overflow
 * cluster, and onCreateViewHolder inflates the matching layout. CellHolder sizes the cell and
 * collects its one or four ImageViews, which onBindViewHolder fills. A tap on an app cell goes
 * straight to AppLauncher.startApp. The cluster's tap goes to the more-listener, which is read at
 * tap time, so it may be set after binding.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

import app.database2.AppLauncher;
import app.database2.AppSettings;

/**
 * The apps of one App Library tile in a 2 x 2 grid. With four apps or fewer each cell is an app
 * that a tap starts. With more, the fourth cell is a cluster of the next apps' small icons, and a
 * tap on it goes to the more-listener.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.CellHolder> {
    private static final int TYPE_APP = 0;
    private static final int TYPE_MORE = 1;

    private final ArrayList<App> apps;
    private View.OnClickListener onMoreClickListener;

    /**
     * Keeps the given list itself, so it shows the category's current apps.
     */
    public AppsAdapter(ArrayList<App> apps) {
        this.apps = apps;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        this.onMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last cell can be the cluster, and only when a fifth app exists; with exactly
        // four apps, position 3 is an ordinary app.
        return position == 3 && apps.size() > 4 ? TYPE_MORE : TYPE_APP;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_MORE ? R.layout.al_item_app_more : R.layout.al_item_app, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            // The cluster starts at its own position, so with 7 apps it shows apps 3, 4, 5 and 6.
            // With 5 apps it shows apps 3 and 4 and leaves two slots empty (a null drawable).
            for (int i = 0; i < holder.icons.length; i++) {
                int index = position + i;
                holder.icons[i].setImageDrawable(index < apps.size() ? apps.get(index).getIcon() : null);
            }
            // The field is checked on every tap, so while no listener is set the tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick(v);
                }
            });
        } else {
            App app = apps.get(position);
            holder.icons[0].setImageDrawable(app.getIcon());
            // The lambda captures this bind's app; when a recycled holder is bound again, its
            // listener is replaced.
            holder.itemView.setOnClickListener(v -> AppLauncher.startApp(v.getContext(), app, v));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the grid at four cells; an empty category gives no cells at all.
        return Math.min(4, apps.size());
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView[] icons;

        CellHolder(View itemView) {
            super(itemView);
            // The cell (one icon, or the cluster of four) is the size of a home-screen icon.
            View content = itemView.findViewById(R.id.alCellContent);
            int size = AppSettings.getInstance().getBaseIconSize();
            content.getLayoutParams().width = size;
            content.getLayoutParams().height = size;
            // The inflated layout tells the two kinds apart: the single-app layout's content view
            // is the image itself, while the cluster's holds four images.
            if (content instanceof ImageView) {
                icons = new ImageView[]{(ImageView) content};
            } else {
                icons = new ImageView[]{itemView.findViewById(R.id.alCellIcon1), itemView.findViewById(R.id.alCellIcon2),
                        itemView.findViewById(R.id.alCellIcon3), itemView.findViewById(R.id.alCellIcon4)};
            }
        }
    }
}
