/*
 * Shows Bluetooth devices in a list, labelling each row with a fixed prefix plus the device name
 * and marking at most one row as selected. The adapter keeps the selected index: setIsSelected
 * stores it and asks the list to redraw, and getView compares each row's position with it. Rows
 * reuse inflated views through a holder kept in the view's tag.
 */
package com.jalritix.etc95022.reader;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalritix.etc95022.R;

import java.util.List;

public class BlueToothAdapter extends ArrayAdapter<BluetoothDevice> {
    List<BluetoothDevice> list = null;
    private int mResourceId;
    private Context context;
    /**
     * -1 means no row is selected, because positions start at 0.
     */
    private int selectPosition = -1;
    static class ViewHolder {
        public View iv_isSelected;
        private TextView tv_name;
    }
    public BlueToothAdapter(Context context, int resource, List<BluetoothDevice> list) {
        super(context, resource, list);
        this.mResourceId = resource;
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Nullable
    @Override
    public BluetoothDevice getItem(int position) {
        return super.getItem(position);
    }
    LayoutInflater inflater;
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * notifyDataSetChanged makes the list call getView again for visible rows, so the old row
     * loses its marker and the new one gains it.
     */
    public void setIsSelected(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once and cached in the tag; a
        // recycled row reuses the cached holder and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_ble, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_isSelected = (View) convertView.findViewById(R.id.iv_isSelected);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If getName returns null, string concatenation shows the prefix followed by "null".
        String text = getItem(position).getName();
        viewHolder.tv_name.setText("电子标签- "+text);
        if (position == selectPosition){
            viewHolder.iv_isSelected.setSelected(true);
        }else{
            viewHolder.iv_isSelected.setSelected(false);
        }
        return convertView;
    }
    public void setList(List<BluetoothDevice> list) {
        this.list = list;
    }
}
