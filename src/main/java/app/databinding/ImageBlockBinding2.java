/*
 * Maps an image block layout into ImageBlockBinding's two views: the CardView root from slot 0 and
 * the image from slot 1. It stores an ImageBlock variable but binds nothing from it. The dirty
 * word therefore only records whether a rebind is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageBlock;

public class ImageBlockBinding2 extends ImageBlockBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the image is looked up by id. The root fills slot 0, so the array needs 2 entries.
        viewsWithIds.put(R.id.img_filter, 1);
    }
    /**
     * Starts at -1 so the binding reports pending work until its first execution.
     */
    private long dirtyFlags = -1L;
    public ImageBlockBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ImageBlockBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.cardView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    //setter
    @Override
    public void setImageBlock(@Nullable ImageBlock imageBlock) {
        // executeBindings reads nothing from this variable, so no rebind is requested
        this.mImageBlock = imageBlock;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // setImageBlock never sets a bit, so apart from the initial value this is the only way
            // the binding becomes dirty.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.imageBlock == variableId) {
            setImageBlock((ImageBlock) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
