/*
 * Binds a profile page layout under a ConstraintLayout root: a title bar, avatar and icon images,
 * several text views, four untyped View children and a ViewPager2. inflate and inflateInto build
 * the tree from one layout resource and both end in bind. bind finds each child by id in a fixed
 * order, casts it and passes the results to the private constructor. contentLayout and the root
 * field refer to the same view, so changes through either affect both. A missing child stops
 * binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfilePageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ShapeableImageView avatarImage;

    public final ConstraintLayout contentLayout;

    public final View dividerBottom;

    public final View dividerLeft;

    public final View dividerRight;

    public final View dividerTop;

    public final ImageView iconImage;

    public final TextView infoText;

    public final TextView labelText;

    public final TextView nameText;

    public final TitleBarLayout titleBar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ViewPager2 viewPager;

    /**
     * The parameter order must line up with bind's argument list. For example, the first plain
     * View found becomes dividerTop, then dividerBottom, dividerLeft and dividerRight, so
     * reordering either side silently swaps them.
     */
    private ProfilePageBinding(ConstraintLayout constraintLayout, TextView textView,
            TextView textView1, ConstraintLayout constraintLayout1,
            ShapeableImageView shapeableImageView, ImageView imageView, TextView textView2,
            TextView textView3, TextView textView4, View view, View view1, View view2,
            View view3, TitleBarLayout titleBarLayout, ViewPager2 viewPager2) {
        rootLayout = constraintLayout;
        titleText = textView;
        subtitleText = textView1;
        contentLayout = constraintLayout1;
        avatarImage = shapeableImageView;
        iconImage = imageView;
        nameText = textView2;
        labelText = textView3;
        infoText = textView4;
        dividerTop = view;
        dividerBottom = view1;
        dividerLeft = view2;
        dividerRight = view3;
        titleBar = titleBarLayout;
        viewPager = viewPager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent is passed, so the inflater has no ViewGroup from which to build layout params for
     * the root, and nothing is attached.
     */
    public static ProfilePageBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static ProfilePageBinding inflateInto(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view itself. parent may be null only
        // when attachToParent is false; otherwise addView throws NullPointerException.
        View view = inflater.inflate(2131558664, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // Looks up every required child view; the last id tried names the missing one.
    public static ProfilePageBinding bind(View rootView) {
        int id;
        id = 2131362305;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = 2131362310;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 != null) {
                // The root cast runs only after the first two lookups succeed. A root that is not
                // a ConstraintLayout and lacks one of those two children therefore reports the
                // missing id instead of throwing ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = 2131362899;
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                if (shapeableImageView != null) {
                    id = 2131362906;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = 2131364824;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            id = 2131364827;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView3 != null) {
                                id = 2131365325;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView4 != null) {
                                    id = 2131365768;
                                    // These four lookups keep the plain View type, so any view
                                    // class with the matching id is accepted without a cast.
                                    View view = ViewBindings.findChildViewById(rootView, id);
                                    if (view != null) {
                                        id = 2131365769;
                                        View view1 = ViewBindings.findChildViewById(rootView, id);
                                        if (view1 != null) {
                                            id = 2131365770;
                                            View view2 = ViewBindings.findChildViewById(rootView, id);
                                            if (view2 != null) {
                                                id = 2131365851;
                                                View view3 = ViewBindings.findChildViewById(rootView, id);
                                                if (view3 != null) {
                                                    id = 2131365869;
                                                    TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (titleBarLayout != null) {
                                                        id = 2131366021;
                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                                        if (viewPager2 != null) {
                                                            // constraintLayout is passed twice, so rootLayout
                                                            // and contentLayout hold the same instance.
                                                            return new ProfilePageBinding(constraintLayout, textView, textView1, constraintLayout, shapeableImageView, imageView, textView2, textView3, textView4, view, view1, view2, view3, titleBarLayout, viewPager2);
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
        // Example: if the first twelve lookups succeed and the ViewPager2 lookup returns null, id
        // still holds the ViewPager2 id here and that resource name is reported. An id unknown to
        // these resources makes getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
