/*
 * Binds a small layout whose FrameLayout root holds a cover image and a quantity text, and
 * declares no variables. The public constructor maps the inflated views into a slot array. The
 * private constructor hands that array to the superclass and then invalidates the binding. The
 * rebind this schedules only clears the dirty flags, so binding never changes any view here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public class CartProductBindingImpl extends ShapeableTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slot 0 is the root,
     * which the private constructor reads as a FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    private long dirtyFlags;

    public CartProductBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // Three slots: the root at 0, the cover image at 1 and the quantity text at 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_quantity, 2);
    }

    private CartProductBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The image at slot 1 fills two of the superclass's view arguments.
        super(component, root, 0, (ShapeableImageView) bindings[1], (TextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        // Clears the tag left on the root from mapping, before setRootTag records this binding on
        // the root view.
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. It keeps hasPendingBindings true until executeBindings
            // resets the flags to zero.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
