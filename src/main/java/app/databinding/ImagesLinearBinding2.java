/*
 * Holds a four-cell image layout made of four images, four texts, four text views named as in
 * gradients and four backgrounds. Each is found by id, and the ConstraintLayout root fills slot 0.
 * No view carries a binding expression, so executeBindings only takes and clears the dirty mask
 * under a lock. setImages and setVariable store the images value in the inherited field. Storing
 * it neither marks a dirty bit nor schedules a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImagesLinearComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class ImagesLinearBinding2 extends ImagesLinearBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_1, 1);
        sViewsWithIds.put(R.id.image_2, 2);
        sViewsWithIds.put(R.id.image_3, 3);
        sViewsWithIds.put(R.id.image_4, 4);
        sViewsWithIds.put(R.id.tv1_in_gradient, 5);
        sViewsWithIds.put(R.id.text_1, 6);
        sViewsWithIds.put(R.id.tv2_in_gradient, 7);
        sViewsWithIds.put(R.id.text_2, 8);
        sViewsWithIds.put(R.id.tv3_in_gradient, 9);
        sViewsWithIds.put(R.id.text_3, 10);
        sViewsWithIds.put(R.id.tv4_in_gradient, 11);
        sViewsWithIds.put(R.id.text_4, 12);
        sViewsWithIds.put(R.id.bg_1, 13);
        sViewsWithIds.put(R.id.bg_2, 14);
        sViewsWithIds.put(R.id.bg_3, 15);
        // These ids fill slots 1 to 16 of the array built by mapBindings. The constructor passes
        // the slots to the base class in its own order: the backgrounds in slots 13 to 16 go
        // first, then images, root, texts and gradient texts.
        sViewsWithIds.put(R.id.bg_4, 16);
    }


    public ImagesLinearBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ImagesLinearBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (AspectRatioCornersImageView) bindings[1], (AspectRatioCornersImageView) bindings[2], (AspectRatioCornersImageView) bindings[3], (AspectRatioCornersImageView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[11]);
        // this.root is the inherited field bound to slot 0. Its tag is cleared once mapBindings
        // has used it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * invalidateAll sets only 0x2, so hasPendingBindings reports true until the next
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setImages(ImagesLinearComponent Images) {
        this.mImages = Images;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.images returns true. Any other id leaves the binding untouched and returns
        // false.
        if (BR.images == variableId) {
            setImages((ImagesLinearComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
