/*
 * Fills a list with one row per GetSetterTheme, inflating themelist rows and reusing recycled rows
 * through a Holder stored as the row's tag. Each row shows its item's image, decoded from the
 * item's stored bytes, and a tap on the row's edit icon shows a toast with that row's position.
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
import android.widget.Toast;

import java.util.ArrayList;

public class ImageAdapterAvatar extends
        ArrayAdapter<GetSetterTheme> {
    Context context;
    ArrayList<GetSetterTheme> theme;

    public ImageAdapterAvatar(Context context, ArrayList<GetSetterTheme> theme) {
        super(context, R.layout.themelist, theme);
        this.context = context;
        this.theme = theme;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        final GetSetterTheme card = getItem(position);
        Holder viewHolder = null;
        // A new row looks up its views once and stores them as the tag; a recycled row reads them
        // back, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.themelist, parent, false);

            viewHolder.nameFV = convertView.findViewById(R.id.txtViewer);
            viewHolder.pic = convertView.findViewById(R.id.imgView);
            viewHolder.Edit = convertView.findViewById(R.id.edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        viewHolder.nameFV.setText("");
        // The bitmap is decoded on every bind and not cached. Bytes that cannot be decoded give a
        // null bitmap, which leaves the image empty.
        Bitmap bm = convertToBitmap(card.getAppThemes());
        viewHolder.pic.setImageBitmap(bm);
        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.Edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Clicked" + position, Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    private Bitmap convertToBitmap(byte[] b) {
        // A null array throws NullPointerException at b.length.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public class Holder {
        TextView nameFV;
        ImageView pic, Edit, Select;
    }
}
