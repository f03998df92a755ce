/*
 * Exposes the single ModelSelectedView of its layout. There are no bound variables, so the binding
 * adds no state of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.widget.ModelSelectedView;

public abstract class ModelSelectedBinding extends ViewDataBinding {
    public final ModelSelectedView modelSelectedView;

    protected ModelSelectedBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ModelSelectedView modelSelectedView) {
        super( _bindingComponent, _root, _localFieldCount);
        this.modelSelectedView = modelSelectedView;
    }

}
