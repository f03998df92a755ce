/*
 * Holds a single TextView from a layout with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding4 extends ViewDataBinding {

    // views
    public final TextView textView;

    /**
     * The view must already be resolved; this class only stores it.
     */
    protected SingleTextBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
