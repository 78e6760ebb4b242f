/*
 * Adapts a list of GetterSetter rows to a ListView, inflating the layout id given to the
 * constructor for each new row and filling its photo, number and name views. A Holder stored in
 * each row's tag keeps those three views, so a recycled row is refilled without looking them up
 * again.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each contact's photo, number and name in a row of the given layout.
 */
public class CustomListViewAdapter extends ArrayAdapter<GetterSetter> {
    /**
     * This is the row layout; it must contain views with the ids photo, number and name, or the
     * holder's fields are null.
     */
    private int resource;

    public class Holder {
        ImageView photo;
        TextView number, name;
    }

    public CustomListViewAdapter(Context context, int resource, List<GetterSetter> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetterSetter item = getItem(position);
        Holder viewHolder;
        // Rows are recycled, so views are looked up only when a new row is inflated.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder.photo = convertView.findViewById(R.id.photo);
            viewHolder.number = convertView.findViewById(R.id.number);
            viewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        // Every field is set on every call, so a recycled row shows nothing left over from the
        // contact it showed before.
        viewHolder.photo.setImageURI(item.getPhoto());
        viewHolder.number.setText(item.getNumber());
        viewHolder.name.setText(item.getName());
        return convertView;
    }
}
