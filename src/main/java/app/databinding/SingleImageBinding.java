/*
 * Holds a single ImageView from a layout with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleImageBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;

    /**
     * The view must already be resolved; this class only stores it.
     */
    protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
