/*
 * Exposes one FrameLayout from its layout, with no bound variables. A subclass hands the view to
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding2 extends ViewDataBinding {
    public final FrameLayout frameLayout;

    protected FrameBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout) {
        super( _bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

}
