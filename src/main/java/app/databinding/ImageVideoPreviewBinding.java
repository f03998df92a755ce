/*
 * Binds an ImageVideoUrlBean to a PhotoView by passing the bean's image URL to
 * ImageLoader.loadScene. setImageVideoUrl stores the bean and sets bit 0, and invalidateAll sets
 * bit 1. executeBindings snapshots and clears the flags under the lock, then loads the image if
 * either bit was set. The FrameLayout root is read from slot 0 and the PhotoView from slot 1.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImageVideoUrlBean;

public class ImageVideoPreviewBinding extends PhotoViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // No views are looked up by id. The constructor reads its only two views from slots 0 and
        // 1.
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    private long dirtyFlags = -1L;
    public ImageVideoPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ImageVideoPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            );
        this.photoView.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    //setter
    @Override
    public void setImageVideoUrl(@Nullable ImageVideoUrlBean imageVideoUrl) {
        // The image only reloads when executeBindings runs after the requested rebind.
        this.mImageVideoUrl = imageVideoUrl;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageVideoUrl);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock so a bean set during the bind triggers
        // another rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageVideoUrlImageUrl = null;
        // read imageVideoUrl
        com.calvivel.app.repository.vo.ImageVideoUrlBean imageVideoUrl = this.mImageVideoUrl;


        // read imageVideoUrl.getImageUrl() only when something is dirty
        imageVideoUrlImageUrl = ((dirtyFlags & 0x3L) != 0 && (imageVideoUrl) != null) ? imageVideoUrl.getImageUrl() : null;

        // Runs for a new bean, after invalidateAll, or on the initial -1. A null bean sends a null
        // URL to loadScene.
        if ((dirtyFlags & 0x3L) != 0) {
            com.calvivel.app.common.util.ImageLoader.loadScene(this.photoView, imageVideoUrlImageUrl, 6, 2);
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
            // Bit 1 alone still makes the next executeBindings reload the image from the current
            // bean.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    // flag mapping
    //   bit 0 flag:imageVideoUrl
    //   bit 1 flag:invalidate all

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.imageVideoUrl. A null value passes the cast.
        boolean variableSet = true;
        if (BR.imageVideoUrl == variableId) {
            setImageVideoUrl((ImageVideoUrlBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
