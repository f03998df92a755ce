/*
 * Binds the products swiper item layout. The constructor finds the loading view, list and empty
 * text through the id table and passes them with the root to the parent. It then marks everything
 * dirty so that a first pass is scheduled. Setting the products component stores it, raises a
 * dirty bit, notifies listeners and schedules a rebind. The rebind pass clears the flags and
 * writes nothing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import com.calvivel.app.repository.vo.ProductsComponent;
import com.calvivel.app.ui.widget.AVDLoadingView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code me_products_swiper_item}: it looks up the views of ProductsComponentBinding2 and keeps its variables. */
public class LoadingListBinding4 extends ProductsComponentBinding2 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the ids start at 1 and the array size passed below is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
    }

    /**
     * Bit 1 means productsComponent changed and bit 2 means a full rebind was asked for. The
     * starting value of -1 sets every bit until the constructor's invalidateAll replaces it with
     * 2.
     */
    private long mDirtyFlags = -1L;

    public LoadingListBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoadingListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AVDLoadingView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        // Clears the tag the layout put on the root view, so that setRootTag can then attach this
        // binding to it.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves flags at 2, so hasPendingBindings reports true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setProductsComponent(ProductsComponent productsComponent) {
        this.productsComponent = productsComponent;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.productsComponent);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false so the caller can tell that this layout has no such
        // variable. A value of the wrong type makes the cast throw a ClassCastException.
        if (BR.productsComponent == variableId) {
            setProductsComponent((ProductsComponent) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
