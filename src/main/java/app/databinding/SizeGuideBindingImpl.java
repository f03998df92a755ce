/*
 * Binds the size-guide screen: the root and fifty other views are mapped into a 51-slot array and
 * handed to the superclass. One variable, a Backend.SizeGuideVideo, drives the video part.
 * setSizeGuideVideo stores the value, sets bit 1, notifies listeners and requests a rebind, while
 * invalidateAll sets bit 2. When a video is present, executeBindings shows videoSection and loads
 * the video's cover URL into videoView. When none is set, it hides the section and passes a null
 * URL instead.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AVDLoadingView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class SizeGuideBindingImpl extends SizeGuideBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Covers slots 3 to 50. Slots 1 and 2 are not listed here, so mapBindings fills them without
     * an id lookup.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public SizeGuideBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 51, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.divider0, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.top_line, 7);
        sViewsWithIds.put(R.id.tv_top_info, 8);
        sViewsWithIds.put(R.id.rg_unit_measurement, 9);
        sViewsWithIds.put(R.id.rb_unit_metric, 10);
        sViewsWithIds.put(R.id.rb_unit_imperial, 11);
        sViewsWithIds.put(R.id.line_unit, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.tv_height, 14);
        sViewsWithIds.put(R.id.nessary_height, 15);
        sViewsWithIds.put(R.id.radio_height, 16);
        sViewsWithIds.put(R.id.height_arrow, 17);
        sViewsWithIds.put(R.id.tv_weight, 18);
        sViewsWithIds.put(R.id.nessary_weight, 19);
        sViewsWithIds.put(R.id.radio_weight, 20);
        sViewsWithIds.put(R.id.weight_arrow, 21);
        sViewsWithIds.put(R.id.line_height, 22);
        sViewsWithIds.put(R.id.tv_body_measure, 23);
        sViewsWithIds.put(R.id.line_body_measure, 24);
        sViewsWithIds.put(R.id.tv_shoulder, 25);
        sViewsWithIds.put(R.id.nessary_shoulder, 26);
        sViewsWithIds.put(R.id.radio_shoulder, 27);
        sViewsWithIds.put(R.id.shoulder_arrow, 28);
        sViewsWithIds.put(R.id.tv_bust, 29);
        sViewsWithIds.put(R.id.nessary_bust, 30);
        sViewsWithIds.put(R.id.radio_bust, 31);
        sViewsWithIds.put(R.id.bust_arrow, 32);
        sViewsWithIds.put(R.id.tv_waist, 33);
        sViewsWithIds.put(R.id.nessary_waist, 34);
        sViewsWithIds.put(R.id.radio_waist, 35);
        sViewsWithIds.put(R.id.waist_arrow, 36);
        sViewsWithIds.put(R.id.tv_hips, 37);
        sViewsWithIds.put(R.id.nessary_hips, 38);
        sViewsWithIds.put(R.id.radio_hips, 39);
        sViewsWithIds.put(R.id.hips_arrow, 40);
        sViewsWithIds.put(R.id.line_space_video, 41);
        sViewsWithIds.put(R.id.tv_video, 42);
        sViewsWithIds.put(R.id.line_video, 43);
        sViewsWithIds.put(R.id.iv_play, 44);
        sViewsWithIds.put(R.id.view_bottom_space, 45);
        sViewsWithIds.put(R.id.bottom_space, 46);
        sViewsWithIds.put(R.id.tv_back, 47);
        sViewsWithIds.put(R.id.tv_submit, 48);
        sViewsWithIds.put(R.id.layout_submit, 49);
        sViewsWithIds.put(R.id.loading, 50);
    }

    private SizeGuideBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not in slot order. From the
        // casts, slot 1 is the AspectRatioCornersImageView and slot 2 is the Group.
        super(component, root, 0, (Space) bindings[46], (TextView) bindings[32], (View) bindings[5], (Group) bindings[2], (Guideline) bindings[13], (TextView) bindings[17], (TextView) bindings[40], (ImageView) bindings[3], (ImageView) bindings[44], (AspectRatioCornersImageView) bindings[1], (FrameLayout) bindings[49], (View) bindings[24], (View) bindings[22], (View) bindings[41], (View) bindings[12], (View) bindings[43], (AVDLoadingView) bindings[50], (TextView) bindings[30], (TextView) bindings[15], (TextView) bindings[38], (TextView) bindings[26], (TextView) bindings[34], (TextView) bindings[19], (TextView) bindings[31], (TextView) bindings[16], (TextView) bindings[39], (TextView) bindings[27], (TextView) bindings[35], (TextView) bindings[20], (RadioButton) bindings[11], (RadioButton) bindings[10], (RadioGroup) bindings[9], (NestedScrollView) bindings[6], (TextView) bindings[28], (TextView) bindings[4], (View) bindings[7], (TextView) bindings[47], (TextView) bindings[23], (TextView) bindings[29], (TextView) bindings[14], (TextView) bindings[37], (TextView) bindings[25], (TextView) bindings[48], (TextView) bindings[8], (TextView) bindings[42], (TextView) bindings[33], (TextView) bindings[18], (View) bindings[45], (TextView) bindings[36], (TextView) bindings[21]);
        // All bits stay set until invalidateAll below narrows them to bit 2.
        this.dirtyFlags = -1L;
        this.videoSection.setTag(null);
        this.videoView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit, and mask 3 in executeBindings includes it. On the
            // first pass with no video set, the flags are 2, so videoSection becomes GONE and
            // loadScene gets a null URL.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setSizeGuideVideo(Backend.SizeGuideVideo value) {
        // The value is read only when executeBindings runs. If several calls come before one pass,
        // only the last value gets bound.
        this.mSizeGuideVideo = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int sizeGuideVideoVgb;
        String sizeGuideVideoCoverImageUrl;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            this.dirtyFlags = 0L;
        }
        Backend.SizeGuideVideo sizeGuideVideo = this.mSizeGuideVideo;
        // flag bits: 1 = sizeGuideVideo, 2 = invalidate all
        long j = dirtyFlags & 3;
        if (j != 0) {
            // A non-null video gives visibility 0 (VISIBLE) and its cover URL. Null gives 8 (GONE)
            // and a null URL.
            boolean sizeGuideVideoVgb0 = sizeGuideVideo != null;
            if (j != 0) {
                dirtyFlags |= sizeGuideVideoVgb0 ? 8L : 4L;
            }
            sizeGuideVideoCoverImageUrl = sizeGuideVideo != null ? sizeGuideVideo.getCover_image_url() : null;
            sizeGuideVideoVgb = sizeGuideVideoVgb0 ? 0 : 8;
        } else {
            // Defaults for a pass where neither bit is set. The guarded block below is then
            // skipped, so these values are never applied.
            sizeGuideVideoVgb = 0;
            sizeGuideVideoCoverImageUrl = null;
        }
        if ((dirtyFlags & 3) != 0) {
            this.videoSection.setVisibility(sizeGuideVideoVgb);
            // loadScene runs on every pass that has bit 1 or bit 2 set, with a null URL when no
            // video is set.
            ImageLoader.loadScene(this.videoView, sizeGuideVideoCoverImageUrl, 6, 1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.sizeGuideVideo == variableId) {
            // The cast is unchecked, so a value of another type for this id throws
            // ClassCastException. Null is accepted and hides the section.
            setSizeGuideVideo((Backend.SizeGuideVideo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
