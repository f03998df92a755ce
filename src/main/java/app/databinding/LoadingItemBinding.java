/*
 * Abstract binding for a loading row with title, icon, loading-animation and subtitle views. It
 * declares two bindable fields, a LoadingStatusComponent and a PageState, which a subclass fills
 * through setViewHolder and setCallback. The view references are fixed once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.LoadingStatusComponent;
import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class LoadingItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AVDLoadingView loading;

    @NonNull
    public final TextView subtitle;

    /**
     * Protected so the subclass setters can assign it; this class exposes no getter for it or for
     * callback.
     */
    @Bindable
    protected LoadingStatusComponent viewHolder;

    @Bindable
    protected PageState callback;

    protected LoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, ImageView icon, AVDLoadingView loading, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.loading = loading;
        this.subtitle = subtitle;
    }

    public abstract void setViewHolder(@Nullable LoadingStatusComponent viewHolder);

    public abstract void setCallback(@Nullable PageState callback);
}
