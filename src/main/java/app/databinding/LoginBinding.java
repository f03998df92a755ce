/*
 * Locates the 33 views of a layout that has no binding expressions or variables and hands them to
 * SettingsBinding as typed fields. The root CoordinatorLayout at index 0 is kept here. The other
 * 32 are located through the R.id entries registered in the static block. Because nothing is
 * computed, executeBindings only clears the dirty flag and setVariable rejects every id, so the
 * invalidate and rebind cycle still runs but writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class LoginBinding extends SettingsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 33 covers the root at index 0 and the ids mapped to indices 1 through 32
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, includes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange never has anything to handle.
        // Arguments are matched by position to the superclass constructor, so reordering these
        // casts or the id table would hand the wrong view to a field. The last 15 arguments repeat
        // views already passed among the first 32; for example bindings[31] is the 17th argument
        // and again the 33rd.
        super(bindingComponent, root, 0
                , (View) bindings[7]
                , (Button) bindings[25]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (ImageButton) bindings[24]
                , (CheckBox) bindings[26]
                , (CheckBox) bindings[29]
                , (EditText) bindings[21]
                , (EditText) bindings[17]
                , (EditText) bindings[19]
                , (EditText) bindings[23]
                , (Group) bindings[14]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[12]
                , (AVDLoadingView) bindings[32]
                , (FrameLayout) bindings[31]
                , (NestedScrollView) bindings[15]
                , (ImageView) bindings[1]
                , (TextView) bindings[28]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (TextView) bindings[27]
                , (TextView) bindings[13]
                , (View) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.Button) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links this binding to the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        // Starts with the dirty bit set, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a layout id to its slot in the bindings array, and the slot numbers are
        // the indices the constructor casts; a view added to the layout needs both a new entry
        // here and a larger array size in the public constructor.
        sViewsWithIds.put(R.id.top_bg, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_calvivel_perks, 3);
        sViewsWithIds.put(R.id.tv_login_tips_1, 4);
        sViewsWithIds.put(R.id.tv_login_tips_2, 5);
        sViewsWithIds.put(R.id.tv_login_tips_3, 6);
        sViewsWithIds.put(R.id.bottom_space, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.btn_go_login_left, 9);
        sViewsWithIds.put(R.id.btn_go_login, 10);
        sViewsWithIds.put(R.id.tv_response_tips_bg, 11);
        sViewsWithIds.put(R.id.iv_response, 12);
        sViewsWithIds.put(R.id.tv_response_tips, 13);
        sViewsWithIds.put(R.id.group_status, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.tv_first_name, 16);
        sViewsWithIds.put(R.id.et_first_name, 17);
        sViewsWithIds.put(R.id.tv_last_name, 18);
        sViewsWithIds.put(R.id.et_last_name, 19);
        sViewsWithIds.put(R.id.tv_email, 20);
        sViewsWithIds.put(R.id.et_email, 21);
        sViewsWithIds.put(R.id.tv_password, 22);
        sViewsWithIds.put(R.id.et_password, 23);
        sViewsWithIds.put(R.id.btn_toggle_pwd, 24);
        sViewsWithIds.put(R.id.btn_create_account, 25);
        sViewsWithIds.put(R.id.cb_privacy, 26);
        sViewsWithIds.put(R.id.tv_privacy, 27);
        sViewsWithIds.put(R.id.tv_agree_privacy_tips, 28);
        sViewsWithIds.put(R.id.cb_user_exclude_news, 29);
        sViewsWithIds.put(R.id.tv_user_exclude_news_tips, 30);
        sViewsWithIds.put(R.id.loading_layout, 31);
        sViewsWithIds.put(R.id.loading, 32);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a rebind only resets the flag that invalidateAll set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: the layout declares no variables for a caller to set.
        return false;
    }
}
