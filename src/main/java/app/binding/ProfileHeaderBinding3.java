/*
 * Binds a ConstraintLayout header to typed fields, three of which are themselves bindings built
 * from sub-views rather than plain views. bind looks up twelve children by ID in a fixed order.
 * For the three sub-views it calls the nested binding class's bind on the found view right away,
 * so the nested objects exist before the outer one is constructed. A null lookup ends the chain
 * with a NullPointerException naming the missing ID, and inflate inflates the layout and delegates
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;

public final class ProfileHeaderBinding3 implements ViewBinding {
    public final AppCompatImageView avatar;

    public final Group bottomControlsLayout;

    /**
     * Holds a nested binding object rather than a view, created by CountdownItemBinding.bind on
     * the child found under 2131364367.
     */
    public final CountdownItemBinding countdownDay;

    public final CountdownCardBinding2 countdownDayLabel;

    /**
     * Despite the View type, this holds the next-to-last child looked up in bind (ID 2131365851),
     * passed to the constructor's view parameter.
     */
    public final View countdownHour;

    public final ConstraintLayout countdownLayout;

    public final ItemLabelBinding countdownMinute;

    public final AppCompatTextView nickname;

    private final ConstraintLayout rootView;

    public final AppCompatTextView summary;

    public final AppCompatImageView summaryPhoto;

    public final AppCompatImageView summaryScreenshot;

    public final TitleBarLayout titleBar;

    /**
     * Parameters follow bind's lookup order; the three binding-typed arguments sit between the
     * ConstraintLayout child and the Group.
     */
    private ProfileHeaderBinding3(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2, CountdownItemBinding countdownItemBinding, CountdownCardBinding2 countdownCardBinding2, ItemLabelBinding itemLabelBinding, Group group, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, View view, TitleBarLayout titleBarLayout) {
        this.rootView = constraintLayout;
        this.avatar = appCompatImageView;
        this.nickname = appCompatTextView;
        this.countdownLayout = constraintLayout2;
        this.countdownDay = countdownItemBinding;
        this.countdownDayLabel = countdownCardBinding2;
        this.countdownMinute = itemLabelBinding;
        this.bottomControlsLayout = group;
        this.summary = appCompatTextView2;
        this.summaryPhoto = appCompatImageView2;
        this.summaryScreenshot = appCompatImageView3;
        this.countdownHour = view;
        this.titleBar = titleBarLayout;
    }

    public static ProfileHeaderBinding3 bind(View view) {
        // i records the ID of the current lookup so the throw below reports the first one that
        // came back null.
        int i = 2131364361;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364361);
        if (appCompatImageView != null) {
            i = 2131364362;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364362);
            if (appCompatTextView != null) {
                i = 2131364363;
                // A ConstraintLayout child distinct from the root; it ends up in countdownLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131364363);
                if (constraintLayout != null) {
                    i = 2131364367;
                    View findViewById = ViewBindings.findChildViewById(view, 2131364367);
                    if (findViewById != null) {
                        // The nested bind runs before the next outer lookup, so if it throws, that
                        // exception escapes here and the remaining outer checks never run.
                        CountdownItemBinding countdownItemBind = CountdownItemBinding.bind(findViewById);
                        i = 2131364373;
                        View findViewById2 = ViewBindings.findChildViewById(view, 2131364373);
                        if (findViewById2 != null) {
                            CountdownCardBinding2 countdownCardBind = CountdownCardBinding2.bind(findViewById2);
                            i = 2131364380;
                            View findViewById3 = ViewBindings.findChildViewById(view, 2131364380);
                            if (findViewById3 != null) {
                                ItemLabelBinding itemLabelBind = ItemLabelBinding.bind(findViewById3);
                                i = 2131364385;
                                Group group = (Group) ViewBindings.findChildViewById(view, 2131364385);
                                if (group != null) {
                                    i = 2131364386;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364386);
                                    if (appCompatTextView2 != null) {
                                        i = 2131364387;
                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364387);
                                        if (appCompatImageView2 != null) {
                                            i = 2131364388;
                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364388);
                                            if (appCompatImageView3 != null) {
                                                i = 2131365851;
                                                View findViewById4 = ViewBindings.findChildViewById(view, 2131365851);
                                                if (findViewById4 != null) {
                                                    i = 2131365869;
                                                    TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, 2131365869);
                                                    if (titleBarLayout != null) {
                                                        // The root is cast to ConstraintLayout. The three
                                                        // nested bindings are passed in place of their raw
                                                        // views, which the outer object does not keep as
                                                        // fields.
                                                        return new ProfileHeaderBinding3((ConstraintLayout) view, appCompatImageView, appCompatTextView, constraintLayout, countdownItemBind, countdownCardBind, itemLabelBind, group, appCompatTextView2, appCompatImageView2, appCompatImageView3, findViewById4, titleBarLayout);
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
        // Only a null from an outer lookup leads here; the message resolves i to its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProfileHeaderBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the returned view as the layout's root; addView attaches it
        // when z is true.
        View inflate = layoutInflater.inflate(2131558663, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the outer ConstraintLayout, not the root of any nested binding.
        return this.rootView;
    }
}
