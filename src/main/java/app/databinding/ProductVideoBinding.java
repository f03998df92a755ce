/*
 * Loads a product's cover image into an image view. The video image and player views are only
 * looked up by id. setProduct or setVariable stores the product, sets dirty bit 0x1 and schedules
 * a rebind. executeBindings then snapshots and clears the mask under a lock. When the product bit
 * or the full-refresh bit 0x2 is set, it passes the product's image URL to ImageLoader.loadScene.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.repository.vo.ProductMediaVo;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public class ProductVideoBinding extends BannerVideoItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video, 2);
        // Slots 2 and 3 come from these ids. Slot 1 is the cover view, found by its tag, and slot
        // 0 is the root.
        sViewsWithIds.put(R.id.player_view, 3);
    }


    public ProductVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProductVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (CustomControlPlayerView) bindings[3]);
        // The tag only located the cover view for mapBindings, so it is cleared here.
        ivProductCover.setTag(null);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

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
    public void setProduct(ProductMediaVo Product) {
        this.mProduct = Product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ProductMediaVo product = this.mProduct;
        java.lang.String dataProductImageUrl = null;


        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null product the URL passed on is null, so the load is still requested
                // whenever the mask matches.
                if (product != null) {
                    // read product.imageUrl
                    dataProductImageUrl = product.getImageUrl();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadScene(this.ivProductCover, dataProductImageUrl, 2, 0
            );
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other variable ids return false and change no state.
        if (BR.product == variableId) {
            setProduct((ProductMediaVo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
