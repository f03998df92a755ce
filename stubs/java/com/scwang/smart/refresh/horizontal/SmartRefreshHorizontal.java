/*
 * Stand-in for the horizontal pull-to-refresh layout of the SmartRefreshLayout library (its
 * horizontal module is not served by the package registry): a plain frame around its content,
 * which is all the layouts that hold it use.
 */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshHorizontal extends FrameLayout {

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
