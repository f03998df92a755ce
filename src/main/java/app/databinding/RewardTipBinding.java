/*
 * Binds one reward tip row. setRewardTipInfo stores the bean, sets bit 0x1 and requests a rebind;
 * executeBindings then copies the bean's content into the title text view, or null when no bean is
 * set. The root container and two images are only mapped for the superclass fields, and only the
 * title text depends on data. Bit 0x2 from invalidateAll forces the first pass. Nothing inside the
 * bean is observed, so later changes to it appear only after the setter or invalidateAll runs
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;

public class RewardTipBinding extends MeRewardTitleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the two images, in slots 2 and 3, are found by id. The LinearLayout root in slot 0
        // and the title text in slot 1 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_broadcast, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
    }

    private long mDirtyFlags = -1L;

    public RewardTipBinding(DataBindingComponent bindingComp, View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 4, sIncludes, sViewsWithIds));
    }

    private RewardTipBinding(DataBindingComponent bindingComp, View root, Object[] bindings) {
        // No fields are observed. The root view also fills the container field.
        super(bindingComp, root, 0
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
        );
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRewardTipInfo(Backend.RewardTipInfo variable) {
        this.rewardTipInfo = variable;
        synchronized (this) {
            // Marks only the bean bit; mask 0x3 in executeBindings picks it up together with the
            // full-rebind bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rewardTipInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter call during the pass set a fresh bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String rewardTipInfoContent = null;
        com.calvivel.app.repository.vo.Backend.RewardTipInfo rewardTipInfo = this.rewardTipInfo;
        // Mask 0x3 catches either a new bean or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            if (rewardTipInfo != null) {
                rewardTipInfoContent = rewardTipInfo.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rewardTipInfoContent);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, meaning the variable is not part of this layout.
        if (BR.rewardTipInfo == variableId) {
            setRewardTipInfo((Backend.RewardTipInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
