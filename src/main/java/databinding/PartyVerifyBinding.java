/*
 * Wraps an inflated party_verify view tree with eight final references to its ImageView and
 * TextView children. inflate builds the tree from R.layout.party_verify and passes the root to
 * bind, which looks up each id in order and builds the binding only when all eight are found. Any
 * missing id ends binding with an exception that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for party_verify.xml, written from the views that its callers use.
 */
public final class PartyVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEduState;

  @NonNull
  public final TextView tvEduVerify;

  @NonNull
  public final ImageView ivFaceState;

  @NonNull
  public final TextView tvFaceState;

  @NonNull
  public final TextView tvFaceVerify;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after every argument has passed a null check.
   */
  private PartyVerifyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEduState, @NonNull TextView tvEduVerify, @NonNull ImageView ivFaceState, @NonNull TextView tvFaceState, @NonNull TextView tvFaceVerify, @NonNull ImageView ivBack, @NonNull TextView tvEducation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEduState = ivEduState;
    this.tvEduVerify = tvEduVerify;
    this.ivFaceState = ivFaceState;
    this.tvFaceState = tvFaceState;
    this.tvFaceVerify = tvFaceVerify;
    this.ivBack = ivBack;
    this.tvEducation = tvEducation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no LayoutParams are built from the root element's layout_
   * attributes.
   */
  @NonNull
  public static PartyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching gives the root LayoutParams for that parent's type. addView
    // below then attaches it, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.party_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyVerifyBinding bind(@NonNull View rootView) {
    // Keeps the id most recently tried, so the error message can name the view that was absent.
    int id;
    // Success returns inside this block; any failed lookup breaks out to the throw after it.
    missingId: {
      id = R.id.iv_edu_state;
      // Searches only beneath rootView and returns null on no match, which stops the remaining
      // lookups.
      ImageView ivEduState = ViewBindings.findChildViewById(rootView, id);
      if (ivEduState == null) {
        break missingId;
      }

      id = R.id.tv_edu_verify;
      TextView tvEduVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvEduVerify == null) {
        break missingId;
      }

      id = R.id.iv_face_state;
      ImageView ivFaceState = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceState == null) {
        break missingId;
      }

      id = R.id.tv_face_state;
      TextView tvFaceState = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceState == null) {
        break missingId;
      }

      id = R.id.tv_face_verify;
      TextView tvFaceVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceVerify == null) {
        break missingId;
      }

      // Worked case: if ivBack is absent, tv_education and tvTitle are skipped and the message
      // ends in "id/ivBack".
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's, since the eight views include several of
      // the same type.
      return new PartyVerifyBinding((FrameLayout) rootView, ivEduState, tvEduVerify, ivFaceState, tvFaceState, tvFaceVerify, ivBack, tvEducation, tvTitle);
    }
    // getResourceName converts the numeric id back to its full "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
