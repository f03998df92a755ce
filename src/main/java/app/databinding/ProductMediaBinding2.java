/*
 * Holds a product media image with an overlay image, and one ProductMediaVo variable that a
 * subclass receives through the abstract setProductMedia.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ProductMediaVo;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ProductMediaBinding2 extends ViewDataBinding {
    // views
    public final AspectRatioCornersImageView mediaImage;
    public final ImageView mediaOverlay;
    // variables
    protected ProductMediaVo mProductMedia;

    protected ProductMediaBinding2(Object _bindingComponent, View _root,
            int _localFieldCount, AspectRatioCornersImageView mediaImage, ImageView mediaOverlay) {
        super( _bindingComponent, _root, _localFieldCount);
        this.mediaImage = mediaImage;
        this.mediaOverlay = mediaOverlay;
    }
    // getters and setters
    public abstract void setProductMedia(ProductMediaVo ProductMedia);
    /**
     * Returns the protected mProductMedia field, which stays null until something assigns it.
     */
    public ProductMediaVo getProductMedia() {
        return mProductMedia;
    }

}
