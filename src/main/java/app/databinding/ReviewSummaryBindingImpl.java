/*
 * Fills a review summary section from a CommentResp. Two rating bars show the average, three
 * progress bars show the true-to-size, large and small fit percentages, text views show the
 * matching labels and the average text, and two Groups switch between summary layouts.
 * setCommentResp, or setVariable with id 15, sets dirty bit 0x1, and invalidateAll sets 0x2;
 * executeBindings recomputes only when one of these is set. It records intermediate decisions as
 * extra bits in its local copy of the flags, which later steps read: whether a response exists and
 * whether the fit total is positive. Percentages are whole numbers from integer division. Missing
 * response or fit data gives zero values, null texts and hidden groups.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public class ReviewSummaryBindingImpl extends CommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 13 to 18 are found by id; the root and the remaining slots up to 12 are found by
     * binding tags, and the constructor clears only those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.line, 13);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_fit_info_fit_to_size, 14);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_fit_info_small, 15);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_fit_info_large, 16);
        sViewsWithIds.put(com.calvivel.app.R.id.bottom_divider, 17);
        sViewsWithIds.put(com.calvivel.app.R.id.optional_layout, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A second Group kept privately; it shows when the summary type is 2, while the inherited
     * group shows for type 1.
     */
    @NonNull
    private final Group ratingGroup;

    public ReviewSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: indexes 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ReviewSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[4]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[18]
            );
        this.ratingBar.setTag(null);
        this.ratingBarSecond.setTag(null);
        this.group.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingGroup = (androidx.constraintlayout.widget.Group) bindings[12];
        this.ratingGroup.setTag(null);
        this.progressBar.setTag(null);
        this.progressBarSecond.setTag(null);
        this.progressBarThird.setTag(null);
        this.textCount.setTag(null);
        this.textStarTwo.setTag(null);
        this.textStarFour.setTag(null);
        this.textStarFive.setTag(null);
        this.textStarSix.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the CommentResp variable; any other id returns false.
        if (15 == variableId) {
            setCommentResp((com.calvivel.app.repository.vo.Backend.CommentResp) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommentResp(@Nullable com.calvivel.app.repository.vo.Backend.CommentResp CommentResp) {
        this.mCommentResp = CommentResp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock lets a setter that runs mid-pass set new bits and
        // schedule another pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Backend.CommentResp commentResp = this.mCommentResp;
        // Bits 0x1 and 0x2: a new response or a full invalidation.
        long commentDirty = dirtyFlags & 3L;
        int showSummaryOne = 1;
        String smallText = null;
        Backend.ReviewFit reviewFit = null;
        int hasComment;
        int total;
        int hasFitTotal;
        String largeText;
        String trueSizeText;
        float average;
        String averageText;
        if (commentDirty != 0L) {
            if (commentResp != null) {
                reviewFit = commentResp.getReview_fit();
                averageText = commentResp.formatAvg();
                // Cast to float because the rating bar setter takes a float.
                average = (float) commentResp.getAverage();
            } else {
                averageText = null;
                average = 0.0F;
                reviewFit = null;
            }
            if (commentResp != null) {
                hasComment = 1;
            } else {
                hasComment = 0;
            }
            if (commentDirty != 0L) {
                if (hasComment != 0) {
                    // 0x8 and 0x8000 record that a response exists; the summary-type checks below
                    // read them.
                    dirtyFlags |= 0x8008L;
                } else {
                    dirtyFlags |= 0x4004L;
                }
            }
            if (reviewFit != null) {
                largeText = reviewFit.largePercentWithCount();
                total = reviewFit.getTotal();
                smallText = reviewFit.smallPercentWithCount();
                trueSizeText = reviewFit.trueSizePercentWithCount();
            } else {
                largeText = null;
                trueSizeText = null;
                total = 0;
            }
            // A zero total means there is nothing to divide by, so the percentage bits stay unset.
            if (total > 0) {
                hasFitTotal = 1;
            } else {
                hasFitTotal = 0;
            }
            if ((dirtyFlags & 3L) != 0L) {
                // 8352 is 0x20A0, which sets the small (0x20), true-to-size (0x80) and large
                // (0x2000) percentage bits read below.
                dirtyFlags |= hasFitTotal != 0 ? 8352L : 4176L;
            }
        } else {
            // No dirty bits: nothing is recomputed, and since the setters at the end are skipped,
            // the views keep their previous values.
            trueSizeText = null;
            largeText = null;
            averageText = null;
            average = 0.0F;
            total = 0;
            hasComment = 0;
            hasFitTotal = 0;
            smallText = null;
        }
        // the percentage flags are only set when total > 0
        int largePercent = (dirtyFlags & 0x2000L) != 0L ? (reviewFit != null ? reviewFit.getLarge() : 0) * 100 / total : 0;
        int showSummaryTwo;
        if ((0x8008L & dirtyFlags) != 0L) {
            int summaryType;
            if (commentResp != null) {
                // The summary type chooses the layout: 1 shows group, 2 shows ratingGroup, and any
                // other value hides both.
                summaryType = commentResp.summaryType();
            } else {
                summaryType = 0;
            }
            if ((0x8000L & dirtyFlags) != 0L && summaryType == 2) {
                showSummaryTwo = 1;
            } else {
                showSummaryTwo = 0;
            }
            // showSummaryOne starts at 1 and is cleared unless a response exists and its type is
            // 1.
            if ((dirtyFlags & 8L) == 0L || summaryType != 1) {
                showSummaryOne = 0;
            }
        } else {
            showSummaryTwo = 0;
            showSummaryOne = 0;
        }
        // Example: 3 small of a total of 12 gives 3 * 100 / 12 = 25, while 5 of 12 gives 41
        // because the division truncates.
        int smallPercent = (dirtyFlags & 0x20L) != 0L ? (reviewFit != null ? reviewFit.getSmall() : 0) * 100 / total : 0;
        int trueSizePercent = (dirtyFlags & 0x80L) != 0L ? (reviewFit != null ? reviewFit.getTrue_to_size() : 0) * 100 / total : 0;
        long bindDirty = dirtyFlags & 3L;
        int groupVisibility;
        int ratingGroupVisibility;
        if (bindDirty != 0L) {
            // These repeat the earlier guards: no response forces both summaries off, and no fit
            // total forces every percentage to 0.
            if (hasComment == 0) {
                showSummaryOne = 0;
            }
            if (hasFitTotal == 0) {
                smallPercent = 0;
            }
            if (hasFitTotal == 0) {
                trueSizePercent = 0;
            }
            if (hasFitTotal == 0) {
                largePercent = 0;
            }
            if (hasComment == 0) {
                showSummaryTwo = 0;
            }
            if (bindDirty != 0L) {
                dirtyFlags |= showSummaryOne != 0 ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= showSummaryTwo != 0 ? 512L : 256L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            groupVisibility = showSummaryOne != 0 ? 0 : 8;
            ratingGroupVisibility = showSummaryTwo != 0 ? 0 : 8;
        } else {
            ratingGroupVisibility = 0;
            largePercent = 0;
            smallPercent = 0;
            trueSizePercent = 0;
            groupVisibility = 0;
        }
        // Both rating bars show the same average, and textStarFive and textStarSix get the same
        // average string.
        if ((dirtyFlags & 3L) != 0L) {
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, average);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBarSecond, average);
            this.group.setVisibility(groupVisibility);
            this.ratingGroup.setVisibility(ratingGroupVisibility);
            // Each progress bar pairs with a label: progressBar and textCount take true-to-size,
            // progressBarSecond and textStarTwo take large, and progressBarThird and textStarFour
            // take small.
            this.progressBar.setProgress(trueSizePercent);
            this.progressBarSecond.setProgress(largePercent);
            this.progressBarThird.setProgress(smallPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, trueSizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStarTwo, largeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStarFour, smallText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStarFive, averageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStarSix, averageText);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
