/*
 * Binds a frame that holds an AspectRatioCornersImageView to a FilterImageBlock. The subclass
 * implements setItem to store the block in mItem and apply it, and getItem returns that stored
 * value.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.common.viewholder.FilterImageBlock;

public abstract class ImageFrameBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout frame;
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView image;
    /**
     * Null until setItem is called.
     */
    protected FilterImageBlock mItem;

    protected ImageFrameBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frame
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.image = image;
    }

    public abstract void setItem(FilterImageBlock item);

    public FilterImageBlock getItem() {
        return mItem;
    }
}
