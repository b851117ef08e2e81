/*
 * Shows contacts in a RecyclerView, with a collapsed mode that caps the row count, and turns taps
 * into contact or dialer intents. toggleExpanded flips the cap and rebinds everything, and
 * getItemCount applies the cap. onBindViewHolder fills a row from the contacts list.
 * ContactHolder's click handlers read the same list by adapter position and go through start,
 * which launches the intent and then tells the listener.
 */
package notification2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

/**
 * Contact rows of the slide menu: photo, name and number. A tap on the row opens the contact, the
 * phone button opens the dialer with the number. Collapsed it shows the first 3 rows.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private final Context context;
    /**
     * Filled by callers through getContacts; this class never copies or reorders it.
     */
    private final ArrayList<ContactItem> contacts = new ArrayList<>();
    private ContactAdapterListener listener;
    private boolean expanded = false;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, so edits appear on screen only after the caller notifies
     * the adapter.
     */
    public List<ContactItem> getContacts() {
        return contacts;
    }

    public void setListener(ContactAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Switches between the first 3 rows and all of them; returns true when all are shown now.
     */
    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    @Override
    public int getItemCount() {
        // Example: 5 contacts give 3 rows collapsed and 5 expanded; 2 contacts give 2 rows in both
        // modes.
        return expanded ? contacts.size() : Math.min(3, contacts.size());
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        ContactItem contact = contacts.get(position);
        holder.name.setText(contact.getName());
        holder.number.setText(contact.getNumber());
        // Cleared first, so a recycled row does not keep the previous contact's photo when the new
        // URI yields no image.
        holder.photo.setImageDrawable(null);
        try {
            holder.photo.setImageURI(contact.getPhotoUri());
        } catch (Exception e) {
            Logger.error("contact photo", e);
        }
        // Null when the URI gave no drawable or loading it threw; the placeholder is shown then.
        if (holder.photo.getDrawable() == null) {
            holder.photo.setImageResource(R.drawable.sm_contact_photo);
        }
    }

    private void start(Intent intent) {
        try {
            // NEW_TASK is needed because context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("contact action", e);
        }
        // The listener is told after the attempt, whether or not the activity started.
        if (listener != null) {
            listener.onContactClick();
        }
    }

    class ContactHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextViewExt name;
        final TextViewExt number;

        ContactHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivPhoto);
            name = view.findViewById(R.id.tvName);
            number = view.findViewById(R.id.tvNumber);
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Guards against NO_POSITION (-1) while the row is being removed or rebound, and
                // against a list that shrank since binding.
                if (position < 0 || position >= contacts.size()) return;
                start(new Intent(Intent.ACTION_VIEW, contacts.get(position).getContactUri()));
            });
            view.findViewById(R.id.ivCall).setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position < 0 || position >= contacts.size()) return;
                start(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contacts.get(position).getNumber(), null)));
            });
        }
    }
}
