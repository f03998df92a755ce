/*
 * Holds the views of a product card and the two values it displays, a Product and a
 * ProductItemDisplayConfig. A subclass fills the view fields once in the constructor. The subclass
 * also implements both setters, storing the values in the protected fields that the getters
 * return. Both values are null until first set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.calvivel.app.repository.vo.Product;
import com.calvivel.app.ui.products.ProductColorOptionsViewB;
import com.calvivel.app.ui.products.ProductItemDisplayConfig;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

/** The views of {@code custom_product_item}: a product card. */
public abstract class ProductItemBinding4 extends ViewDataBinding {
    public final ProductColorOptionsViewB colorOptionLayout;
    public final AspectRatioCornersImageView productImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final CardView ivProductCoverCard;
    public final TextView tvActivityTag;
    public final TextView tvColorLeftMask;
    public final TextView tvColorRightMask;
    public final TextView tvFuncTags;
    public final View divider;
    public final TextView ratingText;
    public final TextView tvPrice;
    public final TextView tvPriceCompare;
    public final TextView tvPriceTagB;
    public final ImageView tvProductTagB;
    public final TextView brandText;
    /**
     * A ViewPager2, which pages horizontally through the items of whatever adapter is attached to
     * it.
     */
    public final ViewPager2 viewPagerCovers;
    /**
     * Backs getColorOptions, so a setColorOptions implementation has to store its argument here
     * for the getter to see it.
     */
    protected ProductItemDisplayConfig selectedColorOption;
    /**
     * Backs getProduct. It stays null until a subclass's setProduct writes it.
     */
    protected Product mProduct;

    /**
     * There are seventeen views, several sharing the TextView or ImageView type. A call that swaps
     * two of the same type compiles but binds the wrong widget.
     */
    protected ProductItemBinding4(Object _bindingComponent, View _root, int _localFieldCount, ProductColorOptionsViewB colorOptionLayout, AspectRatioCornersImageView productImage, ImageView secondImage, ImageView thirdImage, CardView ivProductCoverCard, TextView tvActivityTag, TextView tvColorLeftMask, TextView tvColorRightMask, TextView tvFuncTags, View divider, TextView ratingText, TextView tvPrice, TextView tvPriceCompare, TextView tvPriceTagB, ImageView tvProductTagB, TextView brandText, ViewPager2 viewPagerCovers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorOptionLayout = colorOptionLayout;
        this.productImage = productImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.ivProductCoverCard = ivProductCoverCard;
        this.tvActivityTag = tvActivityTag;
        this.tvColorLeftMask = tvColorLeftMask;
        this.tvColorRightMask = tvColorRightMask;
        this.tvFuncTags = tvFuncTags;
        this.divider = divider;
        this.ratingText = ratingText;
        this.tvPrice = tvPrice;
        this.tvPriceCompare = tvPriceCompare;
        this.tvPriceTagB = tvPriceTagB;
        this.tvProductTagB = tvProductTagB;
        this.brandText = brandText;
        this.viewPagerCovers = viewPagerCovers;
    }

    /**
     * Implementations are expected to keep the value in selectedColorOption, which is the only
     * field getColorOptions reads.
     */
    public abstract void setColorOptions(ProductItemDisplayConfig colorOptions);

    public ProductItemDisplayConfig getColorOptions() {
        return selectedColorOption;
    }

    /**
     * Implementations keep the value in mProduct so that getProduct returns it.
     */
    public abstract void setProduct(Product product);

    public Product getProduct() {
        return mProduct;
    }
}
