/*
 * Keeps the frame, image and label views of a small framed item layout; the subclass finds them
 * and passes them in, and this class holds no variables or logic.
 */
package app.databinding;

import android.view.View;

public abstract class FrameItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout frame;
    public final android.widget.ImageView image;
    public final android.widget.TextView label;

    protected FrameItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frame
            , android.widget.ImageView image
            , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.image = image;
        this.label = label;
    }
}
