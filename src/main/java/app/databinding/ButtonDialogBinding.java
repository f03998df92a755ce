/*
 * Keeps final references to the views of a dialog with a title, a message, a divider, a button and
 * a cancel text, filled once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonDialogBinding extends ViewDataBinding {

    public final Button button;
    public final TextView titleView;
    public final View divider;
    public final TextView messageView;
    public final TextView cancelView;
    
    /**
     * Each view is stored exactly as passed, and the first three arguments go to ViewDataBinding.
     */
    protected ButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, TextView titleView, View divider, TextView messageView, TextView cancelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.titleView = titleView;
        this.divider = divider;
        this.messageView = messageView;
        this.cancelView = cancelView;
    }

}
