/*
 * Holds direct references to the views of a chat input bar so callers need no repeated lookups.
 * The static bind method searches an existing root view for each required child by resource id, in
 * a fixed order. It either passes every found view to the private constructor or throws on the
 * first one that is absent. One child is wrapped in its own nested binding rather than kept as a
 * raw view. Every field is final and set once in the constructor, and the root is reached through
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;

import com.zendator.library.views.InputAudioTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.RoundConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Offers only bind and no inflate method, so the caller must already have inflated the layout and
 * pass its root in.
 */
public final class ChatInputBarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind searched, typed
   * as a plain View because bind applies no cast to it.
   */
  @NonNull
  private final View rootView;

  /**
   * A nested binding built by ImageTextBinding2.bind from the child found under its id, so that
   * child's sub-views are reached through this object rather than through a raw View.
   */
  @NonNull
  public final ImageTextBinding2 inputBar;

  /**
   * A ConstraintLayout helper that positions against the views it references and draws nothing
   * itself.
   */
  @NonNull
  public final Barrier actionBarrier;

  @NonNull
  public final RoundConstraintLayout roundContainer;

  @NonNull
  public final RoundConstraintLayout roundPanel;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final EmojiAppCompatEditText messageInput;

  @NonNull
  public final ConstraintLayout composerLayout;

  @NonNull
  public final FrameLayout micFrame;

  @NonNull
  public final FrameLayout moreFrame;

  @NonNull
  public final FrameLayout emojiFrame;

  @NonNull
  public final InputAudioTextView audioHint;

  @NonNull
  public final ImageButton albumButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageButton stickerButton;

  @NonNull
  public final ImageButton voiceButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView quoteIcon;

  @NonNull
  public final LinearLayout toolsRow;

  @NonNull
  public final RelativeLayout replyBar;

  @NonNull
  public final NotFontScaleTextView counterText;

  @NonNull
  public final View separator;

  @NonNull
  public final View touchBlocker;

  /**
   * The six ViewStub fields are lazy placeholders: when a stub is inflated, Android removes it
   * from its parent and puts the inflated layout in its place. The field still points at the
   * detached stub afterwards, and a stub can be inflated only once.
   */
  @NonNull
  public final ViewStub stubVote;

  @NonNull
  public final ViewStub stubCall;

  @NonNull
  public final ViewStub stubGame;

  @NonNull
  public final ViewStub stubGift;

  @NonNull
  public final ViewStub stubRecord;

  @NonNull
  public final ViewStub stubTip;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * null-checked there. Argument order must match the call at the end of bind, because many
   * parameters share a type, such as the seven ImageButtons, and a swap would compile without
   * error.
   */
  private ChatInputBarBinding(@NonNull View rootView, @NonNull ImageTextBinding2 inputBar,
      @NonNull Barrier actionBarrier, @NonNull RoundConstraintLayout roundContainer,
      @NonNull RoundConstraintLayout roundPanel, @NonNull View dimOverlay,
      @NonNull EmojiAppCompatEditText messageInput, @NonNull ConstraintLayout composerLayout,
      @NonNull FrameLayout micFrame, @NonNull FrameLayout moreFrame,
      @NonNull FrameLayout emojiFrame, @NonNull InputAudioTextView audioHint,
      @NonNull ImageButton albumButton, @NonNull ImageButton cameraButton,
      @NonNull ImageButton emojiButton, @NonNull ImageButton moreButton,
      @NonNull ImageButton sendButton, @NonNull ImageButton stickerButton,
      @NonNull ImageButton voiceButton, @NonNull ImageView previewImage,
      @NonNull ImageView quoteIcon, @NonNull LinearLayout toolsRow,
      @NonNull RelativeLayout replyBar, @NonNull NotFontScaleTextView counterText,
      @NonNull View separator, @NonNull View touchBlocker, @NonNull ViewStub stubVote,
      @NonNull ViewStub stubCall, @NonNull ViewStub stubGame, @NonNull ViewStub stubGift,
      @NonNull ViewStub stubRecord, @NonNull ViewStub stubTip) {
    this.rootView = rootView;
    this.inputBar = inputBar;
    this.actionBarrier = actionBarrier;
    this.roundContainer = roundContainer;
    this.roundPanel = roundPanel;
    this.dimOverlay = dimOverlay;
    this.messageInput = messageInput;
    this.composerLayout = composerLayout;
    this.micFrame = micFrame;
    this.moreFrame = moreFrame;
    this.emojiFrame = emojiFrame;
    this.audioHint = audioHint;
    this.albumButton = albumButton;
    this.cameraButton = cameraButton;
    this.emojiButton = emojiButton;
    this.moreButton = moreButton;
    this.sendButton = sendButton;
    this.stickerButton = stickerButton;
    this.voiceButton = voiceButton;
    this.previewImage = previewImage;
    this.quoteIcon = quoteIcon;
    this.toolsRow = toolsRow;
    this.replyBar = replyBar;
    this.counterText = counterText;
    this.separator = separator;
    this.touchBlocker = touchBlocker;
    this.stubVote = stubVote;
    this.stubCall = stubCall;
    this.stubGame = stubGame;
    this.stubGift = stubGift;
    this.stubRecord = stubRecord;
    this.stubTip = stubTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches the descendants of
   * rootView. Its generic result is assigned straight to a typed local, so a view with the right
   * id but another class fails with ClassCastException instead of the missing-view error. Lookups
   * stop at the first null, so only the first absent view is ever reported and later ones are not
   * checked.
   */
  @NonNull
  public static ChatInputBarBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets any failed check jump past the single success return to the shared
    // error lines after it. Reaching those lines therefore always means some lookup returned null.
    missingId: {
      id = 2131361869;
      View inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }
      // Only the resulting nested binding is stored, not the raw view. Any failure raised inside
      // ImageTextBinding2.bind comes from that call itself, not from the missing-id path below.
      ImageTextBinding2 binding_inputBar = ImageTextBinding2.bind(inputBar);

      id = 2131361927;
      Barrier actionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = 2131362200;
      RoundConstraintLayout roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = 2131362223;
      RoundConstraintLayout roundPanel = ViewBindings.findChildViewById(rootView, id);
      if (roundPanel == null) {
        break missingId;
      }

      id = 2131362280;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = 2131362475;
      EmojiAppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362608;
      ConstraintLayout composerLayout = ViewBindings.findChildViewById(rootView, id);
      if (composerLayout == null) {
        break missingId;
      }

      id = 2131362609;
      FrameLayout micFrame = ViewBindings.findChildViewById(rootView, id);
      if (micFrame == null) {
        break missingId;
      }

      id = 2131362610;
      FrameLayout moreFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreFrame == null) {
        break missingId;
      }

      id = 2131362629;
      FrameLayout emojiFrame = ViewBindings.findChildViewById(rootView, id);
      if (emojiFrame == null) {
        break missingId;
      }

      id = 2131362785;
      InputAudioTextView audioHint = ViewBindings.findChildViewById(rootView, id);
      if (audioHint == null) {
        break missingId;
      }

      id = 2131362793;
      ImageButton albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = 2131362794;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = 2131362795;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = 2131362796;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131362797;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = 2131362798;
      ImageButton stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      id = 2131362799;
      ImageButton voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = 2131362886;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131363342;
      ImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteIcon == null) {
        break missingId;
      }

      id = 2131363532;
      LinearLayout toolsRow = ViewBindings.findChildViewById(rootView, id);
      if (toolsRow == null) {
        break missingId;
      }

      id = 2131363917;
      RelativeLayout replyBar = ViewBindings.findChildViewById(rootView, id);
      if (replyBar == null) {
        break missingId;
      }

      id = 2131365186;
      NotFontScaleTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131365530;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131365629;
      View touchBlocker = ViewBindings.findChildViewById(rootView, id);
      if (touchBlocker == null) {
        break missingId;
      }

      id = 2131366029;
      ViewStub stubVote = ViewBindings.findChildViewById(rootView, id);
      if (stubVote == null) {
        break missingId;
      }

      id = 2131366037;
      ViewStub stubCall = ViewBindings.findChildViewById(rootView, id);
      if (stubCall == null) {
        break missingId;
      }

      id = 2131366044;
      ViewStub stubGame = ViewBindings.findChildViewById(rootView, id);
      if (stubGame == null) {
        break missingId;
      }

      id = 2131366057;
      ViewStub stubGift = ViewBindings.findChildViewById(rootView, id);
      if (stubGift == null) {
        break missingId;
      }

      id = 2131366060;
      ViewStub stubRecord = ViewBindings.findChildViewById(rootView, id);
      if (stubRecord == null) {
        break missingId;
      }

      id = 2131366084;
      ViewStub stubTip = ViewBindings.findChildViewById(rootView, id);
      if (stubTip == null) {
        break missingId;
      }

      // Every lookup succeeded; the arguments follow the constructor's parameter order, with the
      // nested binding passed in place of the raw view that was found for it.
      return new ChatInputBarBinding(rootView, binding_inputBar, actionBarrier, roundContainer,
          roundPanel, dimOverlay, messageInput, composerLayout, micFrame, moreFrame, emojiFrame,
          audioHint, albumButton, cameraButton, emojiButton, moreButton, sendButton,
          stickerButton, voiceButton, previewImage, quoteIcon, toolsRow, replyBar, counterText,
          separator, touchBlocker, stubVote, stubCall, stubGame, stubGift, stubRecord, stubTip);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException carrying the resolved name; bind never
    // returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
