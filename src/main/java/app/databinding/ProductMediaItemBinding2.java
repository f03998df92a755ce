/*
 * Binds a product media item: a cover image found by id and an overlay image whose visibility
 * follows the detail video URL of the productMedia variable. Setting productMedia or calling
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings derives the overlay
 * visibility from the URL and then applies it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ProductMediaVo;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class ProductMediaItemBinding2 extends ProductMediaBinding2 {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is the cover found by id. Slot 1 is the overlay located by binding tag, and slot 0 is
    // the FrameLayout root.
    sViewsWithIds.put(R.id.iv_product_cover, 2);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout mediaContainer ;

  private ProductMediaItemBinding2(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (AspectRatioCornersImageView) bindings[2], (ImageView) bindings[1]);
    this.mediaOverlay.setTag(null);
    mediaContainer = (FrameLayout) bindings[0] ;
    this.mediaContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Starts at 0, which equals View.VISIBLE, and changes only when a bit in mask 3 is set.
    int mediaOverlayVisibility = 0;
    ProductMediaVo productMedia = this.mProductMedia;
    String productMediaDetailVideoUrl = null;
    boolean productMediaDetailVideoUrlEmpty1 = false;
    // Mask 3 combines bit 1 from setProductMedia and bit 2 from invalidateAll.
    if ((dirtyFlags & 3L) != 0L) {
      if ( productMedia  != null) {
        productMediaDetailVideoUrl = productMedia.getDetailVideoUrl();
      }
      // A null media item or a null URL counts as not empty, so the overlay stays visible. For
      // example, "" yields GONE while "clip.mp4" yields VISIBLE.
      productMediaDetailVideoUrlEmpty1 = ((productMediaDetailVideoUrl) != null) ? (productMediaDetailVideoUrl.isEmpty()) : false;
      if((dirtyFlags & 3L) != 0) {
        if(productMediaDetailVideoUrlEmpty1) {
            dirtyFlags |= 8L;
        }
        else {
            dirtyFlags |= 4L;
        }
      }
      // the overlay is hidden only when the video url is present but empty
      mediaOverlayVisibility = productMediaDetailVideoUrlEmpty1 ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 3L) != 0L) {
      this.mediaOverlay.setVisibility(mediaOverlayVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  public ProductMediaItemBinding2(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void setProductMedia(@Nullable ProductMediaVo productMedia) {
    this.mProductMedia = productMedia;
    // Bit 1 is set under the lock before the rebind is requested, so the scheduled pass sees the
    // new media.
    synchronized(this) {
      dirtyFlags |= 1L;
    }
    // Tells observers of this binding that the productMedia property changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.productMedia);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.productMedia == variableId) {
      setProductMedia((ProductMediaVo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
