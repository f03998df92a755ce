/*
 * Binds a products section: a root ConstraintLayout holding a loading animation view, a
 * RecyclerView and an empty-state text. It also has a ProductsComponent variable whose setter each
 * subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.repository.vo.ProductsComponent;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ProductsComponentBinding extends ViewDataBinding {

    protected ProductsComponent mComponent;

    public final ConstraintLayout root;
    public final AVDLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    
    /**
     * The views are stored as passed. Which view shows, whether the loading view, the list or the
     * empty text, is left to subclasses.
     */
    protected ProductsComponentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root, AVDLoadingView loadingView, RecyclerView recyclerView, TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
    public abstract void setComponent(ProductsComponent Component);

    /**
     * Returns the last component a subclass stored, or null before then.
     */
    public ProductsComponent getComponent() {
        return mComponent;
    }

}
