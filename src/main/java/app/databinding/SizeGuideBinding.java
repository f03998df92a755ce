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
    public final Group group;
    public final Guideline guideline;
    public final TextView heightText;
    public final TextView widthText;
    public final ImageView chartImage;
    public final ImageView infoImage;
    public final AspectRatioCornersImageView coverImage;
    public final FrameLayout videoFrame;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final View fourthDivider;
    public final View fifthDivider;
    public final AVDLoadingView loadingView;
    public final TextView tipOne;
    public final TextView tipTwo;
    public final TextView tipThree;
    public final TextView tipFour;
    public final TextView tipFive;
    public final TextView tipSix;
    public final TextView tipSeven;
    public final TextView tipEight;
    public final TextView tipNine;
    public final TextView tipTen;
    public final TextView tipEleven;
    public final TextView tipTwelve;
    public final RadioButton unitInchOption;
    public final RadioButton unitCmOption;
    public final RadioGroup unitGroup;
    public final NestedScrollView scrollView;
    public final TextView noteText;
    public final TextView footerText;
    public final View footerDivider;
    public final TextView headerText;
    public final TextView measureLabel;
    public final TextView measureValue;
    public final TextView measureUnit;
    public final TextView measureGuideText;
    public final TextView measureNote;
    public final TextView rowOne;
    public final TextView rowTwo;
    public final TextView rowThree;
    public final TextView rowFour;
    public final TextView rowFive;
    public final View rowDivider;
    public final TextView closingText;
    public final TextView closingNote;
    // variables
    protected Backend.SizeGuideVideo mSizeGuideVideo;

    protected SizeGuideBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Space spacer, TextView sizeGuideTitle, View divider, Group group, Guideline guideline,
            TextView heightText, TextView widthText, ImageView chartImage, ImageView infoImage,
            AspectRatioCornersImageView coverImage, FrameLayout videoFrame, View firstDivider, View secondDivider,
            View thirdDivider, View fourthDivider, View fifthDivider, AVDLoadingView loadingView, TextView tipOne,
            TextView tipTwo, TextView tipThree, TextView tipFour, TextView tipFive, TextView tipSix, TextView tipSeven,
            TextView tipEight, TextView tipNine, TextView tipTen, TextView tipEleven, TextView tipTwelve,
            RadioButton unitInchOption, RadioButton unitCmOption, RadioGroup unitGroup, NestedScrollView scrollView,
            TextView noteText, TextView footerText, View footerDivider, TextView headerText, TextView measureLabel,
            TextView measureValue, TextView measureUnit, TextView measureGuideText, TextView measureNote,
            TextView rowOne, TextView rowTwo, TextView rowThree, TextView rowFour, TextView rowFive, View rowDivider,
            TextView closingText, TextView closingNote) {
        super( _bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.sizeGuideTitle = sizeGuideTitle;
        this.divider = divider;
        this.group = group;
        this.guideline = guideline;
        this.heightText = heightText;
        this.widthText = widthText;
        this.chartImage = chartImage;
        this.infoImage = infoImage;
        this.coverImage = coverImage;
        this.videoFrame = videoFrame;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.loadingView = loadingView;
        this.tipOne = tipOne;
        this.tipTwo = tipTwo;
        this.tipThree = tipThree;
        this.tipFour = tipFour;
        this.tipFive = tipFive;
        this.tipSix = tipSix;
        this.tipSeven = tipSeven;
        this.tipEight = tipEight;
        this.tipNine = tipNine;
        this.tipTen = tipTen;
        this.tipEleven = tipEleven;
        this.tipTwelve = tipTwelve;
        this.unitInchOption = unitInchOption;
        this.unitCmOption = unitCmOption;
        this.unitGroup = unitGroup;
        this.scrollView = scrollView;
        this.noteText = noteText;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.headerText = headerText;
        this.measureLabel = measureLabel;
        this.measureValue = measureValue;
        this.measureUnit = measureUnit;
        this.measureGuideText = measureGuideText;
        this.measureNote = measureNote;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowDivider = rowDivider;
        this.closingText = closingText;
        this.closingNote = closingNote;
    }
    // getters and setters
    public abstract void setSizeGuideVideo(Backend.SizeGuideVideo SizeGuideVideo);
    public Backend.SizeGuideVideo getSizeGuideVideo() {
        return mSizeGuideVideo;
    }

}
