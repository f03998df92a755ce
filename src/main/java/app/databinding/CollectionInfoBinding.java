/*
 * Fills a collection info card from a CollectionInfoBlock: the button text and button text color
 * go to titleView, the content to priceView and the title to subtitleView. Setting the block
 * raises dirty bit 0x1 and requests a rebind, and invalidateAll raises 0x2. executeBindings
 * snapshots and clears the bits under the lock, then reads the block and writes all four values
 * whenever either bit is set. The cover card, cover image and mask view are only located, not
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.CollectionInfoBlock;

public class CollectionInfoBinding extends CollectionInfoBlockBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are views without expressions, found by id; slots 1 to 3 are the bound text
        // views, found by their layout tags.
        sViewsWithIds.put(R.id.iv_cover_card, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.view_mask, 6);
    }

    private final ConstraintLayout mboundView0;

    public CollectionInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CollectionInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (CardView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[6]
            );
        // Clearing the tag drops the marker that mapBindings used to find the view.
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setCollectionInfoBlock(CollectionInfoBlock CollectionInfoBlock) {
        this.collectionInfoBlock = CollectionInfoBlock;
        synchronized(this) {
            // The lock keeps this update from racing with the swap of the flags in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock means a change that arrives during binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionInfoBlock collectionInfoBlock = this.collectionInfoBlock;
        String collectionInfoBlockContent = null;
        String collectionInfoBlockTitle = null;
        String collectionInfoBlockBtnText = null;
        int collectionInfoBlockBtnTextColor = 0;

        // 0x3 covers both the block bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null block every value keeps its default: the texts become null and the
                // color stays 0, which as an ARGB color is fully transparent.
                if (collectionInfoBlock != null) {
                    // read collectionInfoBlock.content
                    collectionInfoBlockContent = collectionInfoBlock.getContent();
                    // read collectionInfoBlock.btnTextColor
                    collectionInfoBlockBtnTextColor = collectionInfoBlock.getBtnTextColor();
                    // read collectionInfoBlock.btnText
                    collectionInfoBlockBtnText = collectionInfoBlock.getBtnText();
                    // read collectionInfoBlock.title
                    collectionInfoBlockTitle = collectionInfoBlock.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a block with btnText "Shop" and btnTextColor 0xFF000000 gives titleView the
            // text "Shop" in opaque black.
            this.titleView.setTextColor(collectionInfoBlockBtnTextColor);
            TextViewBindingAdapter.setText(this.titleView, collectionInfoBlockBtnText);
            TextViewBindingAdapter.setText(this.priceView, collectionInfoBlockContent);
            TextViewBindingAdapter.setText(this.subtitleView, collectionInfoBlockTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces executeBindings through the 0x3 check even when no block has been
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding untouched.
        if (BR.collectionInfoBlock == variableId) {
            setCollectionInfoBlock((CollectionInfoBlock) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
