/*
 * Holds direct references to the views of a cart layout, plus four bindable variables: a cart item
 * model and the loading, edit-mode and checked flags. The constructor receives every view already
 * resolved and keeps each in a public final field, so callers reach views without looking them up
 * by id. Each variable is written only through an abstract setter that a concrete subclass
 * implements. The matching getter here returns the protected field that setter fills, so getters
 * return null or false until a setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.cart.CartItemModel;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class CartLayoutBinding extends ViewDataBinding {

    // fields
    public final ConstraintLayout clContent;
    public final View viewA;
    public final View viewB;
    public final View viewC;
    public final View viewD;
    public final ImageView closeButton;
    public final AVDLoadingView loadingView;
    public final RecyclerView recyclerView;
    public final TextView topShadowBg;
    public final TextView textCount;
    public final TextView textSubtotal;
    public final TextView textShipping;
    public final TextView textTax;
    public final TextView textCoupon;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;
    public final TextView textThirteen;
    public final TextView textFourteen;
    public final TextView textFifteen;
    public final TextView textSixteen;
    // variables
    protected CartItemModel mCartModel;
    protected boolean mLoading;
    protected boolean mEditMode;
    protected boolean mChecked;

    /**
     * The first three arguments go straight to ViewDataBinding, which uses the local field count
     * to size its tracking of observable fields. The view arguments must arrive in the declared
     * order. Many of them share the TextView type, so a swapped pair still compiles but wires the
     * wrong view to the field.
     */
    protected CartLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clContent, View viewA, View viewB, View viewC, View viewD
        , ImageView closeButton, AVDLoadingView loadingView, RecyclerView recyclerView
        , TextView topShadowBg, TextView textCount, TextView textSubtotal, TextView textShipping
        , TextView textTax, TextView textCoupon, TextView textOne, TextView textTwo
        , TextView textThree, TextView textFour, TextView textFive, TextView textSix
        , TextView textSeven, TextView textEight, TextView textNine, TextView textTen
        , TextView textEleven, TextView textTwelve, TextView textThirteen, TextView textFourteen
        , TextView textFifteen, TextView textSixteen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.viewA = viewA;
        this.viewB = viewB;
        this.viewC = viewC;
        this.viewD = viewD;
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.topShadowBg = topShadowBg;
        this.textCount = textCount;
        this.textSubtotal = textSubtotal;
        this.textShipping = textShipping;
        this.textTax = textTax;
        this.textCoupon = textCoupon;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
    }
    /**
     * Abstract, so the subclass decides how the flag reaches the views; isLoading reflects a value
     * only after this has been called.
     */
    public abstract void setLoading(boolean Loading);
    public boolean isLoading() {
        return mLoading;
    }
    public abstract void setEditMode(boolean EditMode);
    /**
     * Reads mChecked, which stays at its default of false until setChecked stores a value.
     */
    public boolean isChecked() {
        return mChecked;
    }
    public abstract void setChecked(boolean Checked);
    public boolean isEditMode() {
        return mEditMode;
    }
    /**
     * The subclass implements the store; getCartModel returns the model it last stored, or null
     * before any call.
     */
    public abstract void setCartModel(CartItemModel CartModel);
    public CartItemModel getCartModel() {
        return mCartModel;
    }
}
