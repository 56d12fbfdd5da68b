/*
 * Gives typed access to the settings_page layout: an image, a scroll view, four text views, six
 * setting items, two dividers and a title bar. inflate and inflateAttached create the tree and
 * call bind, which checks all fifteen children in a fixed order. The root is cast to
 * ConstraintLayout and every view is stored in final fields. If any child is missing, bind throws
 * a NullPointerException naming the first absent id, so no partially filled binding is ever
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsPageBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the imageView id, the first lookup in bind.
     */
    public final ImageView imageView;

    /**
     * Comes from the settingsScrollView id, not an id named scrollView.
     */
    public final NestedScrollView scrollView;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final SettingItemView firstSetting;

    public final View firstDivider;

    public final SettingItemView secondSetting;

    public final SettingItemView thirdSetting;

    public final SettingItemView fourthSetting;

    public final SettingItemView fifthSetting;

    /**
     * Filled from the titleDivider id, while firstDivider uses firstDivider; code that looks up
     * the title divider elsewhere gets this same view.
     */
    public final View secondDivider;

    public final SettingItemView sixthSetting;

    public final TitleBarLayout titleBar;

    /**
     * Private so bind, after its null checks, is the only caller; the argument order must match
     * the call in bind, since several parameters share a type and a swap would compile silently.
     */
    private SettingsPageBinding(
            ConstraintLayout root,
            ImageView imageView,
            NestedScrollView scrollView,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            SettingItemView firstSetting,
            View firstDivider,
            SettingItemView secondSetting,
            SettingItemView thirdSetting,
            SettingItemView fourthSetting,
            SettingItemView fifthSetting,
            View secondDivider,
            SettingItemView sixthSetting,
            TitleBarLayout titleBar
    ) {
        this.root = root;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstSetting = firstSetting;
        this.firstDivider = firstDivider;
        this.secondSetting = secondSetting;
        this.thirdSetting = thirdSetting;
        this.fourthSetting = fourthSetting;
        this.fifthSetting = fifthSetting;
        this.secondDivider = secondDivider;
        this.sixthSetting = sixthSetting;
        this.titleBar = titleBar;
    }

    /**
     * Order of lookups: imageView, settingsScrollView, firstText to fourthText, firstSetting,
     * firstDivider, secondSetting to fifthSetting, titleDivider, sixthSetting, titleBar. Each
     * deeper if runs only when every earlier view was found.
     */
    public static SettingsPageBinding bind(View view) {
        // Holds the id of the current lookup; at the throw it is the first id that returned null,
        // e.g. if fourthText and titleBar are both missing, fourthText is reported.
        int id;
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.settingsScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView != null) {
                id = R.id.firstText;
                TextView firstText = ViewBindings.findChildViewById(view, id);
                if (firstText != null) {
                    id = R.id.secondText;
                    TextView secondText = ViewBindings.findChildViewById(view, id);
                    if (secondText != null) {
                        id = R.id.thirdText;
                        TextView thirdText = ViewBindings.findChildViewById(view, id);
                        if (thirdText != null) {
                            id = R.id.fourthText;
                            TextView fourthText = ViewBindings.findChildViewById(view, id);
                            if (fourthText != null) {
                                id = R.id.firstSetting;
                                SettingItemView firstSetting = ViewBindings.findChildViewById(view, id);
                                if (firstSetting != null) {
                                    id = R.id.firstDivider;
                                    View firstDivider = ViewBindings.findChildViewById(view, id);
                                    if (firstDivider != null) {
                                        id = R.id.secondSetting;
                                        SettingItemView secondSetting = ViewBindings.findChildViewById(view, id);
                                        if (secondSetting != null) {
                                            id = R.id.thirdSetting;
                                            SettingItemView thirdSetting = ViewBindings.findChildViewById(view, id);
                                            if (thirdSetting != null) {
                                                id = R.id.fourthSetting;
                                                SettingItemView fourthSetting = ViewBindings.findChildViewById(view, id);
                                                if (fourthSetting != null) {
                                                    id = R.id.fifthSetting;
                                                    SettingItemView fifthSetting = ViewBindings.findChildViewById(view, id);
                                                    if (fifthSetting != null) {
                                                        // titleDivider is checked between fifthSetting and
                                                        // sixthSetting, so if both it and sixthSetting are
                                                        // missing, the message names titleDivider.
                                                        id = R.id.titleDivider;
                                                        View secondDivider = ViewBindings.findChildViewById(view, id);
                                                        if (secondDivider != null) {
                                                            id = R.id.sixthSetting;
                                                            SettingItemView sixthSetting = ViewBindings.findChildViewById(view, id);
                                                            if (sixthSetting != null) {
                                                                id = R.id.titleBar;
                                                                TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                                                                if (titleBar != null) {
                                                                    // Reached only with all fifteen children present;
                                                                    // the unchecked cast throws ClassCastException if
                                                                    // the root is not a ConstraintLayout.
                                                                    return new SettingsPageBinding(
                                                                            (ConstraintLayout) view,
                                                                            imageView,
                                                                            scrollView,
                                                                            firstText,
                                                                            secondText,
                                                                            thirdText,
                                                                            fourthText,
                                                                            firstSetting,
                                                                            firstDivider,
                                                                            secondSetting,
                                                                            thirdSetting,
                                                                            fourthSetting,
                                                                            fifthSetting,
                                                                            secondDivider,
                                                                            sixthSetting,
                                                                            titleBar
                                                                    );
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

        // getResourceName turns the failing int id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    public static SettingsPageBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static SettingsPageBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        // attachToRoot is false so the layout root itself is returned and bound.
        View view = inflater.inflate(
                R.layout.settings_page,
                group,
                false
        );

        // Attachment happens only here, and requires group to be non-null.
        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
