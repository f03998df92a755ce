/*
 * Holds the views of one image list layout for data binding. The constructor passes the bounding
 * component, root and field count to ViewDataBinding and keeps four views in final fields that
 * callers read directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageListBaseBinding extends ViewDataBinding  {


    // views
    public final android.widget.ImageView imageView;
    public final android.view.View separatorView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView labelView;

    /**
     * Protected, so only subclasses build it. Each view argument is stored exactly as given, with
     * no null check.
     */
    protected ImageListBaseBinding(Object boundingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.view.View separatorView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView labelView
    ) {
        super(boundingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.separatorView = separatorView;
        this.recyclerView = recyclerView;
        this.labelView = labelView;
    }
}
