/*
 * Holds two images, a frame container, a nested FourTextBinding, a RecyclerView, a scroll-to-top
 * image and a guide container for one layout. It has no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding2 extends ViewDataBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final FrameLayout frameContainer;
    /**
     * Typed as FourTextBinding, not FourTextBinding2, so its views come from that binding's own
     * fields.
     */
    public final FourTextBinding innerBinding;
    public final RecyclerView listView;

  public final android.widget.ImageView ivBottomScrollTop;

  public final android.widget.FrameLayout notifGuideContainer;

    protected ListLayoutBinding2(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageOne, ImageView imageTwo, FrameLayout frameContainer,
            FourTextBinding innerBinding, RecyclerView listView, android.widget.ImageView ivBottomScrollTop, android.widget.FrameLayout notifGuideContainer) {
        super( _bindingComponent, _root, _localFieldCount);
        // Assignment order here does not matter. All seven fields are final and are each set once
        // before the constructor returns.
        this.notifGuideContainer = notifGuideContainer;
        this.ivBottomScrollTop = ivBottomScrollTop;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frameContainer = frameContainer;
        this.innerBinding = innerBinding;
        this.listView = listView;
    }

}
