/*
 * Turns each edit of the slide menu's search field into filtered app and contact results.
 * afterTextChanged either resets the field when it is empty or starts runSearch on a background
 * executor. runSearch reads the field, picks up to 8 matching apps sorted by launch count and up
 * to 6 contact phone entries, then posts updateResults to the view's UI thread. updateResults
 * writes into SlideMenuNew's shared appAdapter, contactAdapter and binding, and fills the inline
 * completion text after the typed key.
 */
package com.ralrefen.openlauncher.view;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ContactItem;

import app.database2.AppSettings;
import com.launcher.launcher2022.R;

import app.database2.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.StringUtils;
import util.Logger;
import util.AsyncExecutor;

/**
 * Keeps no state of its own beyond the menu. The field text is read on the worker thread in
 * runSearch, while every view change happens in updateResults after the post.
 */
class SearchWatcher implements TextWatcher {
    final SlideMenuNew slideMenu;

    SearchWatcher(SlideMenuNew slideMenu) {
        this.slideMenu = slideMenu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Replaces both adapter lists with the new results on the UI thread and shows or hides each
     * section, its expand icon and the completion line. It does nothing when the adapter or
     * binding is not yet set up.
     */
    private void updateResults(ArrayList<App> apps, ArrayList<ContactItem> contacts) {
        if (slideMenu.appAdapter != null && slideMenu.binding != null) {
            slideMenu.appAdapter.getApps().clear();
            slideMenu.appAdapter.getApps().addAll(apps);
            // Search results are not highlighted, unlike the suggestion list built by
            // SlideMenuNew.showSearchResults.
            slideMenu.appAdapter.setHighlightFirst(false);
            if (slideMenu.appAdapter.getApps().size() == 0) {
                slideMenu.binding.applicationsTitle.setVisibility(View.GONE);
                slideMenu.binding.applicationsList.setVisibility(View.GONE);
                // With no app match there is nothing to complete, so the completion line is
                // cleared.
                slideMenu.binding.searchText.setText("");
            } else {
                slideMenu.binding.applicationsTitle.setVisibility(View.VISIBLE);
                slideMenu.binding.applicationsList.setVisibility(View.VISIBLE);
                slideMenu.binding.applicationsTitleText.setText(slideMenu.getContext().getString(R.string.home_search_applications));
                // The grid has 4 columns, so a fifth app starts a second row and the expand icon
                // appears; with 4 or fewer apps it stays hidden.
                if (slideMenu.appAdapter.getApps().size() > 4) {
                    slideMenu.binding.applicationsIcon.setVisibility(View.VISIBLE);
                } else {
                    slideMenu.binding.applicationsIcon.setVisibility(View.GONE);
                }
                String key = slideMenu.binding.searchInput.getText().toString();
                // Uses the text as typed, without normalising. Label and key are both lowercased,
                // so a key with capitals counts as a prefix too.
                if (!TextUtils.isEmpty(key) && key.length() < 20) {
                    // apps is non-empty here because the adapter list was just filled from it and
                    // is not empty.
                    String firstLabel = apps.get(0).getLabel();
                    String openSuffix = " - " + slideMenu.getContext().getString(R.string.open) + " ";
                    String completion = "";
                    // Shows the rest of the first app's label after the typed prefix
                    try {
                        // Example: label "Camera" and key "ca" give pos 0 and completion "mera".
                        int pos = firstLabel.toLowerCase().indexOf(key.toLowerCase());
                        if (pos == 0) {
                            completion = firstLabel.substring(pos + key.length());
                        } else {
                            // A match further inside the label, or none at all (pos -1), is
                            // handled by the catch below.
                            throw new RuntimeException("index " + pos + " khác 0");
                        }
                    } catch (Exception ignored) {
                        // Example: label "My Calendar" and key "ca" give pos 3, so the whole label
                        // follows a leading space: " My Calendar".
                        completion = " " + firstLabel;
                    }
                    SpannableString span = new SpannableString(completion + openSuffix);
                    // When the key equals the whole label, completion is empty and gets no white
                    // span.
                    if (completion.length() >= 1)
                        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, completion.length(), 0);
                    // The grey span runs from the end of the completion to one character before
                    // the end, so the trailing space of openSuffix is left unstyled. For "mera" it
                    // starts at index 4.
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(slideMenu.getContext(), R.color.white60)), completion.length(), span.length() - 1, 0);
                    slideMenu.binding.searchText.setText(span);
                } else {
                    slideMenu.binding.searchText.setText("");
                }
            }

            // Contacts follow the same replace-and-notify pattern, and the section title is hidden
            // when no contact matched.
            if (slideMenu.contactAdapter != null && slideMenu.binding != null) {
                slideMenu.contactAdapter.getContacts().clear();
                slideMenu.contactAdapter.getContacts().addAll(contacts);
                slideMenu.contactAdapter.notifyDataSetChanged();
                if (slideMenu.contactAdapter.getContacts().size() == 0) {
                    slideMenu.binding.contactsTitle.setVisibility(View.GONE);
                } else {
                    slideMenu.binding.contactsTitle.setVisibility(View.VISIBLE);
                    slideMenu.binding.contactsTitleText.setText(slideMenu.getContext().getString(R.string.home_search_contacts));
                    // More than 3 contacts shows the expand icon for the contact list.
                    if (slideMenu.contactAdapter.getContacts().size() > 3) {
                        slideMenu.binding.contactsIcon.setVisibility(View.VISIBLE);
                    } else {
                        slideMenu.binding.contactsIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Runs on the AsyncExecutor thread and collects results into fresh lists, so nothing shared is
     * touched until updateResults runs on the UI thread.
     */
    private void runSearch() {
        String qValue = "";
        try {
            // If normalizing fails, qValue stays empty. Every label contains the empty string, so
            // the first 8 apps of the app list are shown.
            qValue = StringUtils.normalize(slideMenu.binding.searchInput.getText().toString(), true, true);
        } catch (Exception e) {
            Logger.error("qValue SM", e);
        }

        ArrayList<App> filteredApps = new ArrayList<>();
        List<App> listApps = AppManager.getInstance(slideMenu.getContext()).getApps();
        for (App app : listApps) {
            // The cap applies before sorting, so only the first 8 matches in AppManager order are
            // ranked by usage, not the 8 most used matches.
            if (filteredApps.size() >= 8) break;
            if (app.getLabelSearch().contains(qValue)) {
                filteredApps.add(app);
            }
        }
        Collections.sort(filteredApps, new UsageComparator(this));

        ArrayList<ContactItem> contacts = new ArrayList<>();
        Cursor cursor = null, phones = null;
        // Contacts are searched only when the setting is on; otherwise the contact list stays
        // empty and its section is hidden.
        if (AppSettings.getInstance().isEnableSearchContacts()) try {
            ContentResolver resolver = slideMenu.getContext().getContentResolver();
            // Queries every contact and filters by name here, because the name is compared after
            // the same normalize call as the query.
            cursor = resolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int idxId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        String contactId = cursor.getString(idxId);

                        int idxName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        String name = cursor.getString(idxName);

                        String nameNonAccent = StringUtils.normalize(name, true, true);
                        if (nameNonAccent.contains(qValue)) {
                            int idxHasPhone = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                            int hasPhoneNumber = cursor.getInt(idxHasPhone);

                            // Only contacts that have a phone number are looked up in the phone
                            // table. Each non-empty number becomes its own ContactItem, so one
                            // contact can fill several slots.
                            if (hasPhoneNumber > 0) {
                                phones = resolver.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactId},
                                        null);
                                if (phones != null) {
                                    if (phones.moveToFirst()) {
                                        int pIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                        do {
                                            String number = phones.getString(pIdx);
                                            if (!TextUtils.isEmpty(number)) {
                                                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                                        Long.parseLong(contactId));
                                                Uri photoUri = Uri.withAppendedPath(contactUri,
                                                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                                                contacts.add(new ContactItem(
                                                        name,
                                                        number,
                                                        contactUri,
                                                        photoUri));
                                                // This break leaves only the phone loop; the check
                                                // after the loop then stops the contact loop, which
                                                // keeps the total at 6.
                                                if (contacts.size() >= 6) break;
                                            }
                                        } while (phones.moveToNext());
                                    }
                                    phones.close();
                                }
                            }
                            if (contacts.size() >= 6) break;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception ignored) {
            // A failure part-way, e.g. a contact without a name, still closes both cursors.
            if (cursor != null) cursor.close();
            if (phones != null) phones.close();
        }

        // Posting hands the finished lists to the UI thread, where the adapters and views are
        // changed.
        slideMenu.post(() -> updateResults(filteredApps, contacts));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text restores the idle state: updateToggleIcon reloads the suggestion lists and
        // hides the ext panel, and the hint comes back.
        if (slideMenu.binding.searchInput.getText().toString().isEmpty()) {
            slideMenu.updateToggleIcon();
            slideMenu.binding.searchText.setText("");
            slideMenu.binding.searchInput.setHint(R.string.search_hint);
        } else {
            slideMenu.binding.ext.setVisibility(View.VISIBLE);
            slideMenu.binding.searchInput.setHint("");
            // Each non-empty edit starts its own background search.
            AsyncExecutor.execute("smn afterTextChanged", () -> runSearch());
        }
    }
}
