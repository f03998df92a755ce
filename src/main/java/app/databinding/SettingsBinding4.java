/*
 * Binds the notification settings page, which has no bindable variables. The constructor resolves
 * two copies of the same included category layout plus twenty-two views, and passes them with the
 * root ConstraintLayout to SettingsPageBinding. It then clears the root's layout tag, attaches
 * this binding to the root and schedules a pass. That pass only resets the dirty flag, and
 * setVariable refuses every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.calvivel.app.ui.widget.AVDLoadingView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code notif_settings_layout}: it looks up the views of SettingsPageBinding and keeps its variables. */
public class SettingsBinding4 extends SettingsPageBinding {

    /**
     * Sized to the 25 slots: slot 0 is the root, 2 and 8 hold the includes, and the other 22 are
     * ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both includes sit directly in the root, slot 0, and use one layout. Their child bindings
        // land in slots 2 and 8, so the two categories keep separate bindings of the same type.
        sIncludes.setIncludes(0, new String[] {"push_first_category_item", "push_first_category_item"}, new int[] {2, 8}, new int[] {R.layout.push_first_category_item, R.layout.push_first_category_item});
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.content_frame, 3);
        sViewsWithIds.put(R.id.footer_frame, 4);
        sViewsWithIds.put(R.id.avatar_image, 5);
        sViewsWithIds.put(R.id.overlay_frame, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        // Slot 9 follows slot 8, which holds the second include, so the ids skip that number.
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.separator, 10);
        sViewsWithIds.put(R.id.title_view, 11);
        sViewsWithIds.put(R.id.subtitle_view, 12);
        sViewsWithIds.put(R.id.hint_view, 13);
        sViewsWithIds.put(R.id.row_one, 14);
        sViewsWithIds.put(R.id.row_two, 15);
        sViewsWithIds.put(R.id.row_three, 16);
        sViewsWithIds.put(R.id.row_four, 17);
        sViewsWithIds.put(R.id.row_five, 18);
        sViewsWithIds.put(R.id.label_one, 19);
        sViewsWithIds.put(R.id.label_two, 20);
        sViewsWithIds.put(R.id.label_three, 21);
        sViewsWithIds.put(R.id.label_four, 22);
        sViewsWithIds.put(R.id.label_five, 23);
        sViewsWithIds.put(R.id.toggle_switch, 24);
    }

    /**
     * Only bit 1 exists, for a full rebind. hasPendingBindings is true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private SettingsBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is passed as a typed ConstraintLayout and becomes rootLayout. Slots 2
        // and 8 are child bindings rather than views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (SettingItemBinding) bindings[2], (FrameLayout) bindings[3], (FrameLayout) bindings[4], (ImageView) bindings[5], (ConstraintLayout) bindings[0], (FrameLayout) bindings[6], (AVDLoadingView) bindings[7], (SettingItemBinding) bindings[8], (ScrollView) bindings[9], (View) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17], (View) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (SwitchCompat) bindings[24]);
        // Clears the tag the layout put on the root before setRootTag attaches this binding to the
        // same view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables to take, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
