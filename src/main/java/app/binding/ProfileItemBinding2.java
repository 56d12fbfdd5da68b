/*
 * Binds the children of an already inflated profile item view to typed fields. bind looks up nine
 * required ids in order and throws a NullPointerException naming the first one that is absent;
 * otherwise it casts the root to ShadowBlurConstraintLayout and builds the binding. No inflate
 * method is present, so callers inflate the layout themselves and pass its root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding2 implements ViewBinding {

    public final ImageView ivRightBadge;

    public final ImageFilterView ivProfile;

    public final TextView tvName;

    public final TextView tvAge;

    public final TextView tvLike1;

    public final TextView tvLike2;

    public final FixEmojiEllipsizeEndTextView tvIntroduce;

    public final LinearLayout llInfo;

    /**
     * Typed ShadowBlurConstraintLayout because bind casts the passed root to that class, and
     * getRoot returns it with the same narrowed type.
     */
    private final ShadowBlurConstraintLayout rootView;

    public final ImageView ivLeftBadge;

    /**
     * Only reachable from bind; keep the parameter order matched to the call there, since several
     * arguments share the TextView type and a swap would still compile.
     */
    private ProfileItemBinding2(ShadowBlurConstraintLayout rootView,
            ImageView ivLeftBadge, ImageView ivRightBadge,
            ImageFilterView ivProfile, TextView tvName, TextView tvAge,
            TextView tvLike1, TextView tvLike2,
            FixEmojiEllipsizeEndTextView tvIntroduce, LinearLayout llInfo) {
        this.rootView = rootView;
        this.ivLeftBadge = ivLeftBadge;
        this.ivRightBadge = ivRightBadge;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.tvAge = tvAge;
        this.tvLike1 = tvLike1;
        this.tvLike2 = tvLike2;
        this.tvIntroduce = tvIntroduce;
        this.llInfo = llInfo;
    }

    @Override
    public ShadowBlurConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Field names are camelCase while most ids are snake_case; for example, tvLike1 comes from
     * R.id.tv_like1. llInfo is the one id that keeps its camelCase form.
     */
    public static ProfileItemBinding2 bind(View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its resource name.
        int id;
        // id records the id about to be looked up, so the throw below can name it if this or any
        // later lookup fails.
        id = R.id.iv_left_badge;
        ImageView ivLeftBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_left_badge);
        if (ivLeftBadge != null) {
            id = R.id.iv_right_badge;
            ImageView ivRightBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right_badge);
            if (ivRightBadge != null) {
                id = R.id.iv_profile;
                ImageFilterView ivProfile = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.iv_profile);
                if (ivProfile != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                    if (tvName != null) {
                        id = R.id.tv_age;
                        TextView tvAge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_age);
                        if (tvAge != null) {
                            id = R.id.tv_like1;
                            TextView tvLike1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_like1);
                            if (tvLike1 != null) {
                                id = R.id.tv_like2;
                                TextView tvLike2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_like2);
                                if (tvLike2 != null) {
                                    id = R.id.tv_introduce;
                                    FixEmojiEllipsizeEndTextView tvIntroduce = (FixEmojiEllipsizeEndTextView) ViewBindings.findChildViewById(rootView, R.id.tv_introduce);
                                    if (tvIntroduce != null) {
                                        id = R.id.llInfo;
                                        LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llInfo);
                                        if (llInfo != null) {
                                            // The root cast happens only after all nine lookups
                                            // succeed, so a root of the wrong class passes the
                                            // lookups and then fails with ClassCastException.
                                            return new ProfileItemBinding2((ShadowBlurConstraintLayout) rootView, ivLeftBadge, ivRightBadge, ivProfile, tvName, tvAge, tvLike1, tvLike2, tvIntroduce, llInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only tv_age is absent, the first four lookups succeed, id is left at
        // R.id.tv_age, and the message ends with id/tv_age.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
