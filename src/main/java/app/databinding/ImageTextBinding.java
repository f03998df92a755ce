/*
 * Keeps an image and a label view of a simple icon-with-text layout; the subclass supplies both
 * views and no variables are declared.
 */
package app.databinding;

import android.view.View;

public abstract class ImageTextBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView image;
    public final android.widget.TextView label;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView image
            , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.label = label;
    }
}
