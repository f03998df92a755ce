/*
 * Binds one cart line's CartInfo to the item views. setCartInfo stores the object and marks bit 0
 * dirty, and invalidateAll marks bit 1. executeBindings later snapshots the dirty word, reads
 * CartInfo and its ProductVariantBean, and derives texts, colours, visibilities and enabled or
 * selected states before writing them to the views. A null CartInfo or null variant falls back to
 * null texts and false flags. With those defaults the icon, third layout, name and unavailable
 * texts are shown, and the gift description views are gone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.repository.vo.CartInfo;
import com.calvivel.app.repository.vo.ProductVariantBean;

public class CartItemBinding4 extends CartItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 15 to 30. Slots 0 to 14 are absent from this table, yet the
     * constructor still reads from them: the root from slot 0, the image from slot 7, and the
     * bound text views from the rest of that range.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.checked_cart_item, 15);
        viewsWithIds.put(R.id.iv_product_cover, 16);
        viewsWithIds.put(R.id.tv_price_tag, 17);
        viewsWithIds.put(R.id.ll_bottom_tips, 18);
        viewsWithIds.put(R.id.ll_theme_tips, 19);
        viewsWithIds.put(R.id.tv_per_scale, 20);
        viewsWithIds.put(R.id.ll_content_space, 21);
        viewsWithIds.put(R.id.tv_repe_tips, 22);
        viewsWithIds.put(R.id.tv_price_compare, 23);
        viewsWithIds.put(R.id.tv_quantity, 24);
        viewsWithIds.put(R.id.tv_quantity_minus, 25);
        viewsWithIds.put(R.id.btn_quantity_minus, 26);
        viewsWithIds.put(R.id.group_quantity_minus, 27);
        viewsWithIds.put(R.id.iv_delete, 28);
        viewsWithIds.put(R.id.view_bottom_line, 29);
        viewsWithIds.put(R.id.iv_favorite, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Kept here rather than in the superclass. Its selected state follows variant.getActived() in
     * executeBindings.
     */
    @NonNull
    private final android.widget.ImageView productImage2;
    /**
     * Starts at -1, with every bit set, so a fresh binding reports pending work. executeBindings
     * resets it to 0.
     */
    private long dirtyFlags = -1L;
    /**
     * Uses 31 entries because the highest slot in the id table is 30.
     */
    public CartItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includes, viewsWithIds));
    }
    /**
     * Each cast must match the position of the superclass constructor's parameter. The leading 0
     * is the number of observed local fields, which matches onFieldChange handling none.
     */
    private CartItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[26]
            , (android.widget.CheckedTextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (com.calvivel.app.ui.widget.AspectRatioCornersImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[29], (android.widget.ImageView) bindings[30]);
        // Clears the tag of each view that executeBindings writes to, once mapBindings has located
        // it.
        this.ivIcon.setTag(null);
        this.layoutThird.setTag(null);
        // The root layout and the product image have no superclass field, so this class holds both
        // itself.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productImage2 = (android.widget.ImageView) bindings[7];
        this.productImage2.setTag(null);
        this.tvName.setTag(null);
        this.tvSpec.setTag(null);
        this.tvPrice.setTag(null);
        this.tvQuantity.setTag(null);
        this.tvSubtotal.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvStock.setTag(null);
        this.tvSize.setTag(null);
        this.tvOriginal.setTag(null);
        this.tvLabel.setTag(null);
        this.tvLabelTwo.setTag(null);
        setRootTag(root);

        // Sets bit 1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    //setter
    @Override
    public void setCartInfo(@Nullable CartInfo cartInfo) {
        // Views do not change inside this call. The new value is applied when executeBindings runs
        // after the requested rebind.
        this.mCartInfo = cartInfo;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock. A setCartInfo arriving during the bind
        // then marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read cartInfo
        CartInfo cartInfo = this.mCartInfo;
        // Nonzero when bit 0 (a new CartInfo) or bit 1 (invalidateAll) is set, and also for the
        // initial -1. Every later block tests these same two bits, so they all run or all skip
        // together.
        long cartInfoDirty = dirtyFlags & 0x3L;
        java.lang.String discountText = null;
        java.lang.String cartInfoGiftDescMessage;
        java.lang.String cartInfoGiftDescEmail;
        int buyMoreVisibility;
        int giftDescNameVisibility;
        boolean variantShowSkcSaleStatus;
        java.lang.String variantVariantTitle;
        int giftCardHiddenVisibility;
        int giftDescMessageVisibility;
        java.lang.String cartInfoGiftDescName;
        java.lang.CharSequence variantSkcSaleTag;
        java.lang.String variantProductName;
        int stockTextColor;
        boolean variantProductAvailable;
        int giftDescEmailVisibility;
        int giftCardVisibility;
        boolean priceDiffersFromCompare;
        boolean variantActived;
        java.lang.String stockTips;
        // the higher bits OR-ed into dirtyFlags only record the chosen branch; only bits 0-1 are checked
        if (cartInfoDirty != 0) {
            boolean buyMoreActived;
            boolean giftDescMessageVisible;
            ProductVariantBean cartInfoVariant;
            boolean giftDescEmailVisible;
            boolean giftDescNameVisible;
            // A null CartInfo takes the else branch, which leaves the variant null so the variant
            // reads below also fall back.
            if (cartInfo != null) {
                buyMoreActived = cartInfo.getBuyMoreActived();
                cartInfoGiftDescMessage = cartInfo.giftDescMessage();
                giftDescMessageVisible = cartInfo.giftDescMessageVisible();
                cartInfoGiftDescEmail = cartInfo.giftDescEmail();
                cartInfoVariant = cartInfo.getVariant();
                giftDescEmailVisible = cartInfo.giftDescEmailVisible();
                cartInfoGiftDescName = cartInfo.giftDescName();
                giftDescNameVisible = cartInfo.giftDescNameVisible();
            }
            else {
                cartInfoGiftDescMessage = null;
                cartInfoGiftDescEmail = null;
                cartInfoVariant = null;
                cartInfoGiftDescName = null;
                giftDescNameVisible = false;
                buyMoreActived = false;
                giftDescMessageVisible = false;
                giftDescEmailVisible = false;
            }
            if (cartInfoDirty != 0) {
                dirtyFlags |= buyMoreActived ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= giftDescMessageVisible ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= giftDescEmailVisible ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= giftDescNameVisible ? 0x8L : 0x4L;
            }
            // Buy-more hides the name view. For example, getBuyMoreActived() true gives View.GONE
            // for tvName.
            buyMoreVisibility = buyMoreActived ? View.GONE : View.VISIBLE;
            giftDescMessageVisibility = giftDescMessageVisible ? View.VISIBLE : View.GONE;
            giftDescEmailVisibility = giftDescEmailVisible ? View.VISIBLE : View.GONE;
            giftDescNameVisibility = giftDescNameVisible ? View.VISIBLE : View.GONE;
            boolean variantGiftCard;
            java.lang.String variantComparePrice;
            java.lang.String variantPrice = null;
            // A null variant yields null texts and false for actived, available, sale status and
            // gift card.
            if (cartInfoVariant != null) {
                variantSkcSaleTag = cartInfoVariant.skcSaleTag();
                variantVariantTitle = cartInfoVariant.getVariantTitle();
                variantActived = cartInfoVariant.getActived();
                variantShowSkcSaleStatus = cartInfoVariant.showSkcSaleStatus();
                variantProductAvailable = cartInfoVariant.productAvailable();
                variantComparePrice = cartInfoVariant.getComparePrice();
                variantGiftCard = cartInfoVariant.isGiftCard();
                variantProductName = cartInfoVariant.getProductName();
                variantPrice = cartInfoVariant.getPrice();
            }
            else {
                variantComparePrice = null;
                variantSkcSaleTag = null;
                variantVariantTitle = null;
                variantProductName = null;
                variantActived = false;
                variantShowSkcSaleStatus = false;
                variantProductAvailable = false;
                variantGiftCard = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= variantActived ? 0x8A020L : 0x45010L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= variantShowSkcSaleStatus ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= variantProductAvailable ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= variantGiftCard ? 0x8000200L : 0x4000100L;
            }
            // read variant.getActived() ? @string/cart_out_of_stock : @string/cart_product_not_available
            java.lang.String activedDiscountText = variantActived ? this.tvDiscount.getResources().getString(R.string.cart_out_of_stock)
                    : this.tvDiscount.getResources().getString(R.string.cart_product_not_available);
            // read variant.getActived() ? @color/text_band_skin_color : @color/text_color_3
            stockTextColor = ViewDataBinding.getColorFromResource(this.tvStock,
                    variantActived ? R.color.text_band_skin_color : R.color.text_color_3);
            // read variant.getActived() ? @string/cart_out_stock_info_tips : @string/product_not_available
            stockTips = variantActived ? this.tvStock.getResources().getString(R.string.cart_out_stock_info_tips)
                    : this.tvStock.getResources().getString(R.string.product_not_available);
            // The two values are always opposite. A gift-card variant hides the icon and the third
            // layout and shows tvSpec; any other variant does the reverse.
            giftCardHiddenVisibility = variantGiftCard ? View.GONE : View.VISIBLE;
            giftCardVisibility = variantGiftCard ? View.VISIBLE : View.GONE;
            // A null price counts as differing. For example, price "10.00" with compare price
            // "10.00" is equal, so tvSize is not selected; a mismatch or a null price selects it.
            boolean priceEqualsCompare = variantPrice != null ? variantPrice.equals(variantComparePrice) : false;
            // The discount text depends only on actived. tvDiscount shows it only when
            // unavailableVisibility is VISIBLE.
            discountText = activedDiscountText;
            priceDiffersFromCompare = !priceEqualsCompare;
        }
        else {
            // Reached only when neither bit 0 nor bit 1 is set. The view writes below sit under
            // the same test, so these defaults are never shown.
            stockTips = null;
            cartInfoGiftDescName = null;
            cartInfoGiftDescMessage = null;
            cartInfoGiftDescEmail = null;
            variantProductName = null;
            variantSkcSaleTag = null;
            variantVariantTitle = null;
            giftDescNameVisibility = 0;
            giftDescMessageVisibility = 0;
            variantProductAvailable = false;
            giftDescEmailVisibility = 0;
            giftCardHiddenVisibility = 0;
            buyMoreVisibility = 0;
            variantActived = false;
            giftCardVisibility = 0;
            priceDiffersFromCompare = false;
            variantShowSkcSaleStatus = false;
            stockTextColor = 0;
        }
        // activedAndAvailable and availableAndActived compute the same AND of the two flags, once
        // in each order. One drives the title colour and the other drives visibility and enabled
        // states.
        long availabilityDirty = dirtyFlags & 0x3L;
        int variantTitleColor;
        boolean skcSaleAvailable;
        int unavailableVisibility;
        boolean availableAndActived;
        if (availabilityDirty != 0) {
            // Example: actived true and available false makes both false. The variant title then
            // takes text_color_4, and tvDiscount and tvStock become visible.
            boolean activedAndAvailable = variantActived ? variantProductAvailable : false;
            availableAndActived = variantProductAvailable ? variantActived : false;
            skcSaleAvailable = variantShowSkcSaleStatus ? variantProductAvailable : false;
            if (availabilityDirty != 0) {
                dirtyFlags |= activedAndAvailable ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= availableAndActived ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= skcSaleAvailable ? 0x800L : 0x400L;
            }
            // read activedAndAvailable ? @color/text_color_black : @color/text_color_4
            variantTitleColor = ViewDataBinding.getColorFromResource(this.tvOriginal,
                    activedAndAvailable ? R.color.text_color_black : R.color.text_color_4);
            // The unavailable texts hide only when the variant is both available and actived.
            unavailableVisibility = availableAndActived ? View.GONE : View.VISIBLE;
        }
        else {
            unavailableVisibility = 0;
            skcSaleAvailable = false;
            variantTitleColor = 0;
            availableAndActived = false;
        }
        long skcSaleDirty = dirtyFlags & 0x3L;
        int skcSaleTagVisibility;
        if (skcSaleDirty != 0) {
            // The sale tag needs showSkcSaleStatus, productAvailable and actived all true. If any
            // one is false, tvLabel is GONE.
            boolean showSkcSaleTag = skcSaleAvailable ? variantActived : false;
            if (skcSaleDirty != 0) {
                dirtyFlags |= showSkcSaleTag ? 0x80L : 0x40L;
            }
            skcSaleTagVisibility = showSkcSaleTag ? View.VISIBLE : View.GONE;
        }
        else {
            skcSaleTagVisibility = 0;
        }

        // All view writes happen together and only when bit 0 or bit 1 was dirty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivIcon.setVisibility(giftCardHiddenVisibility);
            this.layoutThird.setEnabled(variantActived);
            this.layoutThird.setVisibility(giftCardHiddenVisibility);
            // layoutThird receives actived through setEnabled and productAvailable through
            // ViewExtensions.setViewSelected, so the two flags reach it separately.
            ViewExtensions.setViewSelected(this.layoutThird, variantProductAvailable);
            ViewExtensions.setViewSelected(this.productImage2, variantActived);
            this.tvName.setVisibility(buyMoreVisibility);
            this.tvSpec.setVisibility(giftCardVisibility);
            // Each gift description (name, email, message) sets text and visibility as a pair. The
            // text is written even when its view is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, cartInfoGiftDescName);
            this.tvPrice.setVisibility(giftDescNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantity, cartInfoGiftDescEmail);
            this.tvQuantity.setVisibility(giftDescEmailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtotal, cartInfoGiftDescMessage);
            this.tvSubtotal.setVisibility(giftDescMessageVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, discountText);
            // tvDiscount and tvStock share one visibility, and tvStock's colour also follows
            // actived.
            this.tvDiscount.setVisibility(unavailableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStock, stockTips);
            this.tvStock.setTextColor(stockTextColor);
            this.tvStock.setVisibility(unavailableVisibility);
            // tvSize is selected from the price comparison but enabled only when the variant is
            // available and actived.
            ViewExtensions.setViewSelected(this.tvSize, priceDiffersFromCompare);
            this.tvSize.setEnabled(availableAndActived);
            this.tvOriginal.setEnabled(variantActived);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginal, variantVariantTitle);
            this.tvOriginal.setTextColor(variantTitleColor);
            ViewExtensions.setViewSelected(this.tvOriginal, variantProductAvailable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, variantSkcSaleTag);
            this.tvLabel.setVisibility(skcSaleTagVisibility);
            this.tvLabelTwo.setEnabled(availableAndActived);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTwo, variantProductName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.cartInfo == variableId) {
            setCartInfo((CartInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
