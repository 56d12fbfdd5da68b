/*
 * Gives typed references to the views of the activity_settings layout, found by id once so later
 * code reads fields instead of searching the tree. inflate builds the tree and optionally adds it
 * to a parent. bind then looks up nineteen required ids in a fixed order and either constructs the
 * binding or throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to the views
     * it references in the layout, so hiding it through this field hides those views together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final TextView hintText;

    /**
     * Bound from R.id.settings_title_item, and captionText below from R.id.tips; the field names
     * differ from the ids, so search the layout by id.
     */
    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Bound from R.id.view1, the same id constant the chat preview binding uses for its touchArea
     * field.
     */
    @NonNull
    public final View divider;

    /**
     * The seven SettingItemView fields are bound from setting_item_1 to setting_item_7 with
     * matching numbers and are looked up in that order.
     */
    @NonNull
    public final SettingItemView settingItem1;

    @NonNull
    public final SettingItemView settingItem2;

    @NonNull
    public final SettingItemView settingItem3;

    @NonNull
    public final SettingItemView settingItem4;

    @NonNull
    public final SettingItemView settingItem5;

    @NonNull
    public final SettingItemView settingItem6;

    @NonNull
    public final SettingItemView settingItem7;

    /**
     * Bound from R.id.view3; bottomSeparator below comes from R.id.view_line.
     */
    @NonNull
    public final View topSeparator;

    @NonNull
    public final View bottomSeparator;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Only stores references. Seven parameters share SettingItemView, four share AppCompatTextView
     * and two share TextView, so swapping two of one type compiles and silently binds rows to the
     * wrong fields; change fields, parameters and bind's lookups together.
     */
    private SettingsBinding3(@NonNull final ConstraintLayout root, @NonNull final Group group,
            @NonNull final NestedScrollView scrollView, @NonNull final AppCompatTextView headerText,
            @NonNull final TextView subtitleText, @NonNull final AppCompatTextView valueText,
            @NonNull final TextView hintText, @NonNull final AppCompatTextView labelText,
            @NonNull final AppCompatTextView captionText, @NonNull final View divider,
            @NonNull final SettingItemView settingItem1,
            @NonNull final SettingItemView settingItem2,
            @NonNull final SettingItemView settingItem3,
            @NonNull final SettingItemView settingItem4,
            @NonNull final SettingItemView settingItem5,
            @NonNull final SettingItemView settingItem6,
            @NonNull final SettingItemView settingItem7, @NonNull final View topSeparator,
            @NonNull final View bottomSeparator, @NonNull final TitleBarLayout titleBar) {
        this.root = root;
        this.group = group;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.divider = divider;
        this.settingItem1 = settingItem1;
        this.settingItem2 = settingItem2;
        this.settingItem3 = settingItem3;
        this.settingItem4 = settingItem4;
        this.settingItem5 = settingItem5;
        this.settingItem6 = settingItem6;
        this.settingItem7 = settingItem7;
        this.topSeparator = topSeparator;
        this.bottomSeparator = bottomSeparator;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding3 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding3 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view as this layout's top view instead of parent; attaching is
        // done by addView below and needs parent to be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup nests one level deeper, and the first null skips the rest and falls through to
     * the throw. Example: a tree missing R.id.setting_item_4 finds the first twelve views, leaves
     * id set to setting_item_4, and the message names it. Group is a View subclass, so it is found
     * the same way as the rest.
     */
    @NonNull
    public static SettingsBinding3 bind(@NonNull final View rootView) {
        // Reassigned before each lookup so it names the view whose check failed.
        int id;
        id = R.id.group;
        // The assignment casts the generic result; a view with this id but another class throws
        // ClassCastException here rather than the missing-view exception.
        final Group group = ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
            id = R.id.scrollView;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = R.id.setting_header_text;
                final AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
                if (headerText != null) {
                    id = R.id.setting_subtitle_text;
                    final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.setting_value_text;
                        final AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = R.id.setting_hint_text;
                            final TextView hintText = ViewBindings.findChildViewById(rootView, id);
                            if (hintText != null) {
                                id = R.id.settings_title_item;
                                final AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = R.id.tips;
                                    final AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        // view1, view3 and view_line are general ids shared with
                                        // other layouts; each lookup searches only this tree, so
                                        // the shared constants do not clash.
                                        id = R.id.view1;
                                        final View divider = ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            id = R.id.setting_item_1;
                                            final SettingItemView settingItem1 = ViewBindings.findChildViewById(rootView, id);
                                            if (settingItem1 != null) {
                                                id = R.id.setting_item_2;
                                                final SettingItemView settingItem2 = ViewBindings.findChildViewById(rootView, id);
                                                if (settingItem2 != null) {
                                                    id = R.id.setting_item_3;
                                                    final SettingItemView settingItem3 = ViewBindings.findChildViewById(rootView, id);
                                                    if (settingItem3 != null) {
                                                        id = R.id.setting_item_4;
                                                        final SettingItemView settingItem4 = ViewBindings.findChildViewById(rootView, id);
                                                        if (settingItem4 != null) {
                                                            id = R.id.setting_item_5;
                                                            final SettingItemView settingItem5 = ViewBindings.findChildViewById(rootView, id);
                                                            if (settingItem5 != null) {
                                                                id = R.id.setting_item_6;
                                                                final SettingItemView settingItem6 = ViewBindings.findChildViewById(rootView, id);
                                                                if (settingItem6 != null) {
                                                                    id = R.id.setting_item_7;
                                                                    final SettingItemView settingItem7 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (settingItem7 != null) {
                                                                        id = R.id.view3;
                                                                        final View topSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                        if (topSeparator != null) {
                                                                            id = R.id.view_line;
                                                                            final View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                            if (bottomSeparator != null) {
                                                                                id = R.id.title_bar;
                                                                                final TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleBar != null) {
                                                                                    // The root is cast to ConstraintLayout only after
                                                                                    // all nineteen lookups succeed, so a tree with every
                                                                                    // id but another top type fails here with
                                                                                    // ClassCastException.
                                                                                    return new SettingsBinding3((ConstraintLayout) rootView, group, scrollView, headerText, subtitleText, valueText, hintText, labelText, captionText, divider, settingItem1, settingItem2, settingItem3, settingItem4, settingItem5, settingItem6, settingItem7, topSeparator, bottomSeparator, titleBar);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName converts the int id to its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
