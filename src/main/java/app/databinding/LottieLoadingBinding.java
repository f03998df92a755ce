/*
 * Holds the views of a loading overlay: a Lottie animation, a text, an icon and a background view.
 * It has no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBinding extends ViewDataBinding {
    /**
     * A LottieAnimationView plays the animation it is given; nothing in this class starts or stops
     * it.
     */
    public final LottieAnimationView loadingAnimation;
    public final TextView loadingText;
    public final ImageView loadingIcon;
    public final View loadingBackground;

    protected LottieLoadingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LottieAnimationView loadingAnimation, TextView loadingText, ImageView loadingIcon,
            View loadingBackground) {
        super( _bindingComponent, _root, _localFieldCount);
        this.loadingAnimation = loadingAnimation;
        this.loadingText = loadingText;
        this.loadingIcon = loadingIcon;
        this.loadingBackground = loadingBackground;
    }

}
