/*
 * Binds a layout whose ConstraintLayout at index 1 embeds a separately bound item layout, and
 * passes all rebinding work to that embedded binding, since this layout has no variables of its
 * own. The constructor maps eight views and hands them to ListSectionBinding. It then registers
 * the embedded CartDiscountTipsBinding2 as a child and schedules a first rebind. Changes the child
 * reports arrive through onFieldChange and mark this binding dirty. The next executeBindings
 * clears the flags and runs the child's bindings, so pending state means this binding's flags or
 * the child's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class CartDiscountTipsBinding extends ListSectionBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view at binding index 1 includes cart_discount_tips_item, with that
        // layout's binding stored at index 2 of the mapped array; that is why bindings[2] is cast
        // to CartDiscountTipsBinding2 below.
        includes.setIncludes(1, new String[]{"cart_discount_tips_item"},
                new int[]{2}, new int[]{R.layout.cart_discount_tips_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_shadow_bg, 3);
        sViewsWithIds.put(R.id.content_bg, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_closed, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CartDiscountTipsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    private CartDiscountTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: slot 0 is the included binding, which is what
        // onFieldChange switches on.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[1]
                , (View) bindings[4]
                , (ImageView) bindings[6]
                , (RecyclerView) bindings[7]
                , (CartDiscountTipsBinding2) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.clContent.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(sectionHeader);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onItemChanged(CartDiscountTipsBinding2 sectionHeader, int fieldId) {
        // field id 0 stands for all properties of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((CartDiscountTipsBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(sectionHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 0x4 instead of OR-ing it in, and also invalidates the child, so a full
            // rebind refreshes both layouts.
            mDirtyFlags = 0x4L;
        }
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
