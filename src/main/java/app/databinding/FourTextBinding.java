/*
 * Stores final references to the title, subtitle, action and guide texts, an image, a close image
 * and an OK text, all passed in once by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView imageView;
    public final TextView subtitleView;
    public final TextView actionView;
  public final android.widget.ImageView closeButton;
  public final android.widget.TextView okButton;
  public final android.widget.TextView notifGuideText;



    
    /**
     * The fields are assigned in a different order from the parameters. The order has no effect,
     * because each final field is set exactly once.
     */
    protected FourTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, ImageView imageView, TextView subtitleView, TextView actionView, android.widget.ImageView closeButton, android.widget.TextView okButton, android.widget.TextView notifGuideText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notifGuideText = notifGuideText;
        this.okButton = okButton;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

}
