/*
 * Turns PIMessage items into chat rows: each row is the given layout with one added white
 * TextView, showing "author: message" with the author part in yellow.
 */
package com.ralrobex.good.roundimage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The live room's chat list: each row shows "author: message" with the author highlighted.
 */
public class MessageAdapter extends ArrayAdapter<PIMessage> {
    private static final int AUTHOR_COLOR = Color.parseColor("#ffd200");
    private final int resource;

    public MessageAdapter(Context context, int resource, List<PIMessage> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            // The layout's root must be a ViewGroup, because the text view is added to it below;
            // the TextView is kept in the tag so that reused rows skip creating it again.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            text = new TextView(getContext());
            text.setTextColor(Color.WHITE);
            ((ViewGroup) convertView).addView(text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        PIMessage item = getItem(position);
        String author = item.getAuthor() + ": ";
        SpannableString line = new SpannableString(author + item.getMessage());
        // The span covers the author and the ": " separator: for author "Ann" and message "hi" the
        // text is "Ann: hi", and characters 0 to 5 are coloured.
        line.setSpan(new ForegroundColorSpan(AUTHOR_COLOR), 0, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(line);
        return convertView;
    }
}
