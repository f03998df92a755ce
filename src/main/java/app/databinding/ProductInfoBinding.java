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
    protected boolean mSelected;

    public final ConstraintLayout rootLayout;
    public final ImageView imageIcon;
    public final LinearLayoutCompat leftLayout;
    public final LinearLayoutCompat centerLayout;
    public final LinearLayoutCompat rightLayout;
    public final TextView titleView;
    public final AppCompatRatingBar ratingBar;
    public final ImageView starIcon;
    public final TextView priceView;
    public final ImageView badgeIcon;
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView colorView;
    public final TextView quantityView;
    public final View divider;
    
    protected ProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView imageIcon, LinearLayoutCompat leftLayout, LinearLayoutCompat centerLayout, LinearLayoutCompat rightLayout, TextView titleView, AppCompatRatingBar ratingBar, ImageView starIcon, TextView priceView, ImageView badgeIcon, TextView nameView, TextView sizeView, TextView colorView, TextView quantityView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
        this.starIcon = starIcon;
        this.priceView = priceView;
        this.badgeIcon = badgeIcon;
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.colorView = colorView;
        this.quantityView = quantityView;
        this.divider = divider;
    }
    public abstract void setProduct(Product Product);

    public abstract void setSelected(boolean Selected);

    public boolean getSelected() {
        return mSelected;
    }

    public abstract void setViewModel(DetailViewModel ViewModel);

}
