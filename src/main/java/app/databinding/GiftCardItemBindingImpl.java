/*
 * Shows a gift card's name in a single TextView that is also the layout root. setGiftCard stores a
 * GiftCardItemViewModel, sets dirty bit 0x1, notifies BR.giftCard observers and requests a rebind.
 * invalidateAll sets bit 0x2. executeBindings takes a snapshot of the mask and clears it, then, if
 * either bit is set, reads the name and writes it to the view. setVariable routes the generic
 * BR.giftCard id to the same setter.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GiftCardItemBindingImpl extends GiftCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    private GiftCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked (count 0), and bindings[0] is the root, which is the
        // name TextView itself.
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 marks a full refresh, separate from bit 0x1 used when the gift card
                // changes; both fall inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setGiftCard(@Nullable com.calvivel.app.ui.cart.giftcard.GiftCardItemViewModel GiftCard) {
        this.giftCard = GiftCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.giftCard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots there are no cases, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the whole pass uses one consistent value even if
        // setGiftCard runs at the same time.
        java.lang.CharSequence giftCardName = null;
        com.calvivel.app.ui.cart.giftcard.GiftCardItemViewModel giftCard = this.giftCard;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null gift card leaves giftCardName null, and that null is then passed to the
                // text adapter.
                if (giftCard != null) {
                    // read GiftCard.name
                    giftCardName = giftCard.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, giftCardName);
        }
    }

    public GiftCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapped view, the root TextView, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.giftCard. The cast assumes the value is a GiftCardItemViewModel
        // or null, and any other type throws ClassCastException.
        boolean variableSet = true;
        if (BR.giftCard == variableId) {
            setGiftCard((com.calvivel.app.ui.cart.giftcard.GiftCardItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
