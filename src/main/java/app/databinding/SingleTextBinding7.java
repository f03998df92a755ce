/*
 * Holds a single label TextView that a subclass finds in its layout and passes through the
 * protected constructor; nothing is bound to it here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding7 extends ViewDataBinding {
    @NonNull
    public final TextView label;

    protected SingleTextBinding7(Object _bindingComponent, View _root, int _localFieldCount,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
