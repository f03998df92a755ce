/*
 * Binds a title row layout to a TitleComponent. The row is a container with an icon and two pairs
 * of left and right texts, one pair plain TextViews and one pair LinuxBoldTextView. The subclass
 * implements setTitleComponent, keeps the value in mTitleComponent and applies it, and
 * getTitleComponent returns it.
 */
package app.databinding;

import android.view.View;

public abstract class TitleBinding2 extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView leftText;
    /**
     * The second left and right texts are LinuxBoldTextView rather than TextView; the subclass
     * decides which pair the component's text goes into.
     */
    public final com.calvivel.app.ui.widget.LinuxBoldTextView leftText2;
    public final android.widget.TextView rightText;
    public final com.calvivel.app.ui.widget.LinuxBoldTextView rightText2;
    /**
     * Null until setTitleComponent runs.
     */
    protected com.calvivel.app.repository.vo.TitleComponent mTitleComponent;

    protected TitleBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView iconImage
            , androidx.constraintlayout.widget.ConstraintLayout container
            , android.widget.TextView leftText
            , android.widget.TextView rightText
            , com.calvivel.app.ui.widget.LinuxBoldTextView leftText2
            , com.calvivel.app.ui.widget.LinuxBoldTextView rightText2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.container = container;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftText2 = leftText2;
        this.rightText2 = rightText2;
    }

    /**
     * Implementations store the component in mTitleComponent so the getter returns the value last
     * bound.
     */
    public abstract void setTitleComponent(com.calvivel.app.repository.vo.TitleComponent titleComponent);

    public com.calvivel.app.repository.vo.TitleComponent getTitleComponent() {
        return mTitleComponent;
    }
}
