/*
 * Base binding for a category tile, holding its cover image, icon and name views and the category
 * item. The concrete subclass implements setCategory and fills the views, and getCategory returns
 * whatever it last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryItem;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CategoryItemBinding extends ViewDataBinding {

    public final AspectRatioCornersImageView imageCover;
    public final ImageView imageIcon;
    public final TextView tvName;
    /**
     * Null until setCategory is called on the subclass.
     */
    protected CategoryItem mCategory;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AspectRatioCornersImageView imageCover, ImageView imageIcon,
                                  TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCover = imageCover;
        this.imageIcon = imageIcon;
        this.tvName = tvName;
    }

    public abstract void setCategory(@Nullable CategoryItem category);

    @Nullable
    public CategoryItem getCategory() {
        return mCategory;
    }
}
