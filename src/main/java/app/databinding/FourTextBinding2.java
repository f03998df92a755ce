/*
 * Exposes four TextViews of a layout with no bound variables. A subclass passes them in order,
 * textOne to textFour, and nothing here sets their text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding2 extends ViewDataBinding {
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;

    protected FourTextBinding2(Object _bindingComponent, View _root,
            int _localFieldCount, TextView textOne, TextView textTwo, TextView textThree,
            TextView textFour) {
        super( _bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

}
