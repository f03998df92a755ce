package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.BaseViewHolder2;

public abstract class ReviewBaseBinding extends ViewDataBinding {
    protected ReviewBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BaseViewHolder2 getViewModel() {
        return null;
    }


    abstract public void setViewModel(BaseViewHolder2 vm);


}
