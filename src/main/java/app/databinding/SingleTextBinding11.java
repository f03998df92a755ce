/*
 * Abstract holder for a layout with a single TextView, which the subclass passes to the
 * constructor; no variables are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding11 extends ViewDataBinding {
    @NonNull
    public final TextView text;

    protected SingleTextBinding11(Object _bindingComponent, View _root, int _localFieldCount,
            TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
