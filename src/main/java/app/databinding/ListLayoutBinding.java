/*
 * Holds final, non-null references to the views of a list layout (container, icon, list, title and
 * subtitle) so callers reach them without lookups. A subclass supplies these views through the
 * protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout root, ImageView icon, RecyclerView list, TextView titleText,
        TextView subtitleText) {
        // The binding bookkeeping goes to ViewDataBinding first; each final view field is then
        // assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
