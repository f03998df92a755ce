package app.databinding;

import android.view.View;

import com.calvivel.app.repository.vo.Product;

public abstract class ProductItemBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView badgeImage;
    public final android.widget.TextView nameText;
    protected Product mProduct;
    public final android.widget.TextView originalPriceText;

    protected ProductItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView badgeImage
            , android.widget.ImageView thumbImage
            , com.google.android.material.imageview.ShapeableImageView productImage
            , android.widget.TextView nameText
            , android.widget.TextView priceText
            , android.widget.TextView originalPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.originalPriceText = originalPriceText;
        this.priceText = priceText;
        this.productImage = productImage;
        this.thumbImage = thumbImage;
    }

    public final android.widget.TextView priceText;
    public final com.google.android.material.imageview.ShapeableImageView productImage;
    public final android.widget.ImageView thumbImage;

    public abstract void setProduct(Product product);

    public Product getProduct() {
        return mProduct;
    }
}
