/*
 * Fills red-packet list rows with name, expiry, remaining count and a price area whose content
 * depends on the packet type. One-cent-meal packets show a fixed price label and a minimum-amount
 * rule. Rebate packets show the amount with the whole part styled large and the decimal part
 * small. Any other type clears the price area. Rows are recycled through a tag-stored ViewHolder.
 */
package com.norvaren.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.adapter.base.BaseListAdapter;
import com.norvaren.app.constant.AdapterType;
import com.norvaren.app.model.RedPacket;

import java.util.List;

public class RedPacketAdapter extends BaseListAdapter<RedPacket> {

    @Override
    protected View getItemView(View convertView, final int position) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_red_packet, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        RedPacket redPacket = mValues.get(position);
        vh.tvName.setText(redPacket.getName());
        vh.tvTime.setText("• 有效期至" + redPacket.getEndTime());
        vh.tvNum.setText(redPacket.getRemainNum() + "张");
        // Each branch sets the unit label's visibility and the price and limit texts, so a
        // recycled row keeps nothing from a packet of another type.
        if (redPacket.getType() == AdapterType.RED_PACKET_TYPE_DINE) {
            // 一分钱
            vh.tvUnit.setVisibility(View.GONE);
            vh.tvPrice.setText("一分钱\n霸王餐");
            vh.tvLimit.setText("• " + redPacket.getMinMoney() + "元以下的订单只需支付1分钱");
        } else if (redPacket.getType() == AdapterType.RED_PACKET_TYPE_RABATE) {
            // 满减
            vh.tvUnit.setVisibility(View.VISIBLE);
            vh.tvLimit.setText("• 满" + redPacket.getMinMoney() + "元可用");
            // Concatenating with "" turns the amount into text; for example, 5.5 becomes "5.5".
            String str = "" + redPacket.getMoney();
            if (!TextUtils.isEmpty(str)) {
                // pos marks where the small style begins: the dot's index when there is one,
                // otherwise 0. For "5.5" pos is 1, so "5" gets text_big and ".5" gets text_small.
                // For "10" pos is 0, so the whole string gets text_small.
                int pos = 0;
                if (str.contains(".")) {
                    pos = str.indexOf(".");
                }
                if (pos <= str.length()) {
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_big), 0, pos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_small), pos, str.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The SPANNABLE buffer type keeps the two appearance spans on the displayed
                    // text.
                    vh.tvPrice.setText(ss, TextView.BufferType.SPANNABLE);
                }
            } else {
                vh.tvPrice.setText("" + redPacket.getMoney());
            }
        } else {
            // Unknown types blank the price and limit and hide the unit.
            vh.tvLimit.setText("");
            vh.tvUnit.setVisibility(View.GONE);
            vh.tvPrice.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_unit)
        TextView tvUnit;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_limit)
        TextView tvLimit;
        @Bind(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public RedPacketAdapter(Context context, List<RedPacket> values) {
        super(context, values);
    }
}
