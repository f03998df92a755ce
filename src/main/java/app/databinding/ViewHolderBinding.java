/*
 * Base binding with no views of its own that only declares the FilterTabItem setter. getItem here
 * always returns null, so a subclass has to override it to expose the bound item, as
 * ToggleItemBindingImpl does.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.FilterTabItem;

public abstract class ViewHolderBinding extends ViewDataBinding {

    protected ViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable FilterTabItem item);

    @Nullable
    public FilterTabItem getItem() {
        return null;
    }
}
