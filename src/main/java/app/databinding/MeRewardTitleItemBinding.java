/*
 * Abstract binding for the reward title row, holding its container, icon, arrow and title views
 * plus the RewardTipInfo that a subclass setter stores. The static bind methods turn an already
 * inflated view into this binding through the data binding library and the me_reward_title_item
 * layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;

public abstract class MeRewardTitleItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected Backend.RewardTipInfo rewardTipInfo;

    protected MeRewardTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, ImageView icon, ImageView arrow, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.arrow = arrow;
        this.titleText = titleText;
    }

    public abstract void setRewardTipInfo(@Nullable Backend.RewardTipInfo rewardTipInfo);

    @Nullable
    public Backend.RewardTipInfo getRewardTipInfo() {
        return rewardTipInfo;
    }

    @NonNull
    public static MeRewardTitleItemBinding bind(@NonNull View root) {
        // The one-argument form passes a null binding component to the overload below.
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    @NonNull
    public static MeRewardTitleItemBinding bind(@NonNull View root,
            @Nullable Object bindingComponent) {
        // The layout id lets the library create or return the binding for a view inflated from
        // that layout; the result is cast to this type.
        return (MeRewardTitleItemBinding) bind(bindingComponent, root, R.layout.me_reward_title_item);
    }
}
