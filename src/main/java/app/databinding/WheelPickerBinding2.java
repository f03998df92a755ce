/*
 * Binds a picker screen with a toolbar and title, a close button, content text, a guide image, a
 * wheel view, a bottom space and a next button, and declares no variables. Nine slots are mapped.
 * Views from slots 1 to 8 go to WheelPickerBinding, and slot 0 is kept as the constraint root. As
 * in the other variable-free bindings, each pass only clears the pending flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class WheelPickerBinding2 extends WheelPickerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.toolbar, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.toolbar_title, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.content, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_guide, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.spinner_view, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.bottom_space, 7);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_next, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WheelPickerBinding2(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        // Nine slots: the root plus the eight ids listed above.
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WheelPickerBinding2(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        // Fourteen arguments cover eight views. Slots 2, 3, 4, 5, 6 and 8 are each passed twice
        // and slots 1 and 7 once, so pairs of parent fields share a view. The casts require slot 5
        // to be an AspectRatioCornersImageView and slot 6 the wheel view type.
        super(boundingComponent, root, 0
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[5]
            , (com.wx.wheelview.widget.WheelView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[5]
            , (com.wx.wheelview.widget.WheelView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, since this layout binds no variables.
        return false;
    }
}
