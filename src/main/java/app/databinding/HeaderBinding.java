/*
 * Base binding that exposes the single header text view of its layout and declares no bound
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {

    public final TextView tvHeader;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            TextView tvHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHeader = tvHeader;
    }
}
