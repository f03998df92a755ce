/*
 * Holds two image and two text view references for a product option row. It also holds an
 * OptionTitleComponent variable that subclasses supply through setProduct and read while binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.OptionTitleComponent;

public abstract class ProductBaseBinding extends ViewDataBinding {
    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final TextView textFirst;

    public final TextView textSecond;

    /**
     * Protected so the subclass's binding pass can read the component given to setProduct.
     */
    protected OptionTitleComponent product;

    protected ProductBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageFirst, ImageView imageSecond, TextView textFirst, TextView textSecond) {
        super(bindingComponent, root, localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    /**
     * Implemented by subclasses to take the component for their binding pass.
     */
    public abstract void setProduct(OptionTitleComponent product);
}
