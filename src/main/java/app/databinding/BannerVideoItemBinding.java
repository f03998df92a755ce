/*
 * Holds the views of the product banner video item and the media value bound to them. A concrete
 * subclass supplies setProduct and the code that fills the views, while this type stores the three
 * views and the current product. Callers get an instance through bind, which attaches to a view
 * already inflated from the detail_banner_video_item layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ProductMediaVo;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public abstract class BannerVideoItemBinding extends ViewDataBinding {

    public final ImageView ivProductCover;
    public final ImageView imagePlaceholder;
    public final CustomControlPlayerView videoPlayer;
    /**
     * Last value stored by the subclass's setProduct; null until one is set, or when null is
     * bound.
     */
    protected ProductMediaVo mProduct;

    protected BannerVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView ivProductCover, ImageView imagePlaceholder,
                                     CustomControlPlayerView videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProductCover = ivProductCover;
        this.imagePlaceholder = imagePlaceholder;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setProduct(@Nullable ProductMediaVo product);

    @Nullable
    public ProductMediaVo getProduct() {
        return mProduct;
    }

    /**
     * Uses no explicit binding component and forwards with null.
     */
    public static BannerVideoItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Resolves the binding for this view against the detail_banner_video_item layout id and casts
     * the result, so the view must come from that layout.
     */
    public static BannerVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (BannerVideoItemBinding)bind(component, view, R.layout.detail_banner_video_item);
    }
}
