/*
 * Binds the discount-tips dialog: the root ConstraintLayout fills slot 0 and eight id'd views,
 * from the separator to the content layout, fill slots 1 to 8 of a nine-slot array. There are no
 * variables; invalidateAll sets one dirty bit and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code layout_discount_tips_dialog}: it looks up the views of ListSectionBinding2 and keeps its variables. */
public class ContentSheetBinding extends ListSectionBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.separator_view, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.subtitle_view, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.top_shadow_bg, 7);
        sViewsWithIds.put(R.id.cl_content, 8);
    }

    private long mDirtyFlags = -1L;

    public ContentSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContentSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match argument order: slot 6 is the close button as an ImageView, slot 7
        // is the top shadow as a TextView, and slot 8 is the inner content ConstraintLayout,
        // separate from the root in slot 0.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[1], (ImageView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]);
        // The root is taken from slot 0, so its tag is reset after mapping, and setRootTag then
        // marks it with this binding.
        this.rootLayout.setTag(null);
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
