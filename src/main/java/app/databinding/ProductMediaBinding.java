/*
 * Gives typed access to a media item's image, divider and shadow views, and holds three bound
 * values: the media, whether to show a cover and whether to autoplay. Subclasses implement the
 * three setters, and only the media has a getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ProductDetailMedia;

public abstract class ProductMediaBinding extends ViewDataBinding {

    // fields
    public final ImageView ivImage;
    public final View divider;
    public final View shadow;
    // variables
    protected ProductDetailMedia mMedia;
    /**
     * These are boxed Booleans, so each starts as null rather than false, unlike a primitive
     * boolean.
     */
    protected Boolean mShowCover;
    protected Boolean mAutoPlay;

    protected ProductMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivImage, View divider, View shadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.divider = divider;
        this.shadow = shadow;
    }
    public abstract void setMedia(ProductDetailMedia Media);
    public ProductDetailMedia getMedia() {
        return mMedia;
    }
    public abstract void setShowCover(Boolean ShowCover);
    public abstract void setAutoPlay(Boolean AutoPlay);
}
