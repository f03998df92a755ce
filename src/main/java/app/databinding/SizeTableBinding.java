/*
 * Declares the view fields of a size table layout: top and bottom views, start and end guidelines,
 * detail, size and status groups, and text views for the title, size, measurements, note and
 * footer. A concrete subclass passes all seventeen views to the protected constructor. It also
 * implements setSizeInfo to store a SizeInfo in the protected field and push it into these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.SizeInfo;

public abstract class SizeTableBinding extends ViewDataBinding  {

    /**
     * Holds the last SizeInfo given to setSizeInfo. No getter is declared here, so only subclasses
     * read it.
     */
    protected SizeInfo sizeInfo;

    // views
    public final android.view.View bottomView;
    public final androidx.constraintlayout.widget.Group detailGroup;
    public final androidx.constraintlayout.widget.Group sizeGroup;
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    public final android.widget.TextView footerView;
    public final android.widget.TextView heightView;
    public final android.widget.TextView hipView;
    public final android.widget.TextView lengthView;
    public final android.widget.TextView noteView;
    public final android.widget.TextView sizeView;
    public final androidx.constraintlayout.widget.Group statusGroup;
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    public final android.view.View topView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView waistView;
    public final android.widget.TextView widthView;
    public final android.widget.TextView bustView;

    /**
     * Parameter order differs from field order. topView comes second, and sizeGroup and
     * statusGroup come last after bustView, so a subclass must follow this list rather than the
     * field declarations.
     */
    protected SizeTableBinding(Object boundingComponent, View root, int localFieldCount
        , android.view.View bottomView
        , android.view.View topView
        , androidx.constraintlayout.widget.Group detailGroup
        , androidx.constraintlayout.widget.Guideline endGuideline
        , androidx.constraintlayout.widget.Guideline startGuideline
        , android.widget.TextView footerView
        , android.widget.TextView heightView
        , android.widget.TextView hipView
        , android.widget.TextView lengthView
        , android.widget.TextView noteView
        , android.widget.TextView sizeView
        , android.widget.TextView titleView
        , android.widget.TextView waistView
        , android.widget.TextView widthView
        , android.widget.TextView bustView
        , androidx.constraintlayout.widget.Group sizeGroup
        , androidx.constraintlayout.widget.Group statusGroup
    ) {
        super(boundingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.detailGroup = detailGroup;
        this.sizeGroup = sizeGroup;
        this.endGuideline = endGuideline;
        this.footerView = footerView;
        this.heightView = heightView;
        this.hipView = hipView;
        this.lengthView = lengthView;
        this.noteView = noteView;
        this.sizeView = sizeView;
        this.statusGroup = statusGroup;
        this.startGuideline = startGuideline;
        this.topView = topView;
        this.titleView = titleView;
        this.waistView = waistView;
        this.widthView = widthView;
        this.bustView = bustView;
    }

    /**
     * Subclasses decide when the new value reaches the views; nothing in this class schedules a
     * rebind.
     */
    public abstract void setSizeInfo(SizeInfo sizeInfo);
}
