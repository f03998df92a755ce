/*
 * Base binding that holds a single title text view and nothing else, with no variables to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {

    public final TextView tvTitle;

    protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }
}
