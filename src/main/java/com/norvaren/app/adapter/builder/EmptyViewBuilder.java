/*
 * Builds the placeholder row for AllFood lists by inflating item_empty_view; one shared instance
 * is reinitialised on each getInstance call, so its fields always hold the arguments of the latest
 * call.
 */
package com.norvaren.app.adapter.builder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.model.AllFood;

public class EmptyViewBuilder extends AdapterItemBuilder<AllFood> {
    private static EmptyViewBuilder builder;

    public static synchronized EmptyViewBuilder getInstance(Context context, AllFood value, int position) {
        if (builder == null) {
            builder = new EmptyViewBuilder();
        }
        builder.init(context, value, position);
        return builder;
    }

    private EmptyViewBuilder() {
    }

    @Override
    public View getView(View convertView) {
        // A view is inflated only when no recycled one is given; the holder kept as the tag binds
        // no fields, and the row shows no data.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_empty_view, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
