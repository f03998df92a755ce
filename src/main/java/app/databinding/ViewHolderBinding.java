package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.BaseViewHolder2;

public abstract class ViewHolderBinding extends ViewDataBinding {

    protected ViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable BaseViewHolder2 item);

    @Nullable
    public BaseViewHolder2 getItem() {
        return null;
    }
}
