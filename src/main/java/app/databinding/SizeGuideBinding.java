/*
 * Stores final references to all fifty views of the size guide layout, together with one
 * Backend.SizeGuideVideo variable. The views include a Space, a Guideline, a Group, a RadioGroup
 * with two RadioButtons, a NestedScrollView, image views and many TextViews. This class only keeps
 * them. A concrete subclass passes each view to the constructor in declaration order and
 * implements setSizeGuideVideo, while getSizeGuideVideo returns whatever the field holds.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AVDLoadingView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class SizeGuideBinding extends ViewDataBinding {
    // views
    public final Space spacer;
    public final TextView sizeGuideTitle;
    public final View divider;
    /**
     * Setting visibility on a ConstraintLayout Group applies it to every view the group
     * references, so one call shows or hides that whole set.
     */
    public final Group videoSection;
    /**
     * A Guideline only anchors other views' constraints and the Space only reserves room. Neither
     * draws content, so neither has anything to bind.
     */
    public final Guideline guideline;
    public final TextView heightText;
    public final TextView widthText;
    public final ImageView backView;
    public final ImageView infoImage;
    public final AspectRatioCornersImageView videoView;
    public final FrameLayout videoFrame;
    public final View sizeSection;
    public final View fitSection;
    public final View thirdDivider;
    public final View unitSection;
    public final View fifthDivider;
    public final AVDLoadingView loadingView;
    public final TextView tipOne;
    public final TextView tipTwo;
    public final TextView tipThree;
    public final TextView tipFour;
    public final TextView tipFive;
    public final TextView tipSix;
    public final TextView bustView;
    public final TextView heightView;
    public final TextView hipsView;
    public final TextView shoulderView;
    public final TextView waistView;
    public final TextView weightView;
    /**
     * The inch and centimetre buttons share unitGroup only if the layout puts them inside it. The
     * group then keeps at most one of them checked.
     */
    public final RadioButton unitInchOption;
    public final RadioButton unitCmOption;
    public final RadioGroup unitGroup;
    /**
     * A NestedScrollView accepts exactly one direct child, so whatever scrolls sits inside a
     * single container beneath it.
     */
    public final NestedScrollView scrollView;
    public final TextView noteText;
    public final TextView titleView;
    public final View footerDivider;
    public final TextView memberView;
    public final TextView bodyTypeSection;
    public final TextView measureValue;
    public final TextView measureUnit;
    public final TextView measureGuideText;
    public final TextView measureNote;
    public final TextView saveView;
    public final TextView tipSection;
    public final TextView rowThree;
    public final TextView rowFour;
    public final TextView rowFive;
    public final View rowDivider;
    public final TextView closingText;
    public final TextView closingNote;
    // variables
    protected Backend.SizeGuideVideo mSizeGuideVideo;

    /**
     * Fifty view parameters, most of them sharing a type, are matched by position. Swapping two
     * same-typed arguments in a subclass call, for example tipOne and tipTwo, still compiles but
     * binds the wrong views.
     */
    protected SizeGuideBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Space spacer, TextView sizeGuideTitle, View divider, Group videoSection, Guideline guideline,
            TextView heightText, TextView widthText, ImageView backView, ImageView infoImage,
            AspectRatioCornersImageView videoView, FrameLayout videoFrame, View sizeSection, View fitSection,
            View thirdDivider, View unitSection, View fifthDivider, AVDLoadingView loadingView, TextView tipOne,
            TextView tipTwo, TextView tipThree, TextView tipFour, TextView tipFive, TextView tipSix, TextView bustView,
            TextView heightView, TextView hipsView, TextView shoulderView, TextView waistView, TextView weightView,
            RadioButton unitInchOption, RadioButton unitCmOption, RadioGroup unitGroup, NestedScrollView scrollView,
            TextView noteText, TextView titleView, View footerDivider, TextView memberView, TextView bodyTypeSection,
            TextView measureValue, TextView measureUnit, TextView measureGuideText, TextView measureNote,
            TextView saveView, TextView tipSection, TextView rowThree, TextView rowFour, TextView rowFive, View rowDivider,
            TextView closingText, TextView closingNote) {
        // _localFieldCount sizes the base class's table of observable slots for this binding.
        super( _bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.sizeGuideTitle = sizeGuideTitle;
        this.divider = divider;
        this.videoSection = videoSection;
        this.guideline = guideline;
        this.heightText = heightText;
        this.widthText = widthText;
        this.backView = backView;
        this.infoImage = infoImage;
        this.videoView = videoView;
        this.videoFrame = videoFrame;
        this.sizeSection = sizeSection;
        this.fitSection = fitSection;
        this.thirdDivider = thirdDivider;
        this.unitSection = unitSection;
        this.fifthDivider = fifthDivider;
        this.loadingView = loadingView;
        this.tipOne = tipOne;
        this.tipTwo = tipTwo;
        this.tipThree = tipThree;
        this.tipFour = tipFour;
        this.tipFive = tipFive;
        this.tipSix = tipSix;
        this.bustView = bustView;
        this.heightView = heightView;
        this.hipsView = hipsView;
        this.shoulderView = shoulderView;
        this.waistView = waistView;
        this.weightView = weightView;
        this.unitInchOption = unitInchOption;
        this.unitCmOption = unitCmOption;
        this.unitGroup = unitGroup;
        this.scrollView = scrollView;
        this.noteText = noteText;
        this.titleView = titleView;
        this.footerDivider = footerDivider;
        this.memberView = memberView;
        this.bodyTypeSection = bodyTypeSection;
        this.measureValue = measureValue;
        this.measureUnit = measureUnit;
        this.measureGuideText = measureGuideText;
        this.measureNote = measureNote;
        this.saveView = saveView;
        this.tipSection = tipSection;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowDivider = rowDivider;
        this.closingText = closingText;
        this.closingNote = closingNote;
    }
    // getters and setters
    public abstract void setSizeGuideVideo(Backend.SizeGuideVideo SizeGuideVideo);
    /**
     * Returns mSizeGuideVideo, which is null until something assigns it; the fifty view fields,
     * being final, never change after construction.
     */
    public Backend.SizeGuideVideo getSizeGuideVideo() {
        return mSizeGuideVideo;
    }

}
