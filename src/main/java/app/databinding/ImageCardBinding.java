/*
 * Binds a card that holds an image view. The card is the root in slot 0, and the image view is
 * found by id in slot 1. An ImageBlock variable is accepted through setBlock or setVariable but
 * only stored, so no bound value reaches either view and executeBindings just clears the pending
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageBlock;

public class ImageCardBinding extends HomeSwiperImageItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_filter, 1);
    }
    private long mDirtyFlags = -1L;

    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.card.setTag(null);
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
            // Bit 2 is the full-invalidate bit. setBlock sets no bit, so only invalidateAll makes
            // a pass pending.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBlock(ImageBlock block) {
        // Stores the block without setting a bit or requesting a rebind.
        this.mBlock = block;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only the block id; a value of another type for that id fails the cast with a
        // ClassCastException.
        if (BR.block == variableId) {
            setBlock((ImageBlock) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
