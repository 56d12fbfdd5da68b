/*
 * Creates and binds the player_screen layout: both inflate overloads build the tree from the
 * layout resource and pass its root to bind, which casts the root and then checks for each named
 * child. The one-argument overload inflates with no parent and no attachment. Every child must
 * exist; the first absent one stops binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ExoPlayerView;

public final class PlayerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layout is the root view itself under a second name, not a separate child, so layout and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView text2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Constructor order differs from both the field order and the lookup order in bind; the call in
   * bind passes arguments by position, and the five dividers, three ImageViews and four TextViews
   * each share a type, so a swap would compile silently.
   */
  private PlayerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView image1, @NonNull TextView text1, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView text2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull FrameLayout frame, @NonNull ExoPlayerView player,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.image1 = image1;
    this.text1 = text1;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.text2 = text2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.image2 = image2;
    this.image3 = image3;
    this.frame = frame;
    this.player = player;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container; callers add it
    // to a container themselves if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when a child is also missing; the same cast is repeated when the
      // binding is built.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Text views are checked before the frame, images and player, so with playerText2 and player
      // both missing, the message names playerText2.
      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.playerText1);
      if (text1 == null) {
        id = R.id.playerText1;
        break missingId;
      }
      TextView text2 = ViewBindings.findChildViewById(rootView, R.id.playerText2);
      if (text2 == null) {
        id = R.id.playerText2;
        break missingId;
      }
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.playerFrame);
      if (frame == null) {
        id = R.id.playerFrame;
        break missingId;
      }
      ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.playerImage1);
      if (image1 == null) {
        id = R.id.playerImage1;
        break missingId;
      }
      ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.playerImage2);
      if (image2 == null) {
        id = R.id.playerImage2;
        break missingId;
      }
      ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.playerImage3);
      if (image3 == null) {
        id = R.id.playerImage3;
        break missingId;
      }
      // The generic lookup casts to ExoPlayerView at this assignment, so a view of another class
      // under this id raises ClassCastException rather than the missing-view error.
      ExoPlayerView player = ViewBindings.findChildViewById(rootView, R.id.player);
      if (player == null) {
        id = R.id.player;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.playerTitle);
      if (title == null) {
        id = R.id.playerTitle;
        break missingId;
      }
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.playerDivider1);
      if (divider1 == null) {
        id = R.id.playerDivider1;
        break missingId;
      }
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.playerDivider2);
      if (divider2 == null) {
        id = R.id.playerDivider2;
        break missingId;
      }
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.playerDivider3);
      if (divider3 == null) {
        id = R.id.playerDivider3;
        break missingId;
      }
      // divider4 is found by the shared R.id.divider rather than a playerDivider id, so the
      // message for it names divider.
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider4 == null) {
        id = R.id.divider;
        break missingId;
      }
      View divider5 = ViewBindings.findChildViewById(rootView, R.id.playerDivider5);
      if (divider5 == null) {
        id = R.id.playerDivider5;
        break missingId;
      }

      return new PlayerScreenBinding((ConstraintLayout) rootView, layout, image1, text1, divider1,
          divider2, text2, divider3, divider4, divider5, image2, image3, frame, player, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break paths reach here, with id holding the first missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
