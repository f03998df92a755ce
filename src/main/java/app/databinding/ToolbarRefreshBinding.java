/*
 * Abstract base for a toolbar screen with a search area, a pendant image, a RecyclerView and a
 * SwipeRefreshLayout inside a ConstraintLayout root. Subclasses such as HomeToolbarRefreshBinding
 * map the views and hand them to the protected constructor, which stores each in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ToolbarRefreshBinding extends ViewDataBinding {

    public final ImageView pendantImage;
    public final LinearLayout searchLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    
    /**
     * HomeToolbarRefreshBinding relies on this parameter order when it casts its mapped slots 5,
     * 2, 4, 3, 0 and 1 into these positions.
     */
    protected ToolbarRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView pendantImage, LinearLayout searchLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ConstraintLayout rootLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pendantImage = pendantImage;
        this.searchLayout = searchLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

}
