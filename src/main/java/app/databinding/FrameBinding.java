/*
 * Base binding for a layout with a ConstraintLayout root, a frame container, an icon and a label.
 * It declares no variables and only exposes these views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    /**
     * Set from its own constructor argument, separately from the root view handed to the
     * superclass.
     */
    public final ConstraintLayout root;
    public final FrameLayout frameContainer;
    public final ImageView icon;
    public final TextView tvLabel;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ConstraintLayout root, FrameLayout frameContainer, ImageView icon,
                           TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.frameContainer = frameContainer;
        this.icon = icon;
        this.tvLabel = tvLabel;
    }
}
