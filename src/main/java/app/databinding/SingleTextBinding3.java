/*
 * Holds one TextView reference for subclasses that bind a single-text layout; it declares no
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class SingleTextBinding3 extends ViewDataBinding {

    public final TextView textView;

    protected SingleTextBinding3(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
