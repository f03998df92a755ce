/*
 * Holds an icon-and-title row and the ConfigItemComponent bound to it. A subclass passes the views
 * in and implements setViewModel, and getViewModel returns whatever that subclass stored in
 * viewModel, or null before that.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.me.ConfigItemComponent;

public abstract class MeItemBinding2 extends ViewDataBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    protected ConfigItemComponent viewModel;

    protected MeItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        View rootView, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        // The rootView parameter is stored in the field named root.
        this.root = rootView;
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ConfigItemComponent viewModel);

    @Nullable
    public ConfigItemComponent getViewModel() {
        return viewModel;
    }
}
