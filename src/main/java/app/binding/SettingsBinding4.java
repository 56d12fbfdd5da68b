/*
 * Binds a settings screen whose ConstraintLayout root holds a radio group with five radio buttons,
 * ten setting item views, a divider and a title bar. inflate creates the tree and passes it to
 * bind. bind looks up those eighteen children in a fixed order and throws at the first absent one,
 * so a returned holder has every field set. The root is stored as both rootLayout and
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding4 implements ViewBinding {

    /**
     * Root view returned by getRoot.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Same view as rootLayout, because bind passes the root for both arguments.
     */
    public final ConstraintLayout contentLayout;
    public final RadioGroup radioGroup;
    public final RadioButton radioOption1;
    public final RadioButton radioOption2;
    public final RadioButton radioOption3;
    public final RadioButton radioOption4;
    public final RadioButton radioOption5;
    public final SettingItemView settingItem1;
    public final SettingItemView settingItem2;
    public final SettingItemView settingItem3;
    public final SettingItemView settingItem4;
    public final SettingItemView settingItem5;
    public final SettingItemView settingItem6;
    public final SettingItemView settingItem7;
    public final SettingItemView settingItem8;
    public final SettingItemView settingItem9;
    /**
     * Although numbered tenth, this is the last lookup in bind, coming after the divider and title
     * bar.
     */
    public final SettingItemView settingItem10;
    public final View divider;
    public final TitleBarLayout titleBar;

    public static SettingsBinding4 bind(View view) {
        final RadioGroup radioGroup;
        // Cast before any lookup, so a root of another type fails with ClassCastException before
        // any child is checked.
        var layout = ((ConstraintLayout) view);
        // id is reassigned inside each condition, so after a null lookup it holds the id that was
        // not found. For example, if the seventh lookup (settingItem1) fails, id keeps the seventh
        // value.
        var id = 2131363864;
        // The nested checks make every child required; one null skips all later lookups and falls
        // through to the throw.
        if ((radioGroup = ((RadioGroup) ViewBindings.findChildViewById(view, id))) != null) {
            final RadioButton radioOption1;
            if ((radioOption1 = ((RadioButton) ViewBindings.findChildViewById(view, id = 2131363865))) != null) {
                final RadioButton radioOption2;
                if ((radioOption2 = ((RadioButton) ViewBindings.findChildViewById(view, id = 2131363866))) != null) {
                    final RadioButton radioOption3;
                    if ((radioOption3 = ((RadioButton) ViewBindings.findChildViewById(view, id = 2131363867))) != null) {
                        final RadioButton radioOption4;
                        if ((radioOption4 = ((RadioButton) ViewBindings.findChildViewById(view, id = 2131363868))) != null) {
                            final RadioButton radioOption5;
                            if ((radioOption5 = ((RadioButton) ViewBindings.findChildViewById(view, id = 2131363869))) != null) {
                                final SettingItemView settingItem1;
                                if ((settingItem1 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365497))) != null) {
                                    final SettingItemView settingItem2;
                                    if ((settingItem2 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365524))) != null) {
                                        final SettingItemView settingItem3;
                                        if ((settingItem3 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365539))) != null) {
                                            final SettingItemView settingItem4;
                                            if ((settingItem4 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365593))) != null) {
                                                final SettingItemView settingItem5;
                                                if ((settingItem5 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365597))) != null) {
                                                    final SettingItemView settingItem6;
                                                    if ((settingItem6 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365713))) != null) {
                                                        final SettingItemView settingItem7;
                                                        if ((settingItem7 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365767))) != null) {
                                                            final SettingItemView settingItem8;
                                                            if ((settingItem8 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365792))) != null) {
                                                                final SettingItemView settingItem9;
                                                                if ((settingItem9 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365829))) != null) {
                                                                    final View divider;
                                                                    // The divider is fetched as a plain View, so any
                                                                    // view type at this id passes. The other lookups
                                                                    // cast and throw ClassCastException on a view of the
                                                                    // wrong class.
                                                                    if ((divider = ViewBindings.findChildViewById(view, id = 2131365851)) != null) {
                                                                        final TitleBarLayout titleBar;
                                                                        if ((titleBar = ((TitleBarLayout) ViewBindings.findChildViewById(view, id = 2131365869))) != null) {
                                                                            final SettingItemView settingItem10;
                                                                            if ((settingItem10 = ((SettingItemView) ViewBindings.findChildViewById(view, id = 2131365890))) != null) {
                                                                                // Argument order matches the constructor, which
                                                                                // lists divider and titleBar before settingItem10
                                                                                // and receives the root twice.
                                                                                return new SettingsBinding4(layout, layout, radioGroup, radioOption1, radioOption2, radioOption3, radioOption4, radioOption5, settingItem1, settingItem2, settingItem3, settingItem4, settingItem5, settingItem6, settingItem7, settingItem8, settingItem9, divider, titleBar, settingItem10);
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
        // Reached on any null lookup; the message carries the resource name of the id saved above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so the root gets no parent layout params and is not attached.
     */
    public static SettingsBinding4 inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params only; attachment happens through addView, which needs a
     * non-null viewGroup when attachToParent is true.
     */
    public static SettingsBinding4 inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558488, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * option2, option4 and option5 feed radioOption2, radioOption4 and radioOption5. The
     * assignment order differs from the parameter order without effect, since each field is set
     * once.
     */
    private SettingsBinding4(ConstraintLayout rootLayout, ConstraintLayout contentLayout, RadioGroup radioGroup, RadioButton radioOption1, RadioButton option2, RadioButton radioOption3, RadioButton option4, RadioButton option5, SettingItemView settingItem1, SettingItemView settingItem2, SettingItemView settingItem3, SettingItemView settingItem4, SettingItemView settingItem5, SettingItemView settingItem6, SettingItemView settingItem7, SettingItemView settingItem8, SettingItemView settingItem9, View divider, TitleBarLayout titleBar, SettingItemView settingItem10) {
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
        this.radioOption1 = radioOption1;
        this.radioOption2 = option2;
        this.radioOption3 = radioOption3;
        this.radioOption4 = option4;
        this.radioOption5 = option5;
        this.settingItem1 = settingItem1;
        this.settingItem2 = settingItem2;
        this.settingItem3 = settingItem3;
        this.settingItem4 = settingItem4;
        this.settingItem5 = settingItem5;
        this.settingItem6 = settingItem6;
        this.settingItem7 = settingItem7;
        this.settingItem8 = settingItem8;
        this.settingItem9 = settingItem9;
        this.divider = divider;
        this.titleBar = titleBar;
        this.settingItem10 = settingItem10;
        this.contentLayout = contentLayout;
    }
}
