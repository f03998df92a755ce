/*
 * Binds a category header row to a CategoryTitleItem. setCategory records the item and marks it
 * dirty, and the next executeBindings pass writes its title into one text view and shows or hides
 * two others based on its moreEnable flag. Views are found purely by layout tags, since no id
 * table is supplied. Bit 0x1 of mDirtyFlags marks a category change and bit 0x2 a full rebind;
 * either one triggers the same writes.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryTitleItem;

public class CategoryMoreBinding extends CategoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    // bit 0x1: category changed, bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public CategoryMoreBinding(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        // Four slots: the root in slot 0 and the three text views in slots 1 to 3.
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryMoreBinding(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        super(boundingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.ivRight.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryCount.setTag(null);
        this.categoryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setCategory(CategoryTitleItem Category) {
        // Stores the item, raises bit 0x1 under the lock, notifies observers of the property
        // change and asks for a rebind. The view update happens on the next pass, not here.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a setCategory that arrives during
            // the pass raises the bit again and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.ui.multiplecategory.CategoryTitleItem category = this.mCategory;

        boolean mboxViewMoreEnableLine1Int0Line2Int8Line3Int4 = false;
        int categoryViewMoreVisibilityViewGONE = 0;
        java.lang.String categoryTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null category the title stays null and the flag stays false, so the text
                // is cleared and both views are hidden.
                if (category != null) {
                    // read category.moreEnable
                    mboxViewMoreEnableLine1Int0Line2Int8Line3Int4 = category.getMoreEnable();
                    // read category.title
                    categoryTitle = category.getTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(mboxViewMoreEnableLine1Int0Line2Int8Line3Int4) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read category.moreEnable ? View.VISIBLE : View.GONE
                categoryViewMoreVisibilityViewGONE = ((mboxViewMoreEnableLine1Int0Line2Int8Line3Int4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a category with moreEnable true and title Shoes makes ivRight and categoryCount
        // VISIBLE, and categoryText shows Shoes. With moreEnable false both views become GONE,
        // which also removes their space from the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivRight.setVisibility(categoryViewMoreVisibilityViewGONE);
            this.categoryCount.setVisibility(categoryViewMoreVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, categoryTitle);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the category variable id is accepted, and the value must be a CategoryTitleItem or
        // null or the cast throws ClassCastException. Any other id returns false, telling the
        // caller the variable is not part of this layout.
        if (BR.category == variableId) {
            setCategory((CategoryTitleItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
