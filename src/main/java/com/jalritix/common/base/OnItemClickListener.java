/*
 * Callback receiving a clicked item's position and its view.
 */
package com.jalritix.common.base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position,View view);
}
