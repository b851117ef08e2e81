/*
 * Lists location search results as a name and address on each row and reports a tapped row's
 * SearchLocation to a SearchLocationListener. The results list is public, so callers fill or
 * replace it directly and must then notify the adapter. Every touch on a row also fires onTouched,
 * and because the touch is not consumed the normal click handling still runs.
 */
package app.notification2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.model.SearchLocation;

import app.lockscreen.SearchLocationItemBinding;

import java.util.ArrayList;

public class SearchLocationAdapter extends RecyclerView.Adapter {
    private Context context;
    private SearchLocationListener listener;
    /**
     * Callers write this list directly, and getItemCount and every bind read it at call time.
     */
    public ArrayList locations = new ArrayList<>();

    public SearchLocationAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SearchLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHolder searchHolder = (SearchHolder) holder;
        SearchLocation location = (SearchLocation) locations.get(position);
        searchHolder.binding.name.setText(location.getName());
        // The address is shown after a " - " separator so it follows the name on the row.
        searchHolder.binding.address.setText(" - " + location.getAddress());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(SearchLocationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        private SearchLocationItemBinding binding;

        private SearchHolder(SearchLocationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejects NO_POSITION, a stale index past the end of the list, and the case
                    // where no listener has been set yet.
                    if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < locations.size() && listener != null) {
                        listener.onLocationSelected((SearchLocation) locations.get(getBindingAdapterPosition()));
                    }
                }
            });
            // A touch listener runs for every motion event of a gesture (down, moves, up), so
            // onTouched may fire several times for a single tap.
            binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        listener.onTouched();
                    }
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still receives the tap.
                    return false;
                }
            });
        }
    }
}
