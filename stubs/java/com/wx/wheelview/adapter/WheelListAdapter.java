/*
 * Stand-in for the WheelView library's adapter base (see WheelView): it holds the wheel's items,
 * lets a subclass bind each row in bindView, and has the wheel draw the current row.
 */
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    private WheelView wheelView;

    public void setWheelView(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public void setData(List<T> data) {
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        if (wheelView != null && view instanceof TextView) {
            wheelView.styleRow((TextView) view, position);
        }
        return view;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
