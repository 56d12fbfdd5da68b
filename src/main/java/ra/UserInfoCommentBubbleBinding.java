/*
 * Inflates or wraps the user-info comment bubble and exposes its FrameLayout root, fourteen
 * required child views and a nested ReceiptBinding for the included receipt view. Both inflate
 * overloads end in bind, which checks the fourteen views and then the receipt in a fixed order and
 * throws on the first absent one, so no field is null after construction. Most fields come in
 * matching left and right sets, each with a group, title, card view, layout and content view.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import databinding.ReceiptBinding;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.MessageBubbleUserInfoShowCardView;

/**
 * Binding for user_info_comment_bubble.xml, written from the views that its callers use.
 */
public final class UserInfoCommentBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View leftGroup;

  @NonNull
  public final View rightGroup;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View resend;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final MessageBubbleUserInfoShowCardView leftCardView;

  @NonNull
  public final View leftLayout;

  @NonNull
  public final TextView leftContent;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final MessageBubbleUserInfoShowCardView rightCardView;

  @NonNull
  public final View rightLayout;

  @NonNull
  public final TextView rightContent;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View photo;

  /**
   * Holds a binding of the receipt rather than the raw View; the raw view only exists inside bind
   * to build this.
   */
  @NonNull
  public final ReceiptBinding receipt;

  private UserInfoCommentBubbleBinding(@NonNull FrameLayout rootView, @NonNull View leftGroup, @NonNull View rightGroup, @NonNull View progressBar, @NonNull View resend, @NonNull TextView leftTitle, @NonNull MessageBubbleUserInfoShowCardView leftCardView, @NonNull View leftLayout, @NonNull TextView leftContent, @NonNull TextView rightTitle, @NonNull MessageBubbleUserInfoShowCardView rightCardView, @NonNull View rightLayout, @NonNull TextView rightContent, @NonNull TextView timeText, @NonNull View photo, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.progressBar = progressBar;
    this.resend = resend;
    this.leftTitle = leftTitle;
    this.leftCardView = leftCardView;
    this.leftLayout = leftLayout;
    this.leftContent = leftContent;
    this.rightTitle = rightTitle;
    this.rightCardView = rightCardView;
    this.rightLayout = rightLayout;
    this.rightContent = rightContent;
    this.timeText = timeText;
    this.photo = photo;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCommentBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoCommentBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; the add happens below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_info_comment_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCommentBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first absent view: if
    // left_content is missing, the lookups from right_title onward never run and the exception
    // names left_content.
    missingId: {
      id = R.id.left_group;
      View leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      View rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.left_title;
      // findChildViewById is generic, so a view of another type under this ID fails with
      // ClassCastException on assignment, not with the missing-view message below.
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.left_card_view;
      MessageBubbleUserInfoShowCardView leftCardView = ViewBindings.findChildViewById(rootView, id);
      if (leftCardView == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_content;
      TextView leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.right_card_view;
      MessageBubbleUserInfoShowCardView rightCardView = ViewBindings.findChildViewById(rootView, id);
      if (rightCardView == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_content;
      TextView rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.receipt;
      // The receipt is first found as a plain View so that a missing include is reported by name
      // like the other views.
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Runs only after all fifteen lookups have succeeded; nothing here catches a failure inside
      // ReceiptBinding.bind, so it reaches the caller as is.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new UserInfoCommentBubbleBinding((FrameLayout) rootView, leftGroup, rightGroup, progressBar, resend, leftTitle, leftCardView, leftLayout, leftContent, rightTitle, rightCardView, rightLayout, rightContent, timeText, photo, binding_receipt);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
