/*
 * Binds the detail screen's constraint-layout tree: a barrier, two nested constraint layouts, two
 * cards, images, a progress bar, text views, separators and sub-bindings for three included views.
 * inflate inflates the layout detached, may attach it, then passes the view to bind. bind resolves
 * twenty-six children in a fixed order, hands three of them to StatsTextBinding.bind and
 * IconLabelBinding.bind, and calls the private constructor only after every lookup has succeeded.
 * Any absent child ends the chain with a NullPointerException naming that child's resource, so
 * every view looked up directly is non-null in a built instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.FixLayoutImageView;

public final class MessageDetailBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Kept private and reached through getRoot, which returns the same ConstraintLayout that bind
     * received as its argument.
     */
    private final ConstraintLayout rootView;
    /**
     * The barrier is the first lookup, so a view that lacks every child reports the barrier's id.
     */
    public final Barrier barrier;
    /**
     * headerLayout and contentLayout are nested ConstraintLayouts found by id beneath the root and
     * are distinct objects from rootView.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final CardView firstCard;
    public final CardView secondCard;
    /**
     * Wraps the included view found by its own id. StatsTextBinding.bind has already resolved the
     * four text views inside it, so callers reach them through this field without looking them up
     * again.
     */
    public final StatsTextBinding statsBinding;
    public final ImageView image1;
    public final ImageView image2;
    /**
     * divider1 and divider2 are taken as plain View, so their ids are checked for presence only
     * and no cast limits their type.
     */
    public final View divider1;
    public final ImageView image3;
    public final ImageView image4;
    public final View divider2;
    public final FixLayoutImageView photo;
    public final ImageView badge;
    public final ProgressBar progress;
    public final TextView title;
    /**
     * Sub-binding built by IconLabelBinding.bind from an included view; itemBinding2 is made the
     * same way from a different id.
     */
    public final IconLabelBinding itemBinding1;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final IconLabelBinding itemBinding2;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    /**
     * footer1 and footer2 are plain View as well, so any view class at those ids is accepted.
     */
    public final View footer1;
    public final View footer2;

    /**
     * Arguments are stored strictly by position, and many share a type: seven TextView slots and
     * five ImageView slots. Swapping two of them in bind would still compile but bind the wrong
     * widgets. Parameter names such as badgeLabel or reasonText differ from the fields they fill
     * (itemBinding1, text6), so the order of arguments in bind is what decides each field.
     */
    private MessageDetailBinding(ConstraintLayout constraintLayout, Barrier barrier,
        ConstraintLayout headerLayout, ConstraintLayout contentLayout, CardView firstCard, CardView secondCard,
        StatsTextBinding statsText, ImageView image1, ImageView image2, View divider1, ImageView image3,
        ImageView image4, View divider2, FixLayoutImageView photo, ImageView badge, ProgressBar progress,
        TextView title, IconLabelBinding badgeLabel, TextView nameText, TextView contactText, TextView descriptionText,
        IconLabelBinding thumbnailLabel, TextView tipsText, TextView tagText, TextView reasonText, View separator1,
        View separator2) {
        // Every field is final and set once, so a binding stays tied to one inflated tree; a new
        // view needs a new bind call.
        rootView = constraintLayout;
        this.barrier = barrier;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        statsBinding = statsText;
        this.image1 = image1;
        this.image2 = image2;
        this.divider1 = divider1;
        this.image3 = image3;
        this.image4 = image4;
        this.divider2 = divider2;
        this.photo = photo;
        this.badge = badge;
        this.progress = progress;
        this.title = title;
        itemBinding1 = badgeLabel;
        text1 = nameText;
        text2 = contactText;
        text3 = descriptionText;
        itemBinding2 = thumbnailLabel;
        text4 = tipsText;
        text5 = tagText;
        text6 = reasonText;
        footer1 = separator1;
        footer2 = separator2;
    }

    /**
     * This class has no one-argument overload, unlike some of the other bindings here. Inflating
     * with attachToRoot false keeps the returned view the layout root, which bind later casts;
     * with true, LayoutInflater would return the parent instead. viewGroup may be null only when b
     * is false, because addView is called on it otherwise.
     */
    public static MessageDetailBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131558871, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which searches beneath view and never matches
     * view itself, so a view that is not a ViewGroup fails at the barrier's id. Each nested if
     * guards one required child, and the nesting order is the order in which missing views are
     * reported.
     */
    public static MessageDetailBinding bind(View view) {
        // id is reassigned before each lookup and read only after the chain falls through, so at
        // that point it names the first child that came back null.
        int id;
        id = 2131361929;
        Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = 2131362122;
            ConstraintLayout headerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                id = 2131362172;
                ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = 2131362368;
                    CardView firstCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (firstCard != null) {
                        id = 2131362369;
                        CardView secondCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (secondCard != null) {
                            id = 2131362828;
                            // The included stats view is fetched as a plain View. If its own inner
                            // views are missing, StatsTextBinding.bind throws its own exception
                            // naming an inner id, and the lookups after this one never run.
                            View statsView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (statsView != null) {
                                StatsTextBinding statsBinding = StatsTextBinding.bind(statsView);
                                // The stats sub-binding already exists when image1 is checked, so
                                // a child missing later discards a StatsTextBinding that was fully
                                // built.
                                id = 2131363077;
                                ImageView image1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (image1 != null) {
                                    id = 2131363081;
                                    ImageView image2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (image2 != null) {
                                        id = 2131363087;
                                        View divider1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (divider1 != null) {
                                            id = 2131363215;
                                            ImageView image3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (image3 != null) {
                                                id = 2131363219;
                                                ImageView image4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (image4 != null) {
                                                    id = 2131363224;
                                                    View divider2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (divider2 != null) {
                                                        id = 2131363239;
                                                        // As with every cast here, a view of another class
                                                        // at this id raises ClassCastException instead of
                                                        // the missing-view message. A null result passes the
                                                        // cast and is caught by the check that follows.
                                                        FixLayoutImageView photo =
                                                            (FixLayoutImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (photo != null) {
                                                            id = 2131363343;
                                                            ImageView badge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (badge != null) {
                                                                id = 2131363783;
                                                                ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (progress != null) {
                                                                    id = 2131364766;
                                                                    // title is the only text view looked up before the
                                                                    // first icon-label include; text1 to text6 follow in
                                                                    // id order, split around the second include.
                                                                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (title != null) {
                                                                        id = 2131364783;
                                                                        // Fetched as a plain View and passed to
                                                                        // IconLabelBinding.bind only after it is known to be
                                                                        // non-null.
                                                                        View itemView1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (itemView1 != null) {
                                                                            IconLabelBinding itemBinding1 =
                                                                                IconLabelBinding.bind(itemView1);
                                                                            id = 2131364798;
                                                                            TextView text1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (text1 != null) {
                                                                                id = 2131364807;
                                                                                TextView text2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (text2 != null) {
                                                                                    id = 2131365013;
                                                                                    TextView text3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                    if (text3 != null) {
                                                                                        id = 2131365031;
                                                                                        // Second icon-label include, bound like itemBinding1
                                                                                        // but from its own id.
                                                                                        View itemView2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                        if (itemView2 != null) {
                                                                                            IconLabelBinding itemBinding2 =
                                                                                                IconLabelBinding.bind(itemView2);
                                                                                            id = 2131365054;
                                                                                            TextView text4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                            if (text4 != null) {
                                                                                                id = 2131365063;
                                                                                                TextView text5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                if (text5 != null) {
                                                                                                    id = 2131365363;
                                                                                                    TextView text6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                    if (text6 != null) {
                                                                                                        id = 2131365648;
                                                                                                        View footer1 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                        if (footer1 != null) {
                                                                                                            id = 2131365735;
                                                                                                            View footer2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                                            if (footer2 != null) {
                                                                                                                // Reached only when all twenty-six lookups have
                                                                                                                // succeeded. The root cast happens here, last, so a
                                                                                                                // root of another type is detected only after all
                                                                                                                // its children were resolved.
                                                                                                                return new MessageDetailBinding(
                                                                                                                    (ConstraintLayout) view,
                                                                                                                    barrier,
                                                                                                                    headerLayout,
                                                                                                                    contentLayout,
                                                                                                                    firstCard,
                                                                                                                    secondCard,
                                                                                                                    statsBinding,
                                                                                                                    image1,
                                                                                                                    image2,
                                                                                                                    divider1,
                                                                                                                    image3,
                                                                                                                    image4,
                                                                                                                    divider2,
                                                                                                                    photo,
                                                                                                                    badge,
                                                                                                                    progress,
                                                                                                                    title,
                                                                                                                    itemBinding1,
                                                                                                                    text1,
                                                                                                                    text2,
                                                                                                                    text3,
                                                                                                                    itemBinding2,
                                                                                                                    text4,
                                                                                                                    text5,
                                                                                                                    text6,
                                                                                                                    footer1,
                                                                                                                    footer2);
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only by falling out of the nested ifs; getResourceName turns the numeric id into
        // its resource name for the message. For example, if barrier through badge exist but
        // progress is missing, id still holds the progress id and that name is reported.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    /**
     * Returns the root stored at bind time, typed as ConstraintLayout so callers can use its
     * methods without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
