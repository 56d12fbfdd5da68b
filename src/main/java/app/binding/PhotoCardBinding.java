/*
 * Wraps an inflated photo-card layout so callers reach each required child view through a typed
 * field instead of looking it up by id. Either inflate overload inflates
 * R.layout.item_photo_wall_card, optionally adds it to a parent, and hands the root to bind. bind
 * finds every child in a fixed order, casts each to its declared type and passes them all to the
 * private constructor. A binding is only produced when every lookup succeeds; otherwise bind
 * throws a NullPointerException naming the first id it could not find. All fields are final, so a
 * binding never changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds final references to views inside one card view tree; because the constructor is private,
 * instances come only from bind, either directly or through inflate.
 */
public final class PhotoCardBinding implements ViewBinding {

    /**
     * Bound from R.id.ivWomanHeart; ivWomanHeart2 through ivWomanHeart15 below follow the same
     * pattern, each taken from the id with the matching numeric suffix, and bind requires all
     * fifteen to be present.
     */
    public final ShapeableImageView ivWomanHeart;

    public final ShapeableImageView ivWomanHeart2;

    public final ShapeableImageView ivWomanHeart3;

    public final ShapeableImageView ivWomanHeart4;

    public final ShapeableImageView ivWomanHeart5;

    public final ShapeableImageView ivWomanHeart6;

    public final ShapeableImageView ivWomanHeart7;

    public final ShapeableImageView ivWomanHeart8;

    public final ShapeableImageView ivWomanHeart9;

    public final ShapeableImageView ivWomanHeart10;

    public final ShapeableImageView ivWomanHeart11;

    public final ShapeableImageView ivWomanHeart12;

    public final ShapeableImageView ivWomanHeart13;

    public final ShapeableImageView ivWomanHeart14;

    public final ShapeableImageView ivWomanHeart15;

    /**
     * Declared as a plain TextView, so any TextView subclass placed at R.id.tvName satisfies the
     * cast in bind.
     */
    public final TextView tvName;

    /**
     * Typed as NotFontScaleTextView, as is tvSubPrice, so the views at R.id.tvPrice and
     * R.id.tvSubPrice must be that class or a subclass; otherwise the cast in bind throws
     * ClassCastException instead of the missing-view error.
     */
    public final NotFontScaleTextView tvPrice;

    public final NotFontScaleTextView tvSubPrice;

    /**
     * One of five tag views, tvTag1 to tvTag5, each bound from the id of the same name and each
     * required.
     */
    public final TextView tvTag1;

    public final TextView tvTag2;

    public final TextView tvTag3;

    public final TextView tvTag4;

    public final TextView tvTag5;

    /**
     * Both shadow fields must be ShadowBlurView instances in the layout, for the same cast reason
     * as the price views.
     */
    public final ShadowBlurView vShadowLeft;

    public final ShadowBlurView vShadowRight;

    /**
     * The four plain View fields from here on are looked up without a cast, so any view type at
     * their ids is accepted.
     */
    public final View vVerticalLineB;

    public final View vPhotoWallBottomCover;

    public final View vPhotoCardShadow;

    public final View vShadowLine;

    /**
     * Kept private and exposed through getRoot; bind stores the same object here and in
     * containerPhotoCard.
     */
    private final ConstraintLayout rootView;

    /**
     * Must be a ConstraintLayout below the root, and it is the first view bind looks for.
     */
    public final ConstraintLayout clContent;

    /**
     * Not looked up by id: bind casts the root view itself and passes it both as this field and as
     * rootView, so containerPhotoCard == getRoot() for every binding.
     */
    public final ConstraintLayout containerPhotoCard;

    /**
     * Bound from R.id.ivCover as a plain ImageView; it is the second required lookup in bind.
     */
    public final ImageView ivCover;

    /**
     * Bound from R.id.ivProfile, and the view there must be a ShapeableImageView.
     */
    public final ShapeableImageView ivProfile;

    /**
     * Parameters are positional and many share a type, so the compiler will not catch two
     * same-typed arguments swapped in the call from bind; keep this list, the field list and that
     * call in the same order when adding or removing a view.
     */
    private PhotoCardBinding(ConstraintLayout rootView,
            ConstraintLayout clContent,
            ConstraintLayout containerPhotoCard, ImageView ivCover,
            ShapeableImageView ivProfile, ShapeableImageView ivWomanHeart,
            ShapeableImageView ivWomanHeart2,
            ShapeableImageView ivWomanHeart3,
            ShapeableImageView ivWomanHeart4,
            ShapeableImageView ivWomanHeart5,
            ShapeableImageView ivWomanHeart6,
            ShapeableImageView ivWomanHeart7,
            ShapeableImageView ivWomanHeart8,
            ShapeableImageView ivWomanHeart9,
            ShapeableImageView ivWomanHeart10,
            ShapeableImageView ivWomanHeart11,
            ShapeableImageView ivWomanHeart12,
            ShapeableImageView ivWomanHeart13,
            ShapeableImageView ivWomanHeart14,
            ShapeableImageView ivWomanHeart15,
            TextView tvName, NotFontScaleTextView tvPrice,
            NotFontScaleTextView tvSubPrice, TextView tvTag1,
            TextView tvTag2, TextView tvTag3, TextView tvTag4,
            TextView tvTag5, ShadowBlurView vShadowLeft,
            ShadowBlurView vShadowRight, View vVerticalLineB,
            View vPhotoWallBottomCover, View vPhotoCardShadow,
            View vShadowLine) {
        // Fields are only assigned here, and no argument is checked, because bind has already
        // rejected every null lookup result.
        this.rootView = rootView;
        this.clContent = clContent;
        this.containerPhotoCard = containerPhotoCard;
        this.ivCover = ivCover;
        this.ivProfile = ivProfile;
        this.ivWomanHeart = ivWomanHeart;
        this.ivWomanHeart2 = ivWomanHeart2;
        this.ivWomanHeart3 = ivWomanHeart3;
        this.ivWomanHeart4 = ivWomanHeart4;
        this.ivWomanHeart5 = ivWomanHeart5;
        this.ivWomanHeart6 = ivWomanHeart6;
        this.ivWomanHeart7 = ivWomanHeart7;
        this.ivWomanHeart8 = ivWomanHeart8;
        this.ivWomanHeart9 = ivWomanHeart9;
        this.ivWomanHeart10 = ivWomanHeart10;
        this.ivWomanHeart11 = ivWomanHeart11;
        this.ivWomanHeart12 = ivWomanHeart12;
        this.ivWomanHeart13 = ivWomanHeart13;
        this.ivWomanHeart14 = ivWomanHeart14;
        this.ivWomanHeart15 = ivWomanHeart15;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvSubPrice = tvSubPrice;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
        this.tvTag4 = tvTag4;
        this.tvTag5 = tvTag5;
        this.vShadowLeft = vShadowLeft;
        this.vShadowRight = vShadowRight;
        this.vVerticalLineB = vVerticalLineB;
        this.vPhotoWallBottomCover = vPhotoWallBottomCover;
        this.vPhotoCardShadow = vPhotoCardShadow;
        this.vShadowLine = vShadowLine;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, which holds because bind casts the
     * root to that class before constructing.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form with no parent: the layout is inflated without parent-derived layout
     * parameters and is not attached anywhere.
     */
    public static PhotoCardBinding inflate(LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, the one combination that skips the
        // parent.addView call on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step; if attachToParent is true, parent must be non-null because
     * addView is called on it directly.
     */
    public static PhotoCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater use parent to build the root's layout
        // parameters, while the adding is left to the next step.
        View root = inflater.inflate(R.layout.item_photo_wall_card, parent, false);
        // Adding manually instead of passing attachToParent to the inflater keeps root as the
        // inflated card view rather than parent, which bind needs so it can cast it to
        // ConstraintLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child still throws even after the root has
        // been added to parent.
        return bind(root);
    }

    /**
     * Accepts any already inflated view tree from this layout; lookups search rootView's
     * descendants, and rootView itself is cast to ConstraintLayout only after clContent is found.
     */
    public static PhotoCardBinding bind(View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its resource name.
        int id;
        // id is set before each lookup so that, when that lookup fails and control falls out of
        // every enclosing if, the throw below reports exactly this id.
        id = R.id.clContent;
        ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clContent);
        if (clContent != null) {
            // A root that is not a ConstraintLayout fails here with ClassCastException, not with
            // the missing-view message.
            ConstraintLayout containerPhotoCard = (ConstraintLayout) rootView;

            id = R.id.ivCover;
            ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover);
            if (ivCover != null) {
                id = R.id.ivProfile;
                ShapeableImageView ivProfile = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivProfile);
                if (ivProfile != null) {
                    // The heart lookups run in suffix order, from ivWomanHeart through
                    // ivWomanHeart15, so a layout missing both ivWomanHeart7 and ivWomanHeart12 is
                    // reported as missing ivWomanHeart7 only.
                    id = R.id.ivWomanHeart;
                    ShapeableImageView ivWomanHeart = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart);
                    if (ivWomanHeart != null) {
                        id = R.id.ivWomanHeart2;
                        ShapeableImageView ivWomanHeart2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart2);
                        if (ivWomanHeart2 != null) {
                            id = R.id.ivWomanHeart3;
                            ShapeableImageView ivWomanHeart3 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart3);
                            if (ivWomanHeart3 != null) {
                                id = R.id.ivWomanHeart4;
                                ShapeableImageView ivWomanHeart4 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart4);
                                if (ivWomanHeart4 != null) {
                                    id = R.id.ivWomanHeart5;
                                    ShapeableImageView ivWomanHeart5 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart5);
                                    if (ivWomanHeart5 != null) {
                                        id = R.id.ivWomanHeart6;
                                        ShapeableImageView ivWomanHeart6 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart6);
                                        if (ivWomanHeart6 != null) {
                                            id = R.id.ivWomanHeart7;
                                            ShapeableImageView ivWomanHeart7 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart7);
                                            if (ivWomanHeart7 != null) {
                                                id = R.id.ivWomanHeart8;
                                                ShapeableImageView ivWomanHeart8 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart8);
                                                if (ivWomanHeart8 != null) {
                                                    id = R.id.ivWomanHeart9;
                                                    ShapeableImageView ivWomanHeart9 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart9);
                                                    if (ivWomanHeart9 != null) {
                                                        id = R.id.ivWomanHeart10;
                                                        ShapeableImageView ivWomanHeart10 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart10);
                                                        if (ivWomanHeart10 != null) {
                                                            id = R.id.ivWomanHeart11;
                                                            ShapeableImageView ivWomanHeart11 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart11);
                                                            if (ivWomanHeart11 != null) {
                                                                id = R.id.ivWomanHeart12;
                                                                ShapeableImageView ivWomanHeart12 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart12);
                                                                if (ivWomanHeart12 != null) {
                                                                    id = R.id.ivWomanHeart13;
                                                                    ShapeableImageView ivWomanHeart13 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart13);
                                                                    if (ivWomanHeart13 != null) {
                                                                        id = R.id.ivWomanHeart14;
                                                                        ShapeableImageView ivWomanHeart14 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart14);
                                                                        if (ivWomanHeart14 != null) {
                                                                            id = R.id.ivWomanHeart15;
                                                                            ShapeableImageView ivWomanHeart15 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivWomanHeart15);
                                                                            if (ivWomanHeart15 != null) {
                                                                                // Text views follow the images: tvName, then tvPrice
                                                                                // and tvSubPrice, then tvTag1 through tvTag5.
                                                                                id = R.id.tvName;
                                                                                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
                                                                                if (tvName != null) {
                                                                                    id = R.id.tvPrice;
                                                                                    NotFontScaleTextView tvPrice = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.tvPrice);
                                                                                    if (tvPrice != null) {
                                                                                        id = R.id.tvSubPrice;
                                                                                        NotFontScaleTextView tvSubPrice = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.tvSubPrice);
                                                                                        if (tvSubPrice != null) {
                                                                                            id = R.id.tvTag1;
                                                                                            TextView tvTag1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTag1);
                                                                                            if (tvTag1 != null) {
                                                                                                id = R.id.tvTag2;
                                                                                                TextView tvTag2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTag2);
                                                                                                if (tvTag2 != null) {
                                                                                                    id = R.id.tvTag3;
                                                                                                    TextView tvTag3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTag3);
                                                                                                    if (tvTag3 != null) {
                                                                                                        id = R.id.tvTag4;
                                                                                                        TextView tvTag4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTag4);
                                                                                                        if (tvTag4 != null) {
                                                                                                            id = R.id.tvTag5;
                                                                                                            TextView tvTag5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTag5);
                                                                                                            if (tvTag5 != null) {
                                                                                                                // If a view with this id exists but is not a
                                                                                                                // ShadowBlurView, the cast throws before the null
                                                                                                                // check is reached.
                                                                                                                id = R.id.vShadowLeft;
                                                                                                                ShadowBlurView vShadowLeft = (ShadowBlurView) ViewBindings.findChildViewById(rootView, R.id.vShadowLeft);
                                                                                                                if (vShadowLeft != null) {
                                                                                                                    id = R.id.vShadowRight;
                                                                                                                    ShadowBlurView vShadowRight = (ShadowBlurView) ViewBindings.findChildViewById(rootView, R.id.vShadowRight);
                                                                                                                    if (vShadowRight != null) {
                                                                                                                        // From here on, the four lookups return plain View
                                                                                                                        // and need no cast.
                                                                                                                        id = R.id.vVerticalLineB;
                                                                                                                        View vVerticalLineB = ViewBindings.findChildViewById(rootView, R.id.vVerticalLineB);
                                                                                                                        if (vVerticalLineB != null) {
                                                                                                                            id = R.id.vPhotoWallBottomCover;
                                                                                                                            View vPhotoWallBottomCover = ViewBindings.findChildViewById(rootView, R.id.vPhotoWallBottomCover);
                                                                                                                            if (vPhotoWallBottomCover != null) {
                                                                                                                                id = R.id.vPhotoCardShadow;
                                                                                                                                View vPhotoCardShadow = ViewBindings.findChildViewById(rootView, R.id.vPhotoCardShadow);
                                                                                                                                if (vPhotoCardShadow != null) {
                                                                                                                                    // Last of the 32 lookups; reaching the constructor
                                                                                                                                    // means every one of them returned a non-null view.
                                                                                                                                    id = R.id.vShadowLine;
                                                                                                                                    View vShadowLine = ViewBindings.findChildViewById(rootView, R.id.vShadowLine);
                                                                                                                                    if (vShadowLine != null) {
                                                                                                                                        // containerPhotoCard is passed twice, once as
                                                                                                                                        // rootView and once as the public field, so both
                                                                                                                                        // refer to the inflated root.
                                                                                                                                        return new PhotoCardBinding(containerPhotoCard, clContent, containerPhotoCard, ivCover, ivProfile, ivWomanHeart, ivWomanHeart2, ivWomanHeart3, ivWomanHeart4, ivWomanHeart5, ivWomanHeart6, ivWomanHeart7, ivWomanHeart8, ivWomanHeart9, ivWomanHeart10, ivWomanHeart11, ivWomanHeart12, ivWomanHeart13, ivWomanHeart14, ivWomanHeart15, tvName, tvPrice, tvSubPrice, tvTag1, tvTag2, tvTag3, tvTag4, tvTag5, vShadowLeft, vShadowRight, vVerticalLineB, vPhotoWallBottomCover, vPhotoCardShadow, vShadowLine);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the one successful path returns
        // inside the innermost if. Example: the layout lacks tvTag3, so lookups succeed through
        // tvTag2, id becomes R.id.tvTag3, that lookup returns null and every enclosing block
        // closes with id still at R.id.tvTag3; getResourceName then yields the full name ending in
        // id/tvTag3.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound card;
        // the message is the fixed prefix joined to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
