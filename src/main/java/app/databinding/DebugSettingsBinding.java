/*
 * Maps a settings screen layout of 35 views into the superclass fields and hides two of them on
 * each full rebind. The root FrameLayout is index 0. Only two children are tagged for binding: the
 * content group at index 1 and the title9 text at index 2. Every other view is found by id through
 * the static table, at indices 3 to 34. No variables are accepted, so the only work
 * executeBindings does is to set content and title9 to GONE whenever invalidateAll has marked bit
 * 0x1. Code that shows them again is undone by the next pass that invalidateAll triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class DebugSettingsBinding extends SettingsBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's index must equal the bindings[] slot the constructor casts for that view; for
        // example, R.id.animation_view at 34 becomes the LottieAnimationView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.firebase_tips, 5);
        sViewsWithIds.put(R.id.firebase_token, 6);
        sViewsWithIds.put(R.id.sencsors_distinct_id_tips, 7);
        sViewsWithIds.put(R.id.sencsors_distinct_id, 8);
        sViewsWithIds.put(R.id.sencsors_anonyous_id_tips, 9);
        sViewsWithIds.put(R.id.sencsors_anonyous_id, 10);
        sViewsWithIds.put(R.id.sensors_abtest_tips, 11);
        sViewsWithIds.put(R.id.sensors_abtest, 12);
        sViewsWithIds.put(R.id.env_setting, 13);
        sViewsWithIds.put(R.id.sw_force_china_cdn, 14);
        sViewsWithIds.put(R.id.sensor_env_setting, 15);
        sViewsWithIds.put(R.id.enable_chrome_custom_tab, 16);
        sViewsWithIds.put(R.id.tv_webview_tips, 17);
        sViewsWithIds.put(R.id.url_go, 18);
        sViewsWithIds.put(R.id.et_url, 19);
        sViewsWithIds.put(R.id.tv_preview_theme_tips, 20);
        sViewsWithIds.put(R.id.sw_preview, 21);
        sViewsWithIds.put(R.id.et_preview_theme_id, 22);
        sViewsWithIds.put(R.id.tv_login_tips, 23);
        sViewsWithIds.put(R.id.email_login, 24);
        sViewsWithIds.put(R.id.et_email, 25);
        sViewsWithIds.put(R.id.btn_test_crash, 26);
        sViewsWithIds.put(R.id.btn_test_cart, 27);
        sViewsWithIds.put(R.id.test_switch, 28);
        sViewsWithIds.put(R.id.et_lottie_zip, 29);
        sViewsWithIds.put(R.id.btn_clear_et, 30);
        sViewsWithIds.put(R.id.btn_test_lottie, 31);
        sViewsWithIds.put(R.id.switch_uk, 32);
        sViewsWithIds.put(R.id.switch_us, 33);
        sViewsWithIds.put(R.id.animation_view, 34);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public DebugSettingsBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 35 sizes the array for indices 0 through 34.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private DebugSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor's parameters, not the index order,
        // so bindings[34] comes first and bindings[18] last; reordering either side breaks the
        // casts.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[34]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[18]
            );
        // Clearing the tags on the two bound children and the root removes the markers the mapping
        // step used to find them.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if ((dirtyFlags & 0x1L) != 0) {
                dirtyFlags |= 0x10L;
            }
            if ((dirtyFlags & 0x1L) != 0) {
                dirtyFlags |= 0x2L;
            }
        }
        // Only invalidateAll sets bit 0x1, so the GONE values are applied at the first bind and on
        // each later invalidateAll, and not in between.
        if ((dirtyFlags & 0x1L) != 0) {

            // GONE takes both views out of layout as well as hiding them.
            this.content.setVisibility(android.view.View.GONE);
            this.title9.setVisibility(android.view.View.GONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit that executeBindings tests, so this is what makes it hide
                // the two views.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
