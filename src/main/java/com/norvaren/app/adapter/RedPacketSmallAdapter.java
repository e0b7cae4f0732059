/*
 * Supplies compact red-packet rows, inflating the small layout only when no recycled view is given
 * and keeping its holder in the view tag. The row is returned as inflated, with no packet data
 * written into its views.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.model.RedPacket;

import java.util.List;

public class RedPacketSmallAdapter extends BaseListAdapter<RedPacket> {

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_red_packet_small, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled view already carries its holder in the tag, so no second lookup or bind
            // is needed.
            vh = (ViewHolder) convertView.getTag();
        }

        RedPacket redPacket = mValues.get(position);
        return convertView;
    }

    /**
     * Holds the one bound text view, filled through the generated binder when the holder is
     * constructed.
     */
    static class ViewHolder {
        @Bind(R.id.tv_test)
        TextView tvTest;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public RedPacketSmallAdapter(Context context, List<RedPacket> values) {
        super(context, values);
    }
}
