package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.net.Uri;

/**
 * One phone row of the contacts list: the photo, the number (title) and the name.
 */
public class GetterSetter {

    private Uri photo;
    private String title, name;

    public GetterSetter(Uri photo, String title, String name) {
        this.photo = photo;
        this.title = title;
        this.name = name;
    }

    public Uri getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
