/*
 * Gives typed access to an item layout's two image views and its divider, and declares setImage
 * for a subclass to bind an ImageBean. Each view is final and is stored once, after the base class
 * is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImageBean;

public abstract class ImageItemBinding extends ViewDataBinding {

    // fields
    public final ImageView imageView;
    public final ImageView imageViewSecond;
    public final View divider;
    // variables
    protected ImageBean mImage;

    protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView imageViewSecond, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imageViewSecond = imageViewSecond;
        this.divider = divider;
    }
    public abstract void setImage(ImageBean Image);
}
