/*
 * Holds direct references to the views of an address form, including a custom address input, a
 * nested LoadingItemBinding for the toolbar area, two check boxes and two text views, so callers
 * reach them without lookups. A subclass passes the views it has already located into the
 * protected constructor, which stores each one in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.me.address.InputAddressLayout;

public abstract class AddressFormBinding extends ViewDataBinding {

    public final Space spacer;
    public final View divider;
    public final ImageView clearIcon;
    public final InputAddressLayout addressLayout;
    /**
     * This is a nested binding object rather than a view, so the toolbar area's own views are
     * reached through its fields.
     */
    public final LoadingItemBinding toolbarLayout;
    public final CheckBox checkBox;
    public final TextView firstText;
    public final TextView secondText;
    
  public final android.widget.CheckBox selectDefault;

    protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Space spacer, View divider, ImageView clearIcon, InputAddressLayout addressLayout, LoadingItemBinding toolbarLayout, CheckBox checkBox, TextView firstText, TextView secondText, android.widget.CheckBox selectDefault) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectDefault = selectDefault;
        this.spacer = spacer;
        this.divider = divider;
        this.clearIcon = clearIcon;
        this.addressLayout = addressLayout;
        this.toolbarLayout = toolbarLayout;
        this.checkBox = checkBox;
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
