/*
 * Base binding with an icon, a divider and one primitive boolean flag set by a concrete subclass;
 * getFlag returns false until setFlag stores another value.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {

    public final ImageView imageIcon;
    public final View divider;
    protected boolean mFlag;

    protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView imageIcon, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.divider = divider;
    }

    public abstract void setFlag(boolean flag);

    public boolean getFlag() {
        return mFlag;
    }
}
