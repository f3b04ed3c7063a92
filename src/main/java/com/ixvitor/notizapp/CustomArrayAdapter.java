/*
 * Renders each NotizMemo as a row of the list_item layout, showing its title, a shortened date and
 * an icon for its note type. The text sizes are read once from impl when the adapter is built and
 * applied only when a row view is first inflated. Recycled rows reuse the ViewHolder stored in the
 * view's tag, so the lookups by id run once per inflated view.
 */
package com.ixvitor.notizapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<NotizMemo> {
    public static final String LOG_TAG = CustomArrayAdapter.class.getSimpleName();

    Context context;
    /**
     * Field initializers run before the constructor body, so impl exists by the time the two size
     * fields below call it.
     */
    Impl impl = new Impl();
    int titleSize = impl.getSQLiteListTitleSize();
    int dateSize = impl.getSQLiteListDateSize();

    public CustomArrayAdapter(Context context, int resourceId,
                              List<NotizMemo> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private class ViewHolder {
        TextView txtTitle;
        TextView txtDate;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NotizMemo rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.listItem_title);
            holder.txtDate = (TextView) convertView.findViewById(R.id.listItem_date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.listItem_icon);

            holder.txtTitle.setTextSize(titleSize);
            holder.txtDate.setTextSize(dateSize);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtTitle.setText(rowItem.getTitle());

        // divide date into two pieces
        String[] s = rowItem.getDate().split(",");
        // put the date details string between date and time (hours:minutes)
        holder.txtDate.setText(s[0]+" " +context.getResources().getString(R.string.listView_dateDetails)+" "+s[1].substring(0,5));

        // modify imageView depending on the type of the NotizMemo
        switch ((int) rowItem.getNoteType()) {
            case 0:
                holder.imageView.setImageResource(android.R.color.transparent);
                break;
            case 1:
                holder.imageView.setImageResource(R.mipmap.ic_checkbox_marked_outline_black_24dp);
                break;
            case 2:
                holder.imageView.setImageResource(R.mipmap.ic_lock_outline_black_24dp);
                break;
        }


        return convertView;
    }
}
