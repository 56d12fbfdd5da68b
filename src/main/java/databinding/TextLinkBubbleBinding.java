/*
 * Holds direct references to the views of the text_link_bubble layout so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required view by id in a fixed order, wraps the two receipt sub-layouts in
 * ReceiptBinding objects, and passes everything to the private constructor. The first id that
 * cannot be found ends the lookups and is reported by name in a NullPointerException, so a
 * returned binding never holds a null view from this layout. After construction the only state is
 * the final fields, and they never change.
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
 * Binding for text_link_bubble.xml, written from the views that its callers use.
 */
public final class TextLinkBubbleBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind sets it by casting the view it was given, so
   * the layout's root element must be a FrameLayout or bind ends in a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under fl_incoming is accepted. Fields typed TextView
   * or ImageView instead force a narrowing cast when bind assigns them.
   */
  @NonNull
  public final View flIncoming;

  @NonNull
  public final View llOutgoing;

  /**
   * The view under rl_left_content must be a TextView or a subclass, because the assignment in
   * bind casts to this field's type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final TextView rlLeftContent;

  @NonNull
  public final View progressBar;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView rlRightContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView layoutSenderName;

  @NonNull
  public final View clLeftLink;

  @NonNull
  public final TextView tvLeftLocation;

  @NonNull
  public final TextView tvLeftSeeOnMap;

  @NonNull
  public final View clRightLink;

  @NonNull
  public final TextView tvRightLocation;

  @NonNull
  public final TextView tvRightSeeOnMap;

  @NonNull
  public final ImageView ivLeftLinkImage;

  @NonNull
  public final ImageView ivRightLinkImage;

  @NonNull
  public final ImageView ivLeftLinkIcon;

  @NonNull
  public final ImageView ivRightLinkIcon;

  @NonNull
  public final TextView tvLeftLinkTitle;

  @NonNull
  public final TextView tvRightLinkTitle;

  @NonNull
  public final TextView tvLeftContentTitle;

  @NonNull
  public final TextView tvRightContentTitle;

  @NonNull
  public final TextView tvLeftWords;

  @NonNull
  public final TextView tvRightWords;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View llLeftContainer;

  @NonNull
  public final TextView tvInContent;

  @NonNull
  public final TextView tvOutContent;

  /**
   * Nested binding over the included view found under layout_receipt; that view's own children are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  @NonNull
  public final TextView tvName;

  /**
   * A second ReceiptBinding, built from the view under cl_receipt, which is a different root view
   * from the one behind layoutReceipt.
   */
  @NonNull
  public final ReceiptBinding clReceipt;

  @NonNull
  public final View sLLeft;

  @NonNull
  public final View sLRight;

  @NonNull
  public final View pgStatus;

  @NonNull
  public final View layoutLeft;

  @NonNull
  public final View layoutRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTextLeft;

  /**
   * Typed TextView, so a Button under btn_link also satisfies the cast in bind, since Button
   * extends TextView.
   */
  @NonNull
  public final TextView btnLink;

  @NonNull
  public final View clLink;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final TextView tvTextRight;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final ImageView ivRight;

  /**
   * Private, so every instance comes from bind. Arguments are stored by position and many
   * neighbours share the View or TextView type, so the argument order in bind must track this list
   * exactly. Swapping two same-typed arguments still compiles but puts views in the wrong fields.
   */
  private TextLinkBubbleBinding(@NonNull FrameLayout rootView, @NonNull View flIncoming, @NonNull View llOutgoing, @NonNull TextView rlLeftContent, @NonNull View progressBar, @NonNull ImageView ivResend, @NonNull TextView rlRightContent, @NonNull TextView tvTime, @NonNull TextView layoutSenderName, @NonNull View clLeftLink, @NonNull TextView tvLeftLocation, @NonNull TextView tvLeftSeeOnMap, @NonNull View clRightLink, @NonNull TextView tvRightLocation, @NonNull TextView tvRightSeeOnMap, @NonNull ImageView ivLeftLinkImage, @NonNull ImageView ivRightLinkImage, @NonNull ImageView ivLeftLinkIcon, @NonNull ImageView ivRightLinkIcon, @NonNull TextView tvLeftLinkTitle, @NonNull TextView tvRightLinkTitle, @NonNull TextView tvLeftContentTitle, @NonNull TextView tvRightContentTitle, @NonNull TextView tvLeftWords, @NonNull TextView tvRightWords, @NonNull ImageView ivPhoto, @NonNull View llLeftContainer, @NonNull TextView tvInContent, @NonNull TextView tvOutContent, @NonNull ReceiptBinding layoutReceipt, @NonNull TextView tvName, @NonNull ReceiptBinding clReceipt, @NonNull View sLLeft, @NonNull View sLRight, @NonNull View pgStatus, @NonNull View layoutLeft, @NonNull View layoutRight, @NonNull TextView tvTitle, @NonNull TextView tvTextLeft, @NonNull TextView btnLink, @NonNull View clLink, @NonNull ImageView ivLink, @NonNull TextView tvTextRight, @NonNull TextView tvLink, @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.flIncoming = flIncoming;
    this.llOutgoing = llOutgoing;
    this.rlLeftContent = rlLeftContent;
    this.progressBar = progressBar;
    this.ivResend = ivResend;
    this.rlRightContent = rlRightContent;
    this.tvTime = tvTime;
    this.layoutSenderName = layoutSenderName;
    this.clLeftLink = clLeftLink;
    this.tvLeftLocation = tvLeftLocation;
    this.tvLeftSeeOnMap = tvLeftSeeOnMap;
    this.clRightLink = clRightLink;
    this.tvRightLocation = tvRightLocation;
    this.tvRightSeeOnMap = tvRightSeeOnMap;
    this.ivLeftLinkImage = ivLeftLinkImage;
    this.ivRightLinkImage = ivRightLinkImage;
    this.ivLeftLinkIcon = ivLeftLinkIcon;
    this.ivRightLinkIcon = ivRightLinkIcon;
    this.tvLeftLinkTitle = tvLeftLinkTitle;
    this.tvRightLinkTitle = tvRightLinkTitle;
    this.tvLeftContentTitle = tvLeftContentTitle;
    this.tvRightContentTitle = tvRightContentTitle;
    this.tvLeftWords = tvLeftWords;
    this.tvRightWords = tvRightWords;
    this.ivPhoto = ivPhoto;
    this.llLeftContainer = llLeftContainer;
    this.tvInContent = tvInContent;
    this.tvOutContent = tvOutContent;
    this.layoutReceipt = layoutReceipt;
    this.tvName = tvName;
    this.clReceipt = clReceipt;
    this.sLLeft = sLLeft;
    this.sLRight = sLRight;
    this.pgStatus = pgStatus;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvTitle = tvTitle;
    this.tvTextLeft = tvTextLeft;
    this.btnLink = btnLink;
    this.clLink = clLink;
    this.ivLink = ivLink;
    this.tvTextRight = tvTextRight;
    this.tvLink = tvLink;
    this.ivRight = ivRight;
  }

  /**
   * Returns the same FrameLayout that bind was given; the narrower return type than ViewBinding's
   * View saves callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static TextLinkBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static TextLinkBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root's layout params be built for
    // that parent's type. The explicit addView below then decides attachment, and the returned
    // view is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.text_link_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static TextLinkBubbleBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Labelled block: each break jumps straight to the error reporting after it, and only a run in
    // which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.fl_incoming;
      // findChildViewById searches only the views under rootView, and the lookups run in the same
      // order as the constructor's parameters.
      View flIncoming = ViewBindings.findChildViewById(rootView, id);
      if (flIncoming == null) {
        break missingId;
      }

      id = R.id.ll_outgoing;
      View llOutgoing = ViewBindings.findChildViewById(rootView, id);
      if (llOutgoing == null) {
        break missingId;
      }

      // For example, if fl_incoming and ll_outgoing exist but rl_left_content does not, id holds
      // R.id.rl_left_content when the break runs, and the error message names that entry.
      id = R.id.rl_left_content;
      // findChildViewById returns the requested type generically, so this assignment casts to
      // TextView. A different view class under this id throws ClassCastException instead of
      // breaking out as a missing view.
      TextView rlLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.rl_right_content;
      TextView rlRightContent = ViewBindings.findChildViewById(rootView, id);
      if (rlRightContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layout_sender_name;
      TextView layoutSenderName = ViewBindings.findChildViewById(rootView, id);
      if (layoutSenderName == null) {
        break missingId;
      }

      id = R.id.cl_left_link;
      View clLeftLink = ViewBindings.findChildViewById(rootView, id);
      if (clLeftLink == null) {
        break missingId;
      }

      id = R.id.tv_left_location;
      TextView tvLeftLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLocation == null) {
        break missingId;
      }

      id = R.id.tv_left_see_on_map;
      TextView tvLeftSeeOnMap = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSeeOnMap == null) {
        break missingId;
      }

      id = R.id.cl_right_link;
      View clRightLink = ViewBindings.findChildViewById(rootView, id);
      if (clRightLink == null) {
        break missingId;
      }

      id = R.id.tv_right_location;
      TextView tvRightLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLocation == null) {
        break missingId;
      }

      id = R.id.tv_right_see_on_map;
      TextView tvRightSeeOnMap = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSeeOnMap == null) {
        break missingId;
      }

      id = R.id.iv_left_link_image;
      ImageView ivLeftLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLinkImage == null) {
        break missingId;
      }

      id = R.id.iv_right_link_image;
      ImageView ivRightLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLinkImage == null) {
        break missingId;
      }

      id = R.id.iv_left_link_icon;
      ImageView ivLeftLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLinkIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_link_icon;
      ImageView ivRightLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLinkIcon == null) {
        break missingId;
      }

      id = R.id.tv_left_link_title;
      TextView tvLeftLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_link_title;
      TextView tvRightLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_content_title;
      TextView tvLeftContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_content_title;
      TextView tvRightContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_words;
      TextView tvLeftWords = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftWords == null) {
        break missingId;
      }

      id = R.id.tv_right_words;
      TextView tvRightWords = ViewBindings.findChildViewById(rootView, id);
      if (tvRightWords == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_left_container;
      View llLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeftContainer == null) {
        break missingId;
      }

      id = R.id.tvInContent;
      TextView tvInContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInContent == null) {
        break missingId;
      }

      id = R.id.tvOutContent;
      TextView tvOutContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOutContent == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so ReceiptBinding.bind is given only a found
      // view. Any exception from it propagates from here before the later ids are looked up.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.cl_receipt;
      View clReceipt = ViewBindings.findChildViewById(rootView, id);
      if (clReceipt == null) {
        break missingId;
      }
      // Both nested bindings are created inside the block, so a later missing id discards them
      // together with the views already found.
      ReceiptBinding binding_clReceipt = ReceiptBinding.bind(clReceipt);

      id = R.id.s_l_left;
      View sLLeft = ViewBindings.findChildViewById(rootView, id);
      if (sLLeft == null) {
        break missingId;
      }

      id = R.id.s_l_right;
      View sLRight = ViewBindings.findChildViewById(rootView, id);
      if (sLRight == null) {
        break missingId;
      }

      id = R.id.pg_status;
      View pgStatus = ViewBindings.findChildViewById(rootView, id);
      if (pgStatus == null) {
        break missingId;
      }

      id = R.id.layout_left;
      View layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      View layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_text_left;
      TextView tvTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLeft == null) {
        break missingId;
      }

      id = R.id.btn_link;
      TextView btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.cl_link;
      View clLink = ViewBindings.findChildViewById(rootView, id);
      if (clLink == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.tv_text_right;
      TextView tvTextRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRight == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView happens here, after every
      // lookup, so a root that is not a FrameLayout fails with ClassCastException only when every
      // id exists.
      return new TextLinkBubbleBinding((FrameLayout) rootView, flIncoming, llOutgoing, rlLeftContent, progressBar, ivResend, rlRightContent, tvTime, layoutSenderName, clLeftLink, tvLeftLocation, tvLeftSeeOnMap, clRightLink, tvRightLocation, tvRightSeeOnMap, ivLeftLinkImage, ivRightLinkImage, ivLeftLinkIcon, ivRightLinkIcon, tvLeftLinkTitle, tvRightLinkTitle, tvLeftContentTitle, tvRightContentTitle, tvLeftWords, tvRightWords, ivPhoto, llLeftContainer, tvInContent, tvOutContent, binding_layoutReceipt, tvName, binding_clReceipt, sLLeft, sLRight, pgStatus, layoutLeft, layoutRight, tvTitle, tvTextLeft, btnLink, clLink, ivLink, tvTextRight, tvLink, ivRight);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once that view is added, the next run may stop at a
    // later missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
