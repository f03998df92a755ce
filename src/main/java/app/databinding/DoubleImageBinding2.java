/*
 * Keeps the left image, right image and label views of a two-image layout for a binding subclass
 * to fill; it has no variables or logic.
 */
package app.databinding;

import android.view.View;

public abstract class DoubleImageBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView leftImage;
    public final android.widget.TextView label;
    public final android.widget.ImageView rightImage;

    /**
     * The label is passed last although it is declared between the two images.
     */
    protected DoubleImageBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView leftImage
            , android.widget.ImageView rightImage
            , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.label = label;
        this.rightImage = rightImage;
    }
}
