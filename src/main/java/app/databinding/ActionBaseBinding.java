/*
 * Gives a layout's binding typed, final access to five of its views: an update button, a content
 * frame, an image, a recycler list and the constraint root. It holds no bound variables of its
 * own. A concrete subclass finds the views and passes them to the protected constructor, which
 * stores each one exactly once.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBaseBinding extends ViewDataBinding  {


    // views
    public final android.widget.Button btnUpdateCart;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.ImageView imageView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    protected ActionBaseBinding(Object boundingComponent, View root, int localFieldCount
        , android.widget.Button btnUpdateCart
        , android.widget.FrameLayout contentFrame
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(boundingComponent, root, localFieldCount);
        this.btnUpdateCart = btnUpdateCart;
        this.contentFrame = contentFrame;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }
}
