/*
 * Binds the settings edit layout under a ConstraintLayout root: nickname and bio edit texts, five
 * setting item views, a divider and a title bar. inflate loads activity_settings_edit, attaches it
 * when asked and hands it to bind; the one-argument overload is the detached form. bind checks
 * each required child in turn and throws a NullPointerException carrying the resource name of the
 * first missing one, so no instance is built from a partial tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * 编辑资料页面布局的视图集合，包含两个输入框与多个设置项。
 */
public final class SettingsEditBinding implements ViewBinding {
    /**
     * Held twice, here and in contentLayout; both fields refer to the same root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 昵称输入框。
     */
    @NonNull
    public final EditText nicknameEdit;

    /**
     * 个性签名输入框。
     */
    @NonNull
    public final EditText bioEdit;

    /**
     * 根布局的引用。
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * 账号设置项。
     */
    @NonNull
    public final SettingItemView accountItem;

    /**
     * 隐私设置项。
     */
    @NonNull
    public final SettingItemView privacyItem;

    /**
     * 通知设置项。
     */
    @NonNull
    public final SettingItemView notifyItem;

    /**
     * 屏蔽设置项。
     */
    @NonNull
    public final SettingItemView blockItem;

    /**
     * 退出登录入口。
     */
    @NonNull
    public final SettingItemView logoutItem;

    /**
     * 分割线。
     */
    @NonNull
    public final View dividerView;

    /**
     * 标题栏。
     */
    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Five SettingItemView parameters come in a row. Their order must mirror bind's argument list,
     * since a swap compiles and binds the wrong items without warning.
     */
    private SettingsEditBinding(@NonNull ConstraintLayout rootView,
                                @NonNull EditText nicknameEdit,
                                @NonNull EditText bioEdit,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull SettingItemView accountItem,
                                @NonNull SettingItemView privacyItem,
                                @NonNull SettingItemView notifyItem,
                                @NonNull SettingItemView blockItem,
                                @NonNull SettingItemView logoutItem,
                                @NonNull View dividerView,
                                @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.nicknameEdit = nicknameEdit;
        this.bioEdit = bioEdit;
        this.contentLayout = contentLayout;
        this.accountItem = accountItem;
        this.privacyItem = privacyItem;
        this.notifyItem = notifyItem;
        this.blockItem = blockItem;
        this.logoutItem = logoutItem;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 将布局绑定为视图集合。
     */
    @NonNull
    public static SettingsEditBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id just before every search is what lets the error path name the view that
        // failed.
        missingId: {
            id = R.id.nicknameEdit;
            EditText nicknameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEdit == null) {
                break missingId;
            }
            id = R.id.bioEdit;
            EditText bioEdit = ViewBindings.findChildViewById(rootView, id);
            if (bioEdit == null) {
                break missingId;
            }
            // contentLayout is the root itself. This cast runs between the bio and account
            // lookups, so a wrong root type throws ClassCastException before the setting items are
            // checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            // The five setting items are looked up in the order account, privacy, notify, block,
            // logout. If privacy and logout are both absent, the message names privacyItem.
            id = R.id.accountItem;
            SettingItemView accountItem = ViewBindings.findChildViewById(rootView, id);
            if (accountItem == null) {
                break missingId;
            }
            id = R.id.privacyItem;
            SettingItemView privacyItem = ViewBindings.findChildViewById(rootView, id);
            if (privacyItem == null) {
                break missingId;
            }
            id = R.id.notifyItem;
            SettingItemView notifyItem = ViewBindings.findChildViewById(rootView, id);
            if (notifyItem == null) {
                break missingId;
            }
            id = R.id.blockItem;
            SettingItemView blockItem = ViewBindings.findChildViewById(rootView, id);
            if (blockItem == null) {
                break missingId;
            }
            id = R.id.logoutItem;
            SettingItemView logoutItem = ViewBindings.findChildViewById(rootView, id);
            if (logoutItem == null) {
                break missingId;
            }
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The root is cast again for rootView, so rootView and contentLayout end up as the
            // same object.
            return new SettingsEditBinding((ConstraintLayout) rootView, nicknameEdit, bioEdit, contentLayout,
                    accountItem, privacyItem, notifyItem, blockItem, logoutItem, dividerView, titleBar);
        }
        // Only a break reaches here. The NullPointerException message joins the fixed prefix with
        // the full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 载入默认布局并返回视图集合。
     */
    @NonNull
    public static SettingsEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, which gives a root with no layout
        // params taken from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * 指定父容器与是否挂载，构造编辑资料布局。
     */
    @NonNull
    public static SettingsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching even when a parent is given. addView below does
        // the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the same tree whether or not it was attached, so attaching does not change
        // which views are found.
        return bind(root);
    }
}
