/*
 * Stand-in for the WheelView picker library (not served by the package registry): a ListView that
 * shows wheelSize rows of its adapter's data, treats the tapped row or the middle row of a settled
 * scroll as the current one, and draws the current row in the style's selected colour and size.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.WheelListAdapter;

import java.util.List;

public class WheelView extends ListView {

    public enum Skin { Common, Holo, None }

    /** Colours and text sizes (sp) of the rows; -1 leaves a value as the view has it. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    private WheelListAdapter<?> wheelAdapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private boolean loop;
    private int currentPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemClickListener((parent, view, position, id) -> setCurrent(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    setCurrent(getFirstVisiblePosition() + wheelSize / 2);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(WheelListAdapter<?> adapter) {
        wheelAdapter = adapter;
        adapter.setWheelView(this);
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public Skin getSkin() {
        return skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
        if (style.holoBorderColor != -1 && skin == Skin.Holo) setDivider(new android.graphics.drawable.ColorDrawable(style.holoBorderColor));
        invalidateViews();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    @SuppressWarnings("unchecked")
    public <T> void setWheelData(List<T> data) {
        ((WheelListAdapter<T>) wheelAdapter).setData(data);
        setCurrent(currentPosition);
    }

    @Override
    public void setSelection(int position) {
        setCurrent(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void setCurrent(int position) {
        int count = wheelAdapter == null ? 0 : wheelAdapter.getCount();
        currentPosition = count == 0 ? Math.max(0, position) : Math.max(0, Math.min(position, count - 1));
        super.setSelection(Math.max(0, currentPosition - wheelSize / 2));
        invalidateViews();
    }

    /** Draws one row as current or not, after the adapter has bound it. */
    public void styleRow(TextView row, int position) {
        boolean selected = position == currentPosition;
        int color = selected ? style.selectedTextColor : style.textColor;
        int size = selected ? style.selectedTextSize : style.textSize;
        if (color != -1) row.setTextColor(color);
        if (size != -1) row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
