/*
 * Builds a widget picker list in a RecyclerView. Unless noHeader is set, adapter position 0 is a
 * header row with add, gallery and more buttons, and each later position shows one
 * WidgetChooseItem, shifted by one. View type 0 means header and 1 means item, and getItemCount,
 * getItemViewType, onBindViewHolder and the item click handler all apply the same one-row offset.
 * Taps go to the WidgetChooseListener given to setListener, and do nothing while it is null.
 */
package app.notification2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.WidgetChooseItem;

import databinding.WidgetChooseHeaderBinding;
import databinding.WidgetChooseItemBinding;

import java.util.ArrayList;

import util.Logger;

public class WidgetChooseAdapter extends RecyclerView.Adapter {

    private WidgetChooseListener listener;

    /**
     * getItems returns this same list, so callers edit the adapter's data directly.
     */
    private ArrayList<WidgetChooseItem> items = new ArrayList<>();

    public ArrayList<WidgetChooseItem> getItems() {
        return items;
    }

    /**
     * This flag changes getItemCount, the view types and the index offset together, so rows match
     * it only after the adapter is notified.
     */
    private boolean noHeader = false;

    public void setNoHeader(boolean noHeader) {
        this.noHeader = noHeader;
    }

    public void setListener(WidgetChooseListener listener) {
        this.listener = listener;
    }

    private Context context;

    public WidgetChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (noHeader) return items.size();
        // One extra row for the header, so 4 items give 5 rows.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (noHeader) return 1;
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) != 0) {
                WidgetItemHolder h = (WidgetItemHolder) holder;
                // skip the header row
                if (!noHeader) {
                    // Turns the adapter position into an item index, so adapter position 1 becomes
                    // item 0.
                    position--;
                }
                // The first item hides its divider and every later item shows it, whether or not a
                // header comes first.
                if (position == 0) {
                    h.binding.divider.setVisibility(View.GONE);
                } else {
                    h.binding.divider.setVisibility(View.VISIBLE);
                }

                // Only the first provider in the item's list supplies the icon, which is requested
                // at twice DENSITY_DEFAULT, that is 320 dpi.
                AppWidgetProviderInfo appWidgetProviderInfo = items.get(position).getList().get(0);
                Drawable draw = appWidgetProviderInfo.loadIcon(context, DisplayMetrics.DENSITY_DEFAULT * 2);
                h.binding.icon.setImageDrawable(draw);
                h.binding.label.setText(items.get(position).getLabel());
            }
        } catch (Exception e) {
            // Any failure while binding, such as an empty provider list making get(0) throw, is
            // logged instead of crashing the list, and the row keeps whatever views it already
            // had.
            Logger.error("onBindViewHolder WidgetChooseAdapter", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AddButtonHolder(WidgetChooseHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new WidgetItemHolder(WidgetChooseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    class WidgetItemHolder extends RecyclerView.ViewHolder {
        private WidgetChooseItemBinding binding;

        public WidgetItemHolder(WidgetChooseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noHeader) {
                        if (getBindingAdapterPosition() < 0) return;
                        if (items.size() > getBindingAdapterPosition() && listener != null) {
                            listener.onItemSelected(items.get(getBindingAdapterPosition()));
                        }
                    } else {
                        // Position 0 is the header and -1 is NO_POSITION, so both are ignored;
                        // otherwise adapter position 3 maps to items index 2.
                        if (getBindingAdapterPosition() <= 0) return;
                        if (items.size() > getBindingAdapterPosition() - 1 && listener != null) {
                            listener.onItemSelected(items.get(getBindingAdapterPosition() - 1));
                        }
                    }
                }
            });
        }
    }

    class AddButtonHolder extends RecyclerView.ViewHolder {
        private WidgetChooseHeaderBinding binding;

        public AddButtonHolder(WidgetChooseHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Each header button forwards to its matching listener method, which is checked for
            // null at tap time, so setListener may be called after the header exists.
            binding.addButton.setOnClickListener(this::onAddClicked);
            binding.galleryButton.setOnClickListener(this::onGalleryClicked);
            binding.moreButton.setOnClickListener(this::onMoreClicked);
        }

        private void onGalleryClicked(View v) {
            if (listener != null) {
                listener.onGalleryClicked();
            }
        }

        private void onMoreClicked(View v) {
            if (listener != null) {
                listener.onMoreClicked();
            }
        }

        private void onAddClicked(View v) {
            if (listener != null) {
                listener.onAddClicked();
            }
        }

    }
}
