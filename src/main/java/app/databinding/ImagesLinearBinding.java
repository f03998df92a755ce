/*
 * Holds the views of a card with four image slots, two overlays, two dividers and several text
 * lines, plus the ImagesLinearComponent bound to it. A concrete subclass implements setImages and
 * pushes the component's data into these views, while getImages returns the last value it stored.
 * The fields here are only references; nothing in this type changes what the views show.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImagesLinearComponent;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ImagesLinearBinding extends ViewDataBinding {

    public final View dividerTop;
    public final View dividerBottom;
    public final View overlayOne;
    public final View overlayTwo;
    /**
     * Four image slots of the same type; which one counts as first depends only on the order of
     * the constructor arguments.
     */
    public final AspectRatioCornersImageView image1;
    public final AspectRatioCornersImageView image2;
    public final AspectRatioCornersImageView image3;
    public final AspectRatioCornersImageView image4;
    /**
     * A ConstraintLayout passed separately from the root view given to the superclass.
     */
    public final ConstraintLayout root;
    public final TextView tvCount;
    public final TextView tvPrice;
    public final TextView tvTitle;
    public final TextView tvBrand;
    public final TextView tvNote;
    public final TextView tvExtra1;
    public final TextView tvExtra2;
    public final TextView tvExtra3;
    /**
     * Null until setImages runs.
     */
    protected ImagesLinearComponent mImages;

    /**
     * Arguments are taken by position; the eight TextView parameters share one type, so a
     * reordered subclass call would compile and silently bind the wrong text views.
     */
    protected ImagesLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  View dividerTop, View dividerBottom, View overlayOne,
                                  View overlayTwo, AspectRatioCornersImageView image1,
                                  AspectRatioCornersImageView image2,
                                  AspectRatioCornersImageView image3,
                                  AspectRatioCornersImageView image4, ConstraintLayout root,
                                  TextView tvCount, TextView tvPrice, TextView tvTitle,
                                  TextView tvBrand, TextView tvNote, TextView tvExtra1,
                                  TextView tvExtra2, TextView tvExtra3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.overlayOne = overlayOne;
        this.overlayTwo = overlayTwo;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.root = root;
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvBrand = tvBrand;
        this.tvNote = tvNote;
        this.tvExtra1 = tvExtra1;
        this.tvExtra2 = tvExtra2;
        this.tvExtra3 = tvExtra3;
    }

    public abstract void setImages(@Nullable ImagesLinearComponent images);

    @Nullable
    public ImagesLinearComponent getImages() {
        return mImages;
    }
}
