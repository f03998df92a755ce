/*
 * Looks up twelve views of a card layout by id and hands them to CouponItemBinding2, which holds
 * them as fields. The layout declares no variables, so a bind pass only clears the dirty flag. The
 * constructor maps the views through mapBindings, attaches this binding to the root and calls
 * invalidateAll. From then on, hasPendingBindings stays true until the first executeBindings.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the binding's own
 * monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code layout_activity_coupon_item}: it looks up the views of CouponItemBinding2 and keeps its variables. */
public class CountdownCardBinding extends CouponItemBinding2 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot it fills in the array mapBindings returns; slot 0 is kept for
     * the root, so the twelve ids take slots 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.group, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.divider_view, 6);
        sViewsWithIds.put(R.id.price_view, 7);
        sViewsWithIds.put(R.id.original_price_view, 8);
        sViewsWithIds.put(R.id.coupon_value_view, 9);
        sViewsWithIds.put(R.id.validity_view, 10);
        sViewsWithIds.put(R.id.description_view, 11);
        sViewsWithIds.put(R.id.action_view, 12);
    }

    /**
     * Bit 1 means a full rebind is due; the -1 start is overwritten by invalidateAll at the end of
     * the constructor.
     */
    private long mDirtyFlags = -1L;

    public CountdownCardBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count 13 is the twelve mapped ids plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CountdownCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type expected at that id, so a view of another type at an id
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0, (View) bindings[1], (Group) bindings[2], (AspectRatioCornersImageView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (View) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
