/*
 * Backs a popup menu list with a fixed list of PopupMenuItem. The count and the items come
 * straight from the list, and the id is the position. getView reuses a recycled row when one is
 * given and otherwise inflates popup_menu_row, then fills in the title and icon.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.PopupMenuItem;

import java.util.List;

/**
 * Rows of a popup menu: each item's icon and title.
 */
public class PopUpMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<PopupMenuItem> items;

    public PopUpMenuAdapter(Context context, List<PopupMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new row each time the list scrolls.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.popup_menu_row, parent, false);
        TextView title = view.findViewById(R.id.txtPopupItem);
        // Font, title and icon are written on every call, because a recycled row keeps whatever it
        // showed before.
        title.setTypeface(Utils.getFont(context));
        title.setText(items.get(position).getTitle());
        ((ImageView) view.findViewById(R.id.imgPopupItem)).setImageResource(items.get(position).getIcon());
        return view;
    }
}
