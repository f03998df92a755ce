/*
 * Abstract binding that keeps the flag image and the name and code text views of a country row,
 * along with the country info shown in them. A subclass implements setCountryInfo and stores the
 * value in the bindable field that getCountryInfo returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CountryInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView flag;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView code;

    /**
     * Protected so the subclass setter can write it; it stays null until a value is set.
     */
    @Bindable
    protected Backend.CountryInfoBean countryInfo;

    protected CountryInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView flag, TextView name, TextView code) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flag = flag;
        this.name = name;
        this.code = code;
    }

    public abstract void setCountryInfo(@Nullable Backend.CountryInfoBean countryInfo);

    @Nullable
    public Backend.CountryInfoBean getCountryInfo() {
        return countryInfo;
    }
}
