/*
 * Gives typed access to the six ViewStubs of the message_title_bar layout, whose root must be a
 * FrameLayout. Both inflate overloads build the tree and pass it to bind. bind looks up each stub
 * by ID in a fixed order and throws at the first one it cannot find, naming that resource. When
 * all six are found it calls the private constructor, so an instance always holds every stub.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for message_title_bar.xml, written from the views that its callers use.
 */
public final class MessageTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ViewStub.inflate removes a stub from its parent, so this field and the other stub fields keep
   * pointing at a detached stub afterwards, and calling inflate on the same stub a second time
   * fails.
   */
  @NonNull
  public final ViewStub friendStub;

  @NonNull
  public final ViewStub flashStub;

  @NonNull
  public final ViewStub groupStub;

  @NonNull
  public final ViewStub teamStub;

  @NonNull
  public final ViewStub pelnoVelStub;

  @NonNull
  public final ViewStub simpleStub;

  private MessageTitleBarBinding(@NonNull FrameLayout rootView, @NonNull ViewStub friendStub, @NonNull ViewStub flashStub, @NonNull ViewStub groupStub, @NonNull ViewStub teamStub, @NonNull ViewStub pelnoVelStub, @NonNull ViewStub simpleStub) {
    this.rootView = rootView;
    this.friendStub = friendStub;
    this.flashStub = flashStub;
    this.groupStub = groupStub;
    this.teamStub = teamStub;
    this.pelnoVelStub = pelnoVelStub;
    this.simpleStub = simpleStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and the caller must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than parent, while
    // parent still supplies layout parameters; parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.message_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first ID not found: if
    // friend_stub is present but flash_stub is not, the message names flash_stub and the remaining
    // four stubs are never searched.
    missingId: {
      id = R.id.friend_stub;
      ViewStub friendStub = ViewBindings.findChildViewById(rootView, id);
      if (friendStub == null) {
        break missingId;
      }

      id = R.id.flash_stub;
      ViewStub flashStub = ViewBindings.findChildViewById(rootView, id);
      if (flashStub == null) {
        break missingId;
      }

      id = R.id.group_stub;
      ViewStub groupStub = ViewBindings.findChildViewById(rootView, id);
      if (groupStub == null) {
        break missingId;
      }

      id = R.id.team_stub;
      ViewStub teamStub = ViewBindings.findChildViewById(rootView, id);
      if (teamStub == null) {
        break missingId;
      }

      id = R.id.pelno_vel_stub;
      ViewStub pelnoVelStub = ViewBindings.findChildViewById(rootView, id);
      if (pelnoVelStub == null) {
        break missingId;
      }

      id = R.id.simple_stub;
      ViewStub simpleStub = ViewBindings.findChildViewById(rootView, id);
      if (simpleStub == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new MessageTitleBarBinding((FrameLayout) rootView, friendStub, flashStub, groupStub, teamStub, pelnoVelStub, simpleStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
