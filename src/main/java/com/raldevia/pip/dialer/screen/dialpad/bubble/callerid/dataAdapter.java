/*
 * Array adapter that lists stored backgrounds, one row each, labelled "Background n" beside an
 * image decoded from the entry's stored bytes. getView inflates a row layout only when no recycled
 * view is given, and keeps the looked-up child views in a Holder stored as the row's tag. add
 * appends to the shared backing list and refreshes the list.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class dataAdapter extends ArrayAdapter<GetSetterBG> implements
        View.OnClickListener {
    /**
     * This is the same list object handed to the superclass constructor, so appending to it
     * changes what the adapter shows.
     */
    ArrayList<GetSetterBG> mbg;
    Context context;
    private int lastPosition = -1;
    private Converter convert;

    // Class for views, it's used to prevent checking id of the view from
    // resource
    public class Holder {
        /**
         * getView assigns only nameV and profileV.
         */
        TextView nameV, phoneV, countV, photoV, vibrationV;
        ImageView profileV;
    }

    public dataAdapter(Context context, ArrayList<GetSetterBG> bg) {
        super(context, R.layout.savedcontacts, bg);
        this.context = context;
        this.mbg = bg;
        convert = new Converter(context);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        GetSetterBG object = getItem(position);
        int viewId = v.getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetSetterBG data = getItem(position);
        final Holder viewHolder;

        // The layout is inflated and its views found only for a new row, while a recycled row
        // brings its Holder back through the tag.
        if (convertView == null) {
            viewHolder = new Holder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.savedcontacts, parent,
                    false);
            viewHolder.nameV = convertView.findViewById(R.id.txt1);
            viewHolder.profileV = convertView
                    .findViewById(R.id.prof);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (Holder) convertView.getTag();

        }

        lastPosition = position;

        // Adds one to the zero-based position, so the row at position 0 reads "Background 1".
        viewHolder.nameV.setText("Background " + (position + 1));
        viewHolder.profileV
                .setImageBitmap(convertToBitmap(data.getBackground()));

        return convertView;
    }

    private Bitmap convertToBitmap(byte[] b) {

        // Decodes the whole array as an image, and BitmapFactory returns null when the bytes are
        // not a decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Override
    public void add(GetSetterBG object) {
        // With a null list nothing is added; otherwise the append is followed by
        // notifyDataSetChanged so the list redraws.
        if (mbg != null) {
            mbg.add(object);
            notifyDataSetChanged();
        }

    }
}
