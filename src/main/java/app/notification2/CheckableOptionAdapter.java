/*
 * One row per entry of LauncherItemState.effects, titled from each entry's name(), with the check
 * on the row whose index equals the stored desktop effect. Row index and stored value are the same
 * number, so the order of effects must stay stable, or saved choices will point at another effect.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.database2.LauncherItemState;

/**
 * The desktop page effects (LauncherItemState.effects) with a check on the stored one. A tap
 * stores the effect as the desktop's and hands its transformer to the listener for the preview.
 */
public class CheckableOptionAdapter extends RecyclerView.Adapter<CheckableOptionAdapter.Holder> {
    private final Context context;
    private final OnTransformerSelectedListener listener;

    public CheckableOptionAdapter(Context context, OnTransformerSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return LauncherItemState.effects.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.settings_checkable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = LauncherItemState.effects[position].name();
        // Keeps the first character and lowercases the rest, so a name ZOOM_OUT becomes Zoom_out;
        // an empty name would make charAt(0) throw.
        holder.title.setText(name.charAt(0) + name.substring(1).toLowerCase());
        // INVISIBLE rather than GONE keeps the check's space, so titles line up whether or not a
        // row is checked.
        holder.check.setVisibility(position == AppSettings.getInstance().getEffectDesktop() ? View.VISIBLE : View.INVISIBLE);
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView check;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            check = view.findViewById(R.id.ivCheck);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position < 0) return;
                // Stored before the redraw so the rebinding rows read the new index.
                // notifyDataSetChanged then moves the check, and the listener gets the transformer
                // last, for its preview.
                AppSettings.getInstance().setEffectDesktop(position);
                notifyDataSetChanged();
                listener.onTransformerSelected(LauncherItemState.effects[position].getTransformer());
            });
        }
    }
}
