/*
 * Base RecyclerView adapter that keeps the Context and an optional item-click listener for
 * subclasses; a subclass supplies a layout id through getItemStyle, and getItemView inflates it
 * against the parent without attaching, leaving attachment to RecyclerView.
 */
package com.jalritix.common.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalritix.common.base.OnItemClickListener;

public abstract class SimpleRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    protected OnItemClickListener listener;

    public SimpleRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract int getItemStyle();

    protected View getItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getItemStyle(), parent, false);
    }
}
