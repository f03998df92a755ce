/*
 * Base for bindings whose layout takes a FilterTabItem view model. It has no view fields of its
 * own, and subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.FilterTabItem;

public abstract class ReviewBaseBinding extends ViewDataBinding {
    protected ReviewBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public FilterTabItem getViewModel() {
        return null;
    }


    abstract public void setViewModel(FilterTabItem vm);


}
