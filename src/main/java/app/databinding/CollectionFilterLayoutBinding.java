/*
 * Gives typed access to the single CollectionFilterLayout in its layout. The binding declares no
 * variables, so a subclass only has to pass that view in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.widget.CollectionFilterLayout;

public abstract class CollectionFilterLayoutBinding extends ViewDataBinding {
    public final CollectionFilterLayout collectionFilterLayout;

    protected CollectionFilterLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CollectionFilterLayout collectionFilterLayout) {
        super( _bindingComponent, _root, _localFieldCount);
        this.collectionFilterLayout = collectionFilterLayout;
    }

}
