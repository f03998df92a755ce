/*
 * Binds the cart-count badge layout: a frame, an image and a label are mapped into slots 1 to 3 of
 * a four-slot array and passed to the superclass. There are no variables, so setVariable refuses
 * every id, and executeBindings only clears the dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code lauout_cart_num}: it looks up the views of FrameItemBinding and keeps its variables. */
public class CartIconBinding extends FrameItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 line up with the frame, image and label arguments of the super call; a view
        // of another type at one of these ids fails its cast.
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.label, 3);
    }

    /**
     * The value is -1 until the constructor's invalidateAll sets it to 1, and it returns to 0 once
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public CartIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CartIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
