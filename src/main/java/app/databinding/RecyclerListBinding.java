/*
 * Holds a single RecyclerView and a DetailListViewModel that subclasses receive through
 * setViewModel. No getter is declared, so only subclasses read the model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.DetailListViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {

    protected DetailListViewModel mViewModel;

    public final RecyclerView recyclerView;
    
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * This method is abstract, so each subclass decides how the model drives the list.
     */
    public abstract void setViewModel(DetailListViewModel ViewModel);

}
