/*
 * Binds one product media slide: a cover image loaded from the media's video cover URL, and an
 * overlay shown only while the slide is selected. A player view is located but not bound. Each
 * setter stores its value, raises its own dirty bit and requests a rebind. executeBindings takes
 * and clears the bits under the lock and updates only the views whose inputs changed. The
 * constructor's invalidateAll sets bit 0x4, which both masks include, so the first pass loads the
 * cover and sets the overlay.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.repository.vo.ProductDetailMedia;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public class MediaItemBinding2 extends ProductDetailMediaBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the player view is found by id. Indices 1 and 2, the image and overlay views, are
        // located by their binding tags, and four slots cover indices 0 to 3.
        sViewsWithIds.put(R.id.player_view, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setSelected(@Nullable final Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setProductMedia(@Nullable final ProductDetailMedia ProductMedia) {
        this.mProductMedia = ProductMedia;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 53; the image is reloaded only in the next executeBindings.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.calvivel.app.repository.vo.ProductDetailMedia productMedia = this.mProductMedia;
        final java.lang.Boolean selected = this.mSelected;
        java.lang.String productMediaVideoCoverUrl = null;
        boolean selectedBooleanUnboxed = false;
        boolean commandExpressionVisibilitySelectedViewVISIBLEViewGONE = false;

        // Mask 0x5 is the media bit or the invalidate-all bit. A null media leaves the URL null,
        // and that null is what loadScene receives.
        if ((dirtyFlags & 0x5L) != 0) {
                if (productMedia != null) {
                    // read productMedia.videoCoverUrl
                    productMediaVideoCoverUrl = productMedia.getVideoCoverUrl();
                }
        }
        // Mask 0x6 is the selected bit or invalidate-all. safeUnbox turns a null Boolean into
        // false, so an unset selection hides the overlay.
        if ((dirtyFlags & 0x6L) != 0) {
                // read selected
                selectedBooleanUnboxed = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(selectedBooleanUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read selected ? View.VISIBLE : View.GONE
                commandExpressionVisibilitySelectedViewVISIBLEViewGONE = selectedBooleanUnboxed ? true : false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageLoader.loadScene(this.imageView, productMediaVideoCoverUrl, 2, 0);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The overlay is VISIBLE when selected and GONE otherwise; GONE also removes it from
            // layout rather than just hiding it.
            this.overlayView.setVisibility(((commandExpressionVisibilitySelectedViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set, not ORed, to 0x4 alone, which falls inside both 0x5 and 0x6 and so refreshes
            // both views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag: 0x1 productMedia, 0x2 selected, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public MediaItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (View) bindings[2], (CustomControlPlayerView) bindings[3]
            );
        this.imageView.setTag(null);
        this.overlayView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is matched to its setter. A wrongly typed value makes the cast throw, and an
        // unknown id returns false.
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.productMedia == variableId) {
            setProductMedia((ProductDetailMedia) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
