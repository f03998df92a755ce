package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.cart.CartNumLayout;

public abstract class CartFragmentBinding2 extends ViewDataBinding {
    @NonNull
    public final View root;
    @NonNull
    public final Space spacer;
    @NonNull
    public final CartNumLayout cartNum;
    @NonNull
    public final CheckBox selectAll;
    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView supportIcon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView totalText;

    protected CartFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        View rootView, Space spacer, CartNumLayout cartNum, CheckBox selectAll, Group emptyGroup,
        Group contentGroup, ImageView backIcon, ImageView supportIcon, RecyclerView list,
        SwipeRefreshLayout refreshLayout, TextView titleText, Toolbar toolbar, TextView priceText,
        TextView countText, TextView totalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = rootView;
        this.spacer = spacer;
        this.cartNum = cartNum;
        this.selectAll = selectAll;
        this.emptyGroup = emptyGroup;
        this.contentGroup = contentGroup;
        this.backIcon = backIcon;
        this.supportIcon = supportIcon;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.priceText = priceText;
        this.countText = countText;
        this.totalText = totalText;
    }
}
