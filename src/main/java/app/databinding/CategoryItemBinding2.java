/*
 * Binds a CategoryItem to its layout: the item's title goes into tvName, and its visibility flag
 * shows or hides imageIcon, mboundView1 and tvName together. setCategory stores the item, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings handles
 * both bits at once and writes the views only when either is set. setVariable is the generic entry
 * point that routes the category variable id to setCategory.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.multiplecategory.CategoryItem;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class CategoryItemBinding2 extends CategoryItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final View mboundView1;
    private long mDirtyFlags = -1L;

    public CategoryItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: only index 4 (R.id.img) is found through the id table, and the
        // other bound views are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    private CategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AspectRatioCornersImageView) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.imageIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCategory(CategoryItem category) {
        this.mCategory = category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change with property id 10 to any registered property-change callbacks
        // before scheduling the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryItem category = this.mCategory;
        java.lang.String categoryTitle = null;
        boolean categoryVisible = false;
        int categoryVisibility = 0;

        // Mask 0x3 covers the category bit and the invalidate-all bit, so either a new category or
        // a full invalidation recomputes the values.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null category the title stays null and visibility stays false, so the three
            // views are set to GONE and the name text is cleared.
            if (category != null) {
                // read category.getTitle()
                categoryTitle = category.getTitle();
                // read category.isVisible()
                categoryVisible = category.isVisible();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (categoryVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read category.isVisible() ? android.view.View.VISIBLE : android.view.View.GONE
            categoryVisibility = ((categoryVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageIcon.setVisibility(categoryVisibility);
            this.mboundView1.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, categoryTitle);
            this.tvName.setVisibility(categoryVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing, so a pending category bit gives way to the
            // full-rebind bit, which the 0x3 mask in executeBindings still covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable was not consumed; a value
        // of the wrong type fails the cast with ClassCastException.
        if (BR.category == variableId) {
            setCategory((CategoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
