/*
 * Binds an image list item where the select flag of an ImageBean shows or hides a divider view and
 * a second image view together. setImage stores the bean, sets bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2. executeBindings applies the visibility whenever either bit is set. The
 * main image view is only mapped by id and is never changed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ImageBean;

public class ImageItemBinding2 extends ImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_image is id-only and sits in slot 3; the root and the two bound views take slots 0 to
        // 2, giving the four slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 3);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ImageItemBinding2(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageItemBinding2(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // With zero observable fields, the bean is read only once per pass, so a later change to
        // its select flag shows up only after setImage or invalidateAll runs again.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (View) bindings[1]
        );
        this.imageViewSecond.setTag(null);
        this.mboundView0 =
                (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    public void setImage(ImageBean Image) {
        mImage = Image;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageBean image = mImage;
        boolean imageSelect = false;
        int divViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null image leaves imageSelect false, which hides both views.
            if (image != null) {
                // read image.select
                imageSelect = image.getSelect();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (imageSelect) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read divViewVisibility
            divViewVisibility = ((imageSelect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(divViewVisibility);
            this.imageViewSecond.setVisibility(divViewVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.image == variableId) {
            setImage((ImageBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
