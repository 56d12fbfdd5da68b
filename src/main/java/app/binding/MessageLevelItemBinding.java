/*
 * Binds a level item whose root ConstraintLayout holds a level bar, a name text, a group, four
 * icons, a linear footer, four labels, a divider and two separators. Both inflate overloads end in
 * bind, which resolves children in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing child's resource name. The root is exposed twice: as
 * the private rootView behind getRoot and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zendator.galnoto.message.widget.MessageLevelBar;

public final class MessageLevelItemBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout rootView;
    public final MessageLevelBar levelBar;
    /**
     * Same object as rootView; bind fills it with the cast root view rather than a child lookup.
     */
    public final ConstraintLayout container;
    public final AppCompatTextView nameText;
    /**
     * divider, separator1 and separator2 are plain View, so their presence is checked but no cast
     * checks their type.
     */
    public final View divider;
    /**
     * A ConstraintLayout Group found like any other child and kept as a required reference, so a
     * layout without it fails bind.
     */
    public final Group group;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    /**
     * The constructor receives this as linearLayout and stores it under the name footer.
     */
    public final LinearLayout footer;
    public final AppCompatTextView label1;
    public final AppCompatTextView label2;
    public final AppCompatTextView label3;
    public final AppCompatTextView label4;
    public final View separator1;
    public final View separator2;

    /**
     * Arguments are taken by position. The root arrives in both the first and third slots, and the
     * four labels share one type, so their order in bind decides which widget each label field
     * gets.
     */
    private MessageLevelItemBinding(ConstraintLayout constraintLayout, MessageLevelBar messageLevelBar,
        ConstraintLayout container, AppCompatTextView nameText, View divider, Group group, ImageView icon1,
        ImageView icon2, ImageView icon3, ImageView icon4, LinearLayout linearLayout, AppCompatTextView label1,
        AppCompatTextView label2, AppCompatTextView label3, AppCompatTextView label4, View separator1, View separator2) {
        rootView = constraintLayout;
        this.levelBar = messageLevelBar;
        this.container = container;
        this.nameText = nameText;
        this.divider = divider;
        this.group = group;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        footer = linearLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.separator1 = separator1;
        this.separator2 = separator2;
    }

    /**
     * Convenience form with no parent and no attachment. Root layout attributes that need a parent
     * are not turned into LayoutParams, and the returned root has no parent.
     */
    public static MessageLevelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate itself never attaches, so the returned view is always the layout root. viewGroup
     * must be non-null when b is true, because addView is then called on it.
     */
    public static MessageLevelItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131558841, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * findChildViewById searches below view only, so the root never matches an id, and a
     * non-ViewGroup view fails at the level bar's id.
     */
    public static MessageLevelItemBinding bind(View view) {
        int id;
        id = 2131361920;
        MessageLevelBar messageLevelBar = (MessageLevelBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (messageLevelBar != null) {
            // The root is cast as soon as the level bar is found, before the remaining lookups. A
            // root that is not a ConstraintLayout therefore raises ClassCastException here even
            // when later children are missing. No id is assigned for this step because the root is
            // not looked up.
            ConstraintLayout container = (ConstraintLayout) view;
            id = 2131362280;
            AppCompatTextView nameText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = 2131362291;
                View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = 2131362740;
                    Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (group != null) {
                        id = 2131363063;
                        ImageView icon1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (icon1 != null) {
                            id = 2131363126;
                            ImageView icon2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (icon2 != null) {
                                id = 2131363202;
                                ImageView icon3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (icon3 != null) {
                                    id = 2131363410;
                                    ImageView icon4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (icon4 != null) {
                                        id = 2131363533;
                                        LinearLayout footer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (footer != null) {
                                            id = 2131364439;
                                            AppCompatTextView label1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (label1 != null) {
                                                id = 2131364974;
                                                AppCompatTextView label2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (label2 != null) {
                                                    id = 2131365126;
                                                    AppCompatTextView label3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (label3 != null) {
                                                        id = 2131365374;
                                                        AppCompatTextView label4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (label4 != null) {
                                                            id = 2131365519;
                                                            View separator1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (separator1 != null) {
                                                                id = 2131365874;
                                                                View separator2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (separator2 != null) {
                                                                    // container fills both the root and container slots,
                                                                    // so getRoot() and the container field return the
                                                                    // same object.
                                                                    return new MessageLevelItemBinding(
                                                                        container, messageLevelBar, container, nameText,
                                                                        divider, group, icon1, icon2, icon3, icon4,
                                                                        footer, label1, label2, label3, label4,
                                                                        separator1, separator2);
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

        // id holds the last id tried. For example, with everything through the footer present and
        // label1 absent, label1's resource name is reported.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    /**
     * Returns the cast root, which is the same object as container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
