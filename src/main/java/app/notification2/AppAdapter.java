/*
 * Shows a list of App entries as rows with their label and icon, and passes the tapped App to an
 * AppClickListener. The caller passes in the list and it is kept by reference: getItemCount and
 * every bind read it directly, so whoever changes the list must notify the adapter. Each row
 * holder sets up its click handler, and in dark mode a background tint, once when it is built.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.App;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.lockscreen.AppItemBinding;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list, so from then on it is the caller's list.
     */
    private ArrayList apps = new ArrayList<>();
    private Context context;
    private AppClickListener listener;

    public AppAdapter(Context context, AppClickListener listener, ArrayList apps) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppHolder instances.
        AppHolder appHolder = (AppHolder) holder;
        App app = (App) apps.get(position);
        appHolder.binding.labelText.setText(app.getLabel());
        appHolder.binding.icon.setImageDrawable(app.getIcon());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class AppHolder extends RecyclerView.ViewHolder {
        private AppItemBinding binding;

        private AppHolder(AppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition is -1 (NO_POSITION) while a holder is unbound or
                    // an update is pending, and the list may have shrunk since the bind, so both
                    // bounds are checked before indexing.
                    if (listener != null && apps.size() > getBindingAdapterPosition() && getBindingAdapterPosition() >= 0) {
                        listener.onAppClick((App) apps.get(getBindingAdapterPosition()));
                    }
                }
            });
            // Dark mode is read only when the holder is built and the tint is never reset, so a
            // holder keeps whatever look it got at creation.
            if (AppSettings.getInstance().isDarkMode()) {
                binding.background.setBackgroundColor(ContextCompat.getColor(context, R.color.white10));
            }
        }
    }
}
