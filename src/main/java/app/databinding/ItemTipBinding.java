/*
 * Shows a detail row: a DetailItemInfo's title goes to titleText, its first line tip goes to
 * subtitleText, and the subtitle is hidden when that tip is an empty string. setDetail raises bit
 * 0x1 and invalidateAll raises 0x2. executeBindings takes and clears the bits under the lock and
 * redoes all three view updates when either bit is set. The icon, sub info layout, second tip and
 * arrow are only located by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.DetailItemInfo;

public class ItemTipBinding extends ProductDetailBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are unbound views found by id; slots 1 and 2 are the title and subtitle,
        // found by tag.
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.ll_sub_info, 4);
        sViewsWithIds.put(R.id.tv_tip2, 5);
        sViewsWithIds.put(R.id.iv_arrow, 6);
    }

    private final ConstraintLayout mboundView0;

    public ItemTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDetail(DetailItemInfo Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            // 0x1 marks a new detail object; the rebind request then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailIsSubtitleEmpty = false;
        CharSequence detailSubtitle = null;
        DetailItemInfo detail = this.mDetail;
        String detailSubtitleToString = null;
        CharSequence detailTitle = null;
        int detailIsSubtitleEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null detail leaves the title and subtitle null, which the checks below turn
                // into a visible but empty subtitle.
                if (detail != null) {
                    // read detail.title
                    detailTitle = detail.getTitle();
                    // read detail.subtitle
                    detailSubtitle = detail.getFirstLineTip();
                }


                // read detail.subtitle.toString()
                detailSubtitleToString = ((detailSubtitle) != null) ? (detailSubtitle.toString()) : (null);


                // read detail.subtitle.toString().isEmpty()
                detailIsSubtitleEmpty = ((detailSubtitleToString) != null) ? (detailSubtitleToString.isEmpty()) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(detailIsSubtitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read detail.subtitle.toString().isEmpty() ? View.GONE : View.VISIBLE
                detailIsSubtitleEmptyViewGONEViewVISIBLE = ((detailIsSubtitleEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // setText receives the CharSequence itself, so a styled tip keeps its spans; only the
            // emptiness check goes through toString.
            TextViewBindingAdapter.setText(this.titleText, detailTitle);
            TextViewBindingAdapter.setText(this.subtitleText, detailSubtitle);
            // Example: a tip of "" gives an empty toString, so isEmpty is true and the subtitle is
            // GONE; a null tip skips toString, isEmpty stays false and the subtitle stays VISIBLE
            // with no text.
            this.subtitleText.setVisibility(detailIsSubtitleEmptyViewGONEViewVISIBLE);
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
                // Nothing else sets 0x2, so it forces a pass even before any detail is given.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.detail == variableId) {
            setDetail((DetailItemInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
