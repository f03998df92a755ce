/*
 * Binds a loading or status row to two variables. A PageState callback supplies observable state,
 * title, subtitle, background color and icon resource for the views. A LoadingStatusComponent view
 * holder supplies the row height and receives clicks on the title. Setters and observable changes
 * each set a dirty bit; executeBindings reads and clears the bits under the lock, re-registers
 * each observable it reads, derives visibility and text size from the state number, and updates
 * only the views whose inputs changed.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;


import callbacks.BindingClickListener;

import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.common.viewholder.LoadingStatusComponent;
import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class ItemLoadingBinding extends LoadingItemBinding implements BindingClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 state, 0x2 refreshHeight, 0x4 title, 0x8 subtitle, 0x10 background color, 0x20
     * icon resource, 0x40 callback, 0x80 viewHolder, 0x100 full rebind. Higher bits only record
     * branch choices within a single executeBindings pass.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1. It reaches onClick, and it is attached to
     * the title only on a full rebind (bit 0x100).
     */
    private final View.OnClickListener mCallback;

    public ItemLoadingBinding(DataBindingComponent bindingComp, View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemLoadingBinding(DataBindingComponent bindingComp, View root, Object[] bindings) {
        // 6 is the number of observed local field ids, 0 to 5, matching the cases in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComp, root, 6
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (AVDLoadingView) bindings[1]
                , (TextView) bindings[3]
        );
        this.title.setTag(null);
        this.icon.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        this.mCallback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit. Every mask tested in executeBindings includes it, so
            // the first pass sets every view.
            mDirtyFlags = 0x100L;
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
        // Local field ids match the updateRegistration calls in executeBindings: 0 state, 1
        // refresh height, 2 title, 3 subtitle, 4 background color, 5 icon resource.
        switch (localFieldId) {
        case 0 :
            return onChangeState((ObservableField) object, fieldId);
        case 1 :
            return onChangeRefreshHeight((ObservableInt) object, fieldId);
        case 2 :
            return onChangeTitle((ObservableField) object, fieldId);
        case 3 :
            return onChangeSubtitle((ObservableField) object, fieldId);
        case 4 :
            return onChangeBackgroundColor((ObservableField) object, fieldId);
        case 5 :
            return onChangeIconRes((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(ObservableField state, int fieldId) {
        // Only field id 0 marks the state dirty; any other id returns false and leaves the flags
        // unchanged, as in the handlers below.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRefreshHeight(ObservableInt RefreshHeight, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBackgroundColor(ObservableField BackgroundColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIconRes(ObservableField IconRes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewHolder(LoadingStatusComponent variable) {
        this.viewHolder = variable;
        synchronized (this) {
            // 0x80 falls only inside mask 0x182, so a new view holder updates just the row height.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    public void setCallback(PageState variable) {
        this.callback = variable;
        synchronized (this) {
            // 0x40 is inside every callback mask from 0x141 to 0x17d, so a new callback recomputes
            // all state-derived views.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewHolder
        com.calvivel.app.common.viewholder.LoadingStatusComponent viewHolder = this.viewHolder;
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull = false;

        // The field may be replaced or cleared at any time. A click before a view holder is set
        // does nothing.
        viewHolderJavaLangObjectNull = (viewHolder) != (null);
        if (viewHolderJavaLangObjectNull) {
            viewHolder.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState callback = this.callback;
        LoadingStatusComponent viewHolder = this.viewHolder;
        float titleTextSize = 0.0F;
        int callbackStateGet = 0;
        boolean callbackStateInt3 = false;
        ObservableField callbackTitle = null;
        java.lang.String callbackTitleGet = null;
        java.lang.String callbackSubtitleGet = null;
        java.lang.Integer callbackBackgroundColorGet = null;
        ObservableField callbackIconRes = null;
        java.lang.Integer callbackIconResGet = null;
        int iconRes = 0;
        int loadingVisibility = 0;
        int rootVisibility = 0;
        // 0x17d combines the full-rebind bit, the callback bit and every callback observable bit,
        // leaving out refresh height (0x2) and the view holder (0x80).
        if ((dirtyFlags & 0x17dL) != 0) {
            if ((dirtyFlags & 0x165L) != 0) {
                ObservableField callbackState = null;
                if (callback != null) {
                    // read callback.state
                    callbackState = callback.getState();
                }
                // Registering under id 0 moves the listener to the current state observable. When
                // the callback or its state is null, the registration is dropped and the state
                // unboxes to 0.
                updateRegistration(0, callbackState);
                callbackStateGet = ViewDataBinding.safeUnbox(callbackState != null ? (java.lang.Integer) callbackState.get() : null);
                // Mask 0x141 (full rebind, callback, state) guards the values that depend only on
                // the state number.
                long stateFlags = dirtyFlags & 0x141L;
                if (stateFlags != 0) {
                    boolean callbackStateInt1 = callbackStateGet == 1;
                    boolean callbackStateInt2 = callbackStateGet == 2;
                    if (stateFlags != 0) {
                        // Neither this bit nor 0x4000000/0x2000000, 0x1000/0x800 and 0x100000
                        // below is tested anywhere later in this method.
                        dirtyFlags |= callbackStateInt1 ? 0x400000L : 0x200000L;
                    }
                    if ((dirtyFlags & 0x141L) != 0) {
                        dirtyFlags |= callbackStateInt2 ? 0x4000000L : 0x2000000L;
                    }
                    // state 1 shows the loading view, state 2 hides the whole item
                    loadingVisibility = callbackStateInt1 ? View.VISIBLE : View.GONE;
                    rootVisibility = callbackStateInt2 ? View.GONE : View.VISIBLE;
                }
                callbackStateInt3 = callbackStateGet == 3;
                if ((dirtyFlags & 0x141L) != 0) {
                    dirtyFlags |= callbackStateInt3 ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x165L) != 0) {
                    if (callbackStateInt3) {
                        // 0x80000 is set only when the state is not 3, so the state 4 check after
                        // this block can run.
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    // Example: state 3 gives a 14sp title and any other state 18sp; a null
                    // callback or state reads as 0 and also gets 18.
                    titleTextSize = callbackStateInt3 ? 14.0F : 18.0F;
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                if (callback != null) {
                    // read callback.title
                    callbackTitle = callback.getTitle();
                }
                // The title is registered as local field 2. Its text feeds mask 0x144, and through
                // bit 0x10000 it also decides title visibility.
                updateRegistration(2, callbackTitle);
                if (callbackTitle != null) {
                    callbackTitleGet = (java.lang.String) callbackTitle.get();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {
                ObservableField callbackSubtitle = null;
                if (callback != null) {
                    // read callback.subtitle
                    callbackSubtitle = callback.getSubtitle();
                }
                updateRegistration(3, callbackSubtitle);
                if (callbackSubtitle != null) {
                    callbackSubtitleGet = (java.lang.String) callbackSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x150L) != 0) {
                ObservableField callbackBackgroundColor = null;
                if (callback != null) {
                    // read callback.backgroundColor
                    callbackBackgroundColor = callback.getBackgroundColor();
                }
                updateRegistration(4, callbackBackgroundColor);
                if (callbackBackgroundColor != null) {
                    callbackBackgroundColorGet = (java.lang.Integer) callbackBackgroundColor.get();
                }
            }
            if ((dirtyFlags & 0x160L) != 0) {
                if (callback != null) {
                    // read callback.iconRes
                    callbackIconRes = callback.getIconRes();
                }
                updateRegistration(5, callbackIconRes);
                if (callbackIconRes != null) {
                    callbackIconResGet = (java.lang.Integer) callbackIconRes.get();
                }
                // A null icon resource unboxes to 0, which later counts as no icon.
                iconRes = ViewDataBinding.safeUnbox(callbackIconResGet);
            }
        }
        int viewHolderRefreshHeightGet = 0;
        // The height depends only on the view holder and its refreshHeight observable, so callback
        // changes skip this block.
        if ((dirtyFlags & 0x182L) != 0) {
            ObservableInt viewHolderRefreshHeight = null;
            if (viewHolder != null) {
                // read viewHolder.refreshHeight
                viewHolderRefreshHeight = viewHolder.getRefreshComponentHeight();
            }
            updateRegistration(1, viewHolderRefreshHeight);
            if (viewHolderRefreshHeight != null) {
                viewHolderRefreshHeightGet = viewHolderRefreshHeight.get();
            }
        }
        // true for state 3 or state 4
        boolean callbackStateInt3Or4 = (dirtyFlags & 0x80000L) != 0 && callbackStateGet == 4;
        int subtitleVisibility = 0;
        if ((dirtyFlags & 0x165L) != 0) {
            // State 3 is excluded by the line above, which requires bit 0x80000, so it is added
            // here.
            if (callbackStateInt3) {
                callbackStateInt3Or4 = true;
            }
            // 0x400 and 0x10000 decide below whether the icon resource and the title are read
            // again to test for content. Both are set only for states 3 and 4.
            if ((dirtyFlags & 0x161L) != 0) {
                if (callbackStateInt3Or4) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                dirtyFlags |= callbackStateInt3Or4 ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x145L) != 0) {
                if (callbackStateInt3Or4) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Outside states 3 and 4 the subtitle is GONE. In those states it keeps 0, which is
            // View.VISIBLE.
            if ((dirtyFlags & 0x141L) != 0 && !callbackStateInt3Or4) {
                subtitleVisibility = View.GONE;
            }
        } else {
            // When nothing state-related changed the flag is false, but every block that reads it
            // needs a bit from 0x165 and is skipped too.
            callbackStateInt3Or4 = false;
        }
        boolean hasTitle = false;
        // Reached only for states 3 and 4. The title is read again in case mask 0x144 did not
        // fetch it; a null or empty title counts as absent.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (callback != null) {
                callbackTitle = callback.getTitle();
            }
            updateRegistration(2, callbackTitle);
            if (callbackTitle != null) {
                callbackTitleGet = (java.lang.String) callbackTitle.get();
            }
            hasTitle = callbackTitleGet != null && callbackTitleGet.length() > 0;
        }
        boolean hasIcon = false;
        if ((dirtyFlags & 0x400L) != 0) {
            if (callback != null) {
                callbackIconRes = callback.getIconRes();
            }
            updateRegistration(5, callbackIconRes);
            // Falls back to the value read earlier when the observable is null. A resource id of 0
            // or less means no icon.
            iconRes = ViewDataBinding.safeUnbox(callbackIconRes != null ? (java.lang.Integer) callbackIconRes.get() : callbackIconResGet);
            hasIcon = iconRes > 0;
        }
        long iconFlags = dirtyFlags & 0x161L;
        int iconVisibility = 0;
        if (iconFlags != 0) {
            // Example: state 3 with icon resource 5 keeps hasIcon true, so the icon is VISIBLE;
            // state 0 forces GONE whatever the resource.
            if (!callbackStateInt3Or4) {
                hasIcon = false;
            }
            if (iconFlags != 0) {
                dirtyFlags |= hasIcon ? 0x40000L : 0x20000L;
            }
            iconVisibility = hasIcon ? View.VISIBLE : View.GONE;
        }
        long titleFlags = dirtyFlags & 0x145L;
        int titleVisibility = 0;
        if (titleFlags != 0) {
            // Example: state 4 with a non-empty title shows the title, while state 1 hides it even
            // when text is set.
            if (!callbackStateInt3Or4) {
                hasTitle = false;
            }
            if (titleFlags != 0) {
                dirtyFlags |= hasTitle ? 0x1000000L : 0x800000L;
            }
            titleVisibility = hasTitle ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // mCallback never changes, so the listener is attached only on a full rebind.
            this.title.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x145L) != 0) {
            this.title.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, callbackTitleGet);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // These four views depend only on the state, so they share mask 0x141.
            ViewExtensions.setTextSizeSp(this.title, titleTextSize);
            this.loading.setVisibility(loadingVisibility);
            this.mboundView0.setVisibility(rootVisibility);
            this.subtitle.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            // The icon drawable follows the icon resource (mask 0x160) even when its visibility,
            // computed with the state, is GONE.
            ImageLoader.setPlaceholder(this.icon, iconRes);
        }
        if ((dirtyFlags & 0x161L) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(callbackBackgroundColorGet));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Sets the root's layout height to the view holder's refresh height, or 0 when the
            // view holder or its observable is null.
            ViewExtensions.setLayoutHeight(this.mboundView0, viewHolderRefreshHeightGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, callbackSubtitleGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for ids other than these two variables, so the caller knows this layout
        // did not take the value.
        if (BR.viewHolder == variableId) {
            setViewHolder((LoadingStatusComponent) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
