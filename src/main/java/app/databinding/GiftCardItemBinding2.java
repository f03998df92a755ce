/*
 * Concrete binding for a gift card row: setGiftCard stores a GiftCardComponent and flags it dirty,
 * and executeBindings later copies the selected state and the item's image, amounts and code into
 * the checkbox, image and three text views. Views are found once by mapBindings, which fills a
 * seven-slot array that the private constructor casts into the superclass fields. After
 * construction mDirtyFlags is read and written under the object's lock by the setter,
 * invalidateAll, hasPendingBindings and executeBindings. Bit 0 means the gift card changed and bit
 * 1 means a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.ui.cart.giftcard.GiftCardComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class GiftCardItemBinding2 extends GiftCardItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 6 is reserved for the view with id tv_title; the other slots come from binding tags in
   * the layout, with slot 0 being the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 6);
  }

  /**
   * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 2.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private GiftCardItemBinding2(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Each cast must match the superclass constructor's parameter type for that position, or
    // construction fails with ClassCastException.
    super(bindingComponent, root, 0, (CheckedTextView) bindings[5], (AspectRatioCornersImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6]);
    // Clearing the tags drops the binding markers that mapBindings matched on.
    this.checkBox.setTag(null);
    this.imageView.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.priceText.setTag(null);
    // Stores this binding on the root view so the data binding library can look it up from that
    // view later.
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setGiftCard(GiftCardComponent giftCard) {
    this.giftCard = giftCard;
    synchronized(this) {
      // Bit 0 marks the gift card as changed; OR-ing keeps a pending bit 1 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Property observers are told before the views change, because requestRebind only schedules
    // executeBindings.
    notifyPropertyChanged(BR.giftCard);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and zeroing the flags in one locked step lets a change that arrives during
    // binding set fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean giftCardIsSelected = false;
    com.calvivel.app.ui.cart.giftcard.GiftCardComponent giftCard = this.giftCard;
    java.lang.String giftCardItemPrimary_image = null;
    java.lang.String giftCardItemRemainAmount = null;
    com.calvivel.app.repository.vo.Backend.GiftCardItem giftCardItem = null;
    java.lang.String giftCardItemAllAmount = null;
    java.lang.String giftCardItemCode = null;

    // Mask 0x3 covers both bits: after invalidateAll the flags are 2 and 2 & 3 = 2, after
    // setGiftCard alone they are 1 and 1 & 3 = 1, so either case re-reads the data.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null giftCard, or one whose item is null, leaves every value at its default, so the
        // checkbox is unchecked and the image source and all three texts are null.
        if (giftCard != null) {
          // read giftCard.isSelected()
          giftCardIsSelected = giftCard.getSelected();
          // read giftCard.getItem()
          giftCardItem = giftCard.getItem();
        }
        if (giftCardItem != null) {
          // read giftCard.item.remainAmount()
          giftCardItemRemainAmount = giftCardItem.remainAmount();
          // read giftCard.item.primary_image
          giftCardItemPrimary_image = giftCardItem.getPrimary_image();
          // read giftCard.item.allAmount()
          giftCardItemAllAmount = giftCardItem.allAmount();
          // read giftCard.item.code
          giftCardItemCode = giftCardItem.getCode();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.checkBox.setChecked(giftCardIsSelected);
      ImageLoader.loadScene(this.imageView, giftCardItemPrimary_image, 0, 0);
      // allAmount goes to titleText, code to subtitleText and remainAmount to priceText.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, giftCardItemAllAmount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, giftCardItemCode);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, giftCardItemRemainAmount);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 1, dropping any pending bit 0; bit 1 alone still passes the 0x3 test, so
      // every view is redrawn.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  
  public GiftCardItemBinding2(DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 for the root and 1 to 6 for the bound views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.giftCard is accepted; a value of another type fails the cast with
    // ClassCastException, and any other id returns false.
    if (BR.giftCard == variableId) {
      setGiftCard((GiftCardComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
