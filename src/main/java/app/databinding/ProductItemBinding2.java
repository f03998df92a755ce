/*
 * Binds one product tile, which has a cover image, a collect icon, a badge image and name, price
 * and original-price texts, to a Product. The subclass implements setProduct, keeps the value in
 * mProduct and applies it to the views, and getProduct returns the stored value.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.repository.vo.Product;

public abstract class ProductItemBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView badgeImage;
    public final android.widget.TextView nameText;
    protected Product mProduct;
    public final android.widget.TextView originalPriceText;

    /**
     * The cover and collect views are passed in but declared as fields after the constructor; Java
     * allows a final field to be assigned in a constructor written above its declaration.
     */
    protected ProductItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView badgeImage
            , android.widget.ImageView ivCollect
            , com.google.android.material.imageview.ShapeableImageView ivProductCover
            , android.widget.TextView nameText
            , android.widget.TextView priceText
            , android.widget.TextView originalPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.ivProductCover = ivProductCover;
        this.ivCollect = ivCollect;
    }

    /**
     * These three finals are assigned in the constructor above and so are set before any other
     * method can read them.
     */
    public final android.widget.TextView priceText;
    public final com.google.android.material.imageview.ShapeableImageView ivProductCover;
    public final android.widget.ImageView ivCollect;

    public abstract void setProduct(Product product);

    public Product getProduct() {
        return mProduct;
    }
}
