/*
 * Binds one product-detail media slot, which is an image, an overlay and a custom video player
 * view, to a ProductDetailMedia item and a selected flag. The subclass implements both setters and
 * stores the values in mProductMedia and mSelected.
 */
package app.databinding;

import android.view.View;

public abstract class ProductDetailMediaBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageView;
    public final android.view.View overlayView;
    public final com.calvivel.app.ui.video.CustomControlPlayerView playerView;
    protected com.calvivel.app.repository.vo.ProductDetailMedia mProductMedia;
    /**
     * Boxed Boolean, so it can be null as well as true or false; code reading it must handle null
     * before unboxing.
     */
    protected java.lang.Boolean mSelected;

    protected ProductDetailMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imageView
            , android.view.View overlayView
            , com.calvivel.app.ui.video.CustomControlPlayerView playerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.playerView = playerView;
    }

    /**
     * Only a setter is declared for the selected flag; the value is reachable through mSelected
     * alone.
     */
    public abstract void setSelected(java.lang.Boolean selected);

    /**
     * Implementations store the media in mProductMedia, which getProductMedia returns.
     */
    public abstract void setProductMedia(com.calvivel.app.repository.vo.ProductDetailMedia productMedia);

    public com.calvivel.app.repository.vo.ProductDetailMedia getProductMedia() {
        return mProductMedia;
    }
}
