/*
 * Base binding for a list section with a content container, icon, divider, recycler view, shadow
 * text and "more" text. It also exposes the binding of a nested header layout through
 * sectionHeader.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListSectionBinding extends ViewDataBinding {

    public final ConstraintLayout clContent;
    public final View divider;
    public final ImageView icon;
    public final RecyclerView recyclerView;
    /**
     * Binding object of the nested header layout, so that layout's views are reached through it
     * rather than as fields of this class.
     */
    public final CartDiscountTipsBinding2 sectionHeader;
    public final TextView topShadowBg;
    public final TextView tvMore;

    protected ListSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout clContent, View divider, ImageView icon,
                                 RecyclerView recyclerView, CartDiscountTipsBinding2 sectionHeader,
                                 TextView topShadowBg, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.divider = divider;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.sectionHeader = sectionHeader;
        this.topShadowBg = topShadowBg;
        this.tvMore = tvMore;
    }
}
