/*
 * Binds one boolean to the background drawable of an icon view. setFlag or setVariable stores the
 * value, sets dirty bit 0x1 and schedules a rebind. The runtime then calls executeBindings, which
 * takes and clears the mask under a lock and, when the flag bit or the full-refresh bit is set,
 * picks one of two drawables and applies it. The constructor calls invalidateAll last so that the
 * first pass binds every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class ExpandToggleBinding extends ToggleBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The line view has no expression, so it is found by this id and stored in slot 2. Slot 0
        // holds the root and slot 1 the icon, which mapBindings finds by its tag.
        sViewsWithIds.put(R.id.line, 2);
    }


    public ExpandToggleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ExpandToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[2]);
        imageIcon.setTag(null);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a changed flag and bit 0x2 asks for a full refresh. The value -1 keeps every
     * bit set until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    @Override
    public void invalidateAll() {
        // Setters may run on other threads, so every read and write of the mask takes this lock.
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
    public void setFlag(boolean Flag) {
        this.mFlag = Flag;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told the value changed. requestRebind only schedules
        // executeBindings and does not run it now.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean flag = this.mFlag;
        Drawable drawableResolveJavaLangObjectIntRsrIconDownIdIconArrowUpPage = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The 0x3 mask covers the flag bit and the full-refresh bit. The 0x4 and 0x8 bits set
        // below only record the chosen branch in the local copy. Example: after setFlag(true) the
        // mask is 0x1, so icon_down is resolved and set as the background.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (flag) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read flag ? @drawable/icon_down : @drawable/icon_arrow_up_page
                drawableResolveJavaLangObjectIntRsrIconDownIdIconArrowUpPage = flag ? androidx.appcompat.content.res.AppCompatResources.getDrawable(imageIcon.getContext(), R.drawable.icon_down) : androidx.appcompat.content.res.AppCompatResources.getDrawable(imageIcon.getContext(), R.drawable.icon_arrow_up_page);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageIcon, drawableResolveJavaLangObjectIntRsrIconDownIdIconArrowUpPage);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.flag == variableId) {
            // A null argument throws NullPointerException when the Boolean is unboxed for setFlag.
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
