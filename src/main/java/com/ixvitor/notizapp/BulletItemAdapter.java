package com.ixvitor.notizapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for Bullet Point Note to cook in BulletItems and cook out in a Formation given by bullet_list_item.xml
 * @see BulletItem
 */
public class BulletItemAdapter extends ArrayAdapter<BulletItem> {
    // Log tag for this class
    public static final String LOG_TAG = BulletItemAdapter.class.getSimpleName();

    Context context;

    private Impl impl;
    int fontSize;

    public BulletItemAdapter(Context context, int resourceId, List<BulletItem> items) {
        super(context, resourceId, items);
        impl = new Impl();
        this.context = context;
        // The size is read once per adapter; showAllBullets builds a new adapter on every redraw,
        // so a changed setting shows up then.
        fontSize = impl.getSQLiteBulletSize();
    }

    /* private view holder class */
    private class ViewHolder {
        TextView title;
        CheckedTextView checkBox;
    }

    /**
     * Getting a view out of a certain position.
     * @param position on which the view is demanded
     * @return modified view
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BulletItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bullet_list_item, null);
            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.bulletItem_title);
            // Set only when a row is inflated; recycled rows keep the size they were given here.
            holder.title.setTextSize(fontSize);
            holder.checkBox = (CheckedTextView) convertView.findViewById(R.id.bulletItem_checkBox);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Rows are recycled, so text and checked state must be set on every call, or a reused row
        // would still show a previous item.
        holder.title.setText(rowItem.getText());
        holder.checkBox.setChecked(rowItem.getChecked());

        return convertView;
    }
}
