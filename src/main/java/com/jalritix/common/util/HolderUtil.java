/*
 * Caches findViewById results for each list row in a SparseArray, which is kept as the row's tag
 * and created on first use.
 */
package com.jalritix.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的控件缓存，保存在条目的tag中
 */
public class HolderUtil {
    @SuppressWarnings("unchecked")
    public static <T extends View> T getHolderView(View convertView, int id) {
        // The row's tag must not be used for anything else, or this cast fails.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (T) view;
    }
}
