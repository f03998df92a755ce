/*
 * Base binding for a product info block. Final fields reference the image and badge icons, the
 * rating bar and its value, several price texts, the quantity and the layout containers. Three
 * variables feed it: a Product, a DetailViewModel and a selected flag. Subclasses implement each
 * setter and decide how the views react, and only the selected flag has a getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Product;
import com.calvivel.app.ui.detail.DetailViewModel;

public abstract class ProductInfoBinding extends ViewDataBinding {

    protected Product mProduct;
    protected DetailViewModel mViewModel;
    /**
     * This flag stays false until a subclass setter stores a value.
     */
    protected boolean mSelected;

    public final ConstraintLayout rootLayout;
    public final ImageView imageIcon;
    public final LinearLayoutCompat leftLayout;
    public final LinearLayoutCompat llTop;
    public final LinearLayoutCompat rightLayout;
    public final TextView ratingValueView;
    public final AppCompatRatingBar ratingReviews;
    public final ImageView starIcon;
    public final TextView priceView;
    public final ImageView badgeIcon;
    public final TextView tvPrice;
    public final TextView tvPriceCompare;
    public final TextView tvPriceTag;
    public final TextView quantityView;
    public final View viewSpace;
    
    /**
     * Each of the fifteen views is stored exactly as passed, and the first three arguments go to
     * ViewDataBinding.
     */
    protected ProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView imageIcon, LinearLayoutCompat leftLayout, LinearLayoutCompat llTop, LinearLayoutCompat rightLayout, TextView ratingValueView, AppCompatRatingBar ratingReviews, ImageView starIcon, TextView priceView, ImageView badgeIcon, TextView tvPrice, TextView tvPriceCompare, TextView tvPriceTag, TextView quantityView, View viewSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.leftLayout = leftLayout;
        this.llTop = llTop;
        this.rightLayout = rightLayout;
        this.ratingValueView = ratingValueView;
        this.ratingReviews = ratingReviews;
        this.starIcon = starIcon;
        this.priceView = priceView;
        this.badgeIcon = badgeIcon;
        this.tvPrice = tvPrice;
        this.tvPriceCompare = tvPriceCompare;
        this.tvPriceTag = tvPriceTag;
        this.quantityView = quantityView;
        this.viewSpace = viewSpace;
    }
    /**
     * The product and the view model have no getters here, so only subclasses reach the stored
     * values.
     */
    public abstract void setProduct(Product Product);

    public abstract void setSelected(boolean Selected);

    /**
     * Returns the stored flag, which is false before any subclass sets it.
     */
    public boolean getSelected() {
        return mSelected;
    }

    public abstract void setViewModel(DetailViewModel ViewModel);

}
