/*
 * Immutable value handed to CustomListViewAdapter: the constructor fixes the photo uri, number and
 * name, and the adapter reads them through the getters when it fills a row.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.net.Uri;

/**
 * One phone row of the contacts list: the photo, the number and the name.
 */
public class GetterSetter {

    private Uri photo;
    private String number, name;

    public GetterSetter(Uri photo, String number, String name) {
        this.photo = photo;
        this.number = number;
        this.name = name;
    }

    public Uri getPhoto() {
        return photo;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
