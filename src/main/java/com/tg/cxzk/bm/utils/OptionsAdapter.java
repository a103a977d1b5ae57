/*
 * Turns the list of saved account names into drop-down rows. Clicks are not acted on here but
 * posted as Messages, so code on the handler's thread decides what selecting or deleting does.
 */
package com.tg.cxzk.bm.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.cxzk.bm.R;

import java.util.ArrayList;

/**
 * Rows of the saved-account drop-down: a tap sends what=1 with "selectIndex", the delete icon
 * what=2 with "deleteIndex" (both 0-based) to the handler.
 */
public class OptionsAdapter extends BaseAdapter {
    private final Context context;
    private final Handler handler;
    private final ArrayList<String> items;

    public OptionsAdapter(Context context, Handler handler, ArrayList<String> items, boolean showDelete) {
        this.context = context;
        this.handler = handler;
        // The list is kept by reference, so the owner's changes show once the adapter is told its
        // data changed.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dropdown_account_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.item_text);
        text.setText(items.get(position));
        // Listeners are set on every call because recycled rows are reused for other positions;
        // each listener captures its own position.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(1, "selectIndex", position);
            }
        });
        convertView.findViewById(R.id.delImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2, "deleteIndex", position);
            }
        });
        return convertView;
    }

    private void send(int what, String key, int position) {
        // obtainMessage binds the message to the handler, so sendToTarget delivers it there; the
        // index travels in the Bundle, not in arg1.
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt(key, position);
        msg.setData(data);
        msg.sendToTarget();
    }
}
