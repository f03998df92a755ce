/*
 * Exposes ten text cells and two dividers of a grid layout, with no bound variables; callers fill
 * the cells themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextGridBinding extends ViewDataBinding {

    public final View divider1;
    public final View divider2;
    /**
     * Cells are numbered by field name only; the order in which the concrete subclass passes them
     * to the constructor fixes which on-screen cell each one refers to.
     */
    public final TextView tvCell1;
    public final TextView tvCell2;
    public final TextView tvCell3;
    public final TextView tvCell4;
    public final TextView tvCell5;
    public final TextView tvCell6;
    public final TextView tvCell7;
    public final TextView tvCell8;
    public final TextView tvCell9;
    public final TextView tvCell10;

    /**
     * Ten TextView arguments in a row share one type, so a misordered call compiles and silently
     * swaps cells.
     */
    protected TextGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              View divider1, View divider2, TextView tvCell1, TextView tvCell2,
                              TextView tvCell3, TextView tvCell4, TextView tvCell5,
                              TextView tvCell6, TextView tvCell7, TextView tvCell8,
                              TextView tvCell9, TextView tvCell10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.tvCell1 = tvCell1;
        this.tvCell2 = tvCell2;
        this.tvCell3 = tvCell3;
        this.tvCell4 = tvCell4;
        this.tvCell5 = tvCell5;
        this.tvCell6 = tvCell6;
        this.tvCell7 = tvCell7;
        this.tvCell8 = tvCell8;
        this.tvCell9 = tvCell9;
        this.tvCell10 = tvCell10;
    }
}
