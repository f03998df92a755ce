package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListSectionBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final View divider;
    public final ImageView icon;
    public final RecyclerView recyclerList;
    public final CartDiscountTipsBinding2 sectionHeader;
    public final TextView tvTitle;
    public final TextView tvMore;

    protected ListSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout root, View divider, ImageView icon,
                                 RecyclerView recyclerList, CartDiscountTipsBinding2 sectionHeader,
                                 TextView tvTitle, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.recyclerList = recyclerList;
        this.sectionHeader = sectionHeader;
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
    }
}
