/*
 * Binds a sale list item. The constructor finds six views by id, passes them to
 * ProductItemBinding2 and schedules a first pass. setProduct stores the product in the parent's
 * mProduct, sets dirty bit 1, notifies listeners and schedules a rebind. The rebind pass clears
 * the flags and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.calvivel.app.repository.vo.Product;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code layout_sale_rv_item}: it looks up the views of ProductItemBinding2 and keeps its variables. */
public class ProductItemBinding3 extends ProductItemBinding2 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids take slots 1 to 6 and slot 0 is the root, which is why mapBindings is asked for an
     * array of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.badge_image, 1);
        sViewsWithIds.put(R.id.thumb_image, 2);
        sViewsWithIds.put(R.id.product_image, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.original_price_text, 6);
    }

    /**
     * Bit 1 marks the product as changed and bit 2 marks a full rebind. Once executeBindings
     * resets the value to 0, hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public ProductItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to a ShapeableImageView rather than a plain ImageView. A different view
        // type at product_image in the layout would make this cast throw during construction.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (com.google.android.material.imageview.ShapeableImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        setRootTag(root);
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
    public void setProduct(Product product) {
        // Writes to mProduct, the field that ProductItemBinding2 exposes, rather than to a field
        // of this class.
        this.mProduct = product;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.product returns false and leaves the product as it was.
        if (BR.product == variableId) {
            setProduct((Product) variable);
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
