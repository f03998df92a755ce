/*
 * Holds the two views of the push guide layout, a skip text and a tap target, which a subclass's
 * constructor hands in once; both stay fixed afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of {@code layout_launch_push_guide} that NotificationPermissionLaunchFragment uses. */
public abstract class LayoutLaunchPushGuideBinding extends ViewDataBinding {
    public final TextView skip;
    public final View toClick;

    protected LayoutLaunchPushGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView skip, View toClick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skip = skip;
        this.toClick = toClick;
    }
}
