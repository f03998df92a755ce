/*
 * Stand-in for the PhotoView library's zoomable image view (not served by the package registry):
 * a plain ImageView that shows its picture; the app only sets its picture and click listener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
