/*
 * Binds a size form layout that has no data expressions. mapBindings places the root in slot 0 and
 * 21 id-tagged views in slots 1 to 21, and the private constructor passes them to the superclass,
 * which holds them as fields. Nothing is bound, so the dirty flag only records whether a pass is
 * pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

public class SizeFormBinding extends ProductDetailBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the id list. The scroll view is 1, each label and its radio_ view take
     * consecutive pairs (height 5 and 6, weight 7 and 8, bust 9 and 10, waist 11 and 12, hips 13
     * and 14), and the submit view is 21.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.top_line, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_title_info, 4);
        sViewsWithIds.put(R.id.tv_height, 5);
        sViewsWithIds.put(R.id.radio_height, 6);
        sViewsWithIds.put(R.id.tv_weight, 7);
        sViewsWithIds.put(R.id.radio_weight, 8);
        sViewsWithIds.put(R.id.tv_bust, 9);
        sViewsWithIds.put(R.id.radio_bust, 10);
        sViewsWithIds.put(R.id.tv_waist, 11);
        sViewsWithIds.put(R.id.radio_waist, 12);
        sViewsWithIds.put(R.id.tv_hips, 13);
        sViewsWithIds.put(R.id.radio_hips, 14);
        sViewsWithIds.put(R.id.space, 15);
        sViewsWithIds.put(R.id.tv_name, 16);
        sViewsWithIds.put(R.id.et_name, 17);
        sViewsWithIds.put(R.id.bg_name, 18);
        sViewsWithIds.put(R.id.tv_name_tips, 19);
        sViewsWithIds.put(R.id.bottom_space, 20);
        sViewsWithIds.put(R.id.tv_submit, 21);
    }
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private SizeFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 18 (bg_name) comes
        // first and slot 20 second, and the five radio_ views go in as slots 10, 6, 14, 12 and 8.
        // Changing the slots above without changing these indexes would hand the wrong views to
        // the superclass fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.widget.Space) bindings[20]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag; it stays set until the next pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public SizeFormBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots: the root plus the 21 ids above. The count must cover the highest index, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
