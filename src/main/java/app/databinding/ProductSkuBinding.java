/*
 * Holds a line of text with an arrow icon and the ArrowItemModel behind it. A subclass's setSku
 * stores the model in sku, which getSku returns. The model is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.calvivel.app.ui.detail.ArrowItemModel;

/** The views of {@code detail_recommend_size_item}: a line of text with an arrow. */
public abstract class ProductSkuBinding extends ViewDataBinding {
    public final ImageView ivArrow;
    public final TextView text;
    /**
     * Written only through a subclass's setSku. getSku returns whatever was last stored.
     */
    protected ArrowItemModel sku;

    protected ProductSkuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.text = text;
    }

    public abstract void setSku(ArrowItemModel sku);

    public ArrowItemModel getSku() {
        return sku;
    }
}
