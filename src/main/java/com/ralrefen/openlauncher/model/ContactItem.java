/*
 * Carries one contact-number row for the slide menu, set once in the constructor and never
 * changed. Nothing here checks or formats the values, so each is exactly what the caller passed,
 * null included.
 */
package com.ralrefen.openlauncher.model;

import android.net.Uri;

/**
 * One phone number of a contact, as the slide menu lists it: name, number, the contact's uri and
 * the uri of its photo.
 */
public class ContactItem {
    private final String name;
    private final String number;
    private final Uri contactUri;
    private final Uri photoUri;

    public ContactItem(String name, String number, Uri contactUri, Uri photoUri) {
        this.name = name;
        this.number = number;
        this.contactUri = contactUri;
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Uri getContactUri() {
        return contactUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
}
