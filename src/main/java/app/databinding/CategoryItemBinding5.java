/*
 * Binds a vertical category item: the root ConstraintLayout fills slot 0 and five id'd views fill
 * slots 1 to 5. setCategory, and setVariable for BR.category, store the category and set dirty bit
 * 1, while invalidateAll sets bit 2. When either bit is set and a category is present,
 * executeBindings copies the title, the tag text and the tag color into the two text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.calvivel.app.ui.multiplecategory.CategoryVertComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code multiple_category_vert_item}: it looks up the views of CategoryItemBinding4 and keeps its variables. */
public class CategoryItemBinding5 extends CategoryItemBinding4 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.count, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_tag, 5);
    }

    private long mDirtyFlags = -1L;

    public CategoryItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AspectRatioCornersImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // The root is taken as slot 0, so its tag is reset to null after mapping; setRootTag then
        // marks the root with this binding.
        this.rootLayout.setTag(null);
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
    public void setCategory(CategoryVertComponent category) {
        this.mCategory = category;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.category == variableId) {
            setCategory((CategoryVertComponent) variable);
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setCategory that arrives during
            // the view updates sets bit 1 again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryVertComponent category = mCategory;
        // Mask 3 matches bit 1 or bit 2. Right after construction the flags are 2, and 2 & 3 = 2,
        // but the category is still null, so nothing is written until setCategory is called. With
        // a null category the views keep their old text.
        if ((dirtyFlags & 3L) != 0 && category != null) {
            this.tvTitle.setText(category.getTitle());
            this.tvTag.setText(category.getShowTag());
            this.tvTag.setTextColor(category.getTagTitleColorValue());
        }
    }
}
