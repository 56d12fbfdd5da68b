/*
 * Inflates preview_verify_card and keeps eleven of its children as public fields for a caller to
 * fill. Unlike the bind-based bindings, the lookups happen in the private constructor with
 * findViewById on the root. With no bind method, inflate is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendator.galnoto.R;
import com.zendator.library.views.roundimage.RoundedImageView;

/**
 * Binds R.layout.preview_verify_card, the card of another user's verifications that
 * BottomViewProvider.createPreviewUserView fills: the cover, the real-name row, the education
 * details or their locked teaser, the career row and the close text.
 */
public final class PreviewVerifyCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView coverImage;

    /** The real-name badge text, inside the row labelSix. */
    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final LinearLayout labelSix;

    /** Education details: layoutOne holds labelOne. */
    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final TextView labelOne;

    /** The locked education teaser: layoutTwo holds labelFour and iconThree. */
    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView iconThree;

    /** Career: layoutThree holds labelFive. */
    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelEight;

    /**
     * Each field is assigned straight from findViewById, which searches the subtree under the
     * root; its generic return lets each result land in the declared type with no cast written.
     */
    private PreviewVerifyCardBinding(@NonNull View rootView) {
        // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
        // before any child is looked up.
        this.rootView = (LinearLayout) rootView;
        this.coverImage = rootView.findViewById(R.id.preview_verify_cover);
        this.labelTwo = rootView.findViewById(R.id.preview_verify_real_name);
        this.labelSix = rootView.findViewById(R.id.preview_verify_real_name_row);
        this.layoutOne = rootView.findViewById(R.id.preview_verify_education);
        this.labelOne = rootView.findViewById(R.id.preview_verify_education_text);
        this.layoutTwo = rootView.findViewById(R.id.preview_verify_education_locked);
        this.labelFour = rootView.findViewById(R.id.preview_verify_education_unlock);
        this.iconThree = rootView.findViewById(R.id.preview_verify_education_fields);
        this.layoutThree = rootView.findViewById(R.id.preview_verify_career);
        this.labelFive = rootView.findViewById(R.id.preview_verify_career_text);
        this.labelEight = rootView.findViewById(R.id.preview_verify_close);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewVerifyCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewVerifyCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; it is added below only when
        // attachToParent is true, and true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.preview_verify_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The constructor does every lookup, so the returned binding is complete as soon as
        // inflate returns.
        return new PreviewVerifyCardBinding(root);
    }
}
