/*
 * Binds a product media item where each of two Boolean variables controls one overlay view:
 * autoPlay shows or hides the divider, and showCover shows or hides the shadow. Each setter stores
 * its value, sets its own bit (0x2 for autoPlay, 0x4 for showCover) and requests a rebind;
 * invalidateAll sets 0x8. executeBindings runs each branch only when that branch's bit or 0x8 is
 * present. The media variable is stored without marking anything dirty, and the image view is only
 * mapped by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ProductDetailMedia;

public class ProductMediaItemBinding extends ProductMediaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_image is id-only and sits in slot 3 of the four-slot array; slots 0 to 2 hold the
        // root and the two bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 3);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ProductMediaItemBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProductMediaItemBinding(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observable fields are watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (View) bindings[2]
                , (View) bindings[1]
        );
        this.divider.setTag(null);
        this.mboundView0 =
                (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shadow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public void setMedia(ProductDetailMedia Media) {
        // No dirty bit is set and no rebind is requested, so setting only the media leaves the
        // views as they were.
        mMedia = Media;
    }

    @Override
    public void setShowCover(Boolean ShowCover) {
        mShowCover = ShowCover;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setAutoPlay(Boolean AutoPlay) {
        mAutoPlay = AutoPlay;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean autoPlay = mAutoPlay;
        Boolean showCover = mShowCover;
        int doAutoplayVisibility = 0;
        boolean doAutoplayBoolean = false;
        boolean showCoverBoolean = false;
        int shadowViewsVisibility = 0;

        // Mask 0xa covers autoPlay plus a full invalidate, and mask 0xc below covers showCover
        // plus a full invalidate. Setting one flag therefore never recomputes the other view.
        if ((dirtyFlags & 0xaL) != 0) {


            // read safeUnbox(autoPlay)
            doAutoplayBoolean = ViewDataBinding.safeUnbox(autoPlay);
            if ((dirtyFlags & 0xaL) != 0) {
                if (doAutoplayBoolean) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read doAutoplayVisibility
            doAutoplayVisibility = ((doAutoplayBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {


            // read safeUnbox(showCover)
            showCoverBoolean = ViewDataBinding.safeUnbox(showCover);
            if ((dirtyFlags & 0xcL) != 0) {
                if (showCoverBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read shadowViewsVisibility
            shadowViewsVisibility = ((showCoverBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is written only when its own mask matched in this pass.
        if ((dirtyFlags & 0xcL) != 0) {
            this.shadow.setVisibility(shadowViewsVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.divider.setVisibility(doAutoplayVisibility);
        }
    }

    /**
     * For showCover and autoPlay the value must be a Boolean or null, or the cast throws
     * ClassCastException. Unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.media == variableId) {
            setMedia((ProductDetailMedia) variable);
        }
        else if (BR.showCover == variableId) {
            setShowCover((Boolean) variable);
        }
        else if (BR.autoPlay == variableId) {
            setAutoPlay((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
