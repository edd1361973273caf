/*
 * ViewHolder base whose generic $ finds a child of itemView by id and casts it to the caller's
 * type.
 */
package com.jalritix.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
    protected <V extends View> V $(int id){
        return (V) itemView.findViewById(id);
    }
}
