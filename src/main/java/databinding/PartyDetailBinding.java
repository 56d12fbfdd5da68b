/*
 * Holds typed references to the views of the party_detail layout, whose root must be a
 * ConstraintLayout. These cover the title and status bar, action icons and texts, description and
 * limit texts, organizer details, a NestedScrollView, a loading view and seven numbered sets of
 * participant views. The inflate overloads create the tree and pass it to bind, which looks up 66
 * views by ID in one fixed order. bind throws on the first ID it cannot find, naming that
 * resource. Only when all 66 are found does it call the private constructor, so no public field of
 * a returned instance is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for party_detail.xml, written from the views that its callers use.
 */
public final class PartyDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TitleBarLayout, so the layout element must be that class or a subclass; otherwise
   * the typed assignment in bind throws ClassCastException before the null check can report
   * anything.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * statusBarBackground, actionBackground and bottomActionBackground are typed as plain View, so
   * their layout elements may be of any class; callers get only View methods on them without a
   * cast of their own.
   */
  @NonNull
  public final View statusBarBackground;

  /**
   * Typed as TextView, so any TextView subclass in the layout, such as a Button, also satisfies
   * it.
   */
  @NonNull
  public final TextView planPartyText;

  @NonNull
  public final View actionBackground;

  @NonNull
  public final View bottomActionBackground;

  /**
   * The single, left and right actions each pair an ImageView icon with a TextView text; the three
   * icons share one type, as do the three texts, so their order must stay the same in the
   * constructor and in bind.
   */
  @NonNull
  public final ImageView singleActionIcon;

  @NonNull
  public final TextView singleActionText;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final TextView leftActionText;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final TextView rightActionText;

  /**
   * descriptionText, genderLimitText and ageLimitText are separate required lookups; a layout
   * lacking any one of them makes bind throw even if the others are present.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView genderLimitText;

  @NonNull
  public final TextView ageLimitText;

  /**
   * expandDescription and collapseDescription are both typed as plain View and both required, so
   * the layout must contain both IDs.
   */
  @NonNull
  public final View expandDescription;

  @NonNull
  public final View collapseDescription;

  @NonNull
  public final TextView stateText;

  /**
   * Typed as plain View; the organizer avatar, name, age and job views are looked up from the root
   * like every other view, not from within this layout, so bind does not require them to sit
   * inside it.
   */
  @NonNull
  public final View organizerLayout;

  @NonNull
  public final TextView locationText;

  /**
   * Declared as the androidx NestedScrollView, so a plain ScrollView element in the layout would
   * not satisfy it and would make bind throw ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested ConstraintLayout distinct from rootView; it is found by its own ID, so its class in
   * the layout must also be ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout bottomActionLayout;

  /**
   * Uses the same R.id.loading_view constant and the same PageLoadingStatusView class as
   * MyPartyBinding.loadingView, so a change to that ID or class affects both bindings.
   */
  @NonNull
  public final PageLoadingStatusView loadingView;

  /**
   * partyCover and partyTypeIcon are ImageViews, while partyTypeText, priceText and timeText are
   * TextViews; each declared type must match its layout element.
   */
  @NonNull
  public final ImageView partyCover;

  @NonNull
  public final TextView partyTypeText;

  @NonNull
  public final ImageView partyTypeIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  /**
   * organizerAvatar is the only ImageView among the four organizer fields; organizerName,
   * organizerAge and organizerJob are TextViews.
   */
  @NonNull
  public final ImageView organizerAvatar;

  @NonNull
  public final TextView organizerName;

  @NonNull
  public final TextView organizerAge;

  @NonNull
  public final TextView organizerJob;

  /**
   * participantLayout1 to participantLayout7 are seven separate ConstraintLayout fields rather
   * than an array, so code that handles them by index must list them itself; each digit suffix
   * matches the avatar, gender, age and add fields with the same digit.
   */
  @NonNull
  public final ConstraintLayout participantLayout1;

  @NonNull
  public final ConstraintLayout participantLayout2;

  @NonNull
  public final ConstraintLayout participantLayout3;

  @NonNull
  public final ConstraintLayout participantLayout4;

  @NonNull
  public final ConstraintLayout participantLayout5;

  @NonNull
  public final ConstraintLayout participantLayout6;

  @NonNull
  public final ConstraintLayout participantLayout7;

  /**
   * Seven ImageView avatar fields; because they share one type with the gender and add fields, a
   * swapped argument among these 21 ImageViews would compile and bind the wrong view.
   */
  @NonNull
  public final ImageView participantAvatar1;

  @NonNull
  public final ImageView participantAvatar2;

  @NonNull
  public final ImageView participantAvatar3;

  @NonNull
  public final ImageView participantAvatar4;

  @NonNull
  public final ImageView participantAvatar5;

  @NonNull
  public final ImageView participantAvatar6;

  @NonNull
  public final ImageView participantAvatar7;

  /**
   * The gender fields are ImageViews, not TextViews, so the layout must declare image elements for
   * participant_gender1 to participant_gender7.
   */
  @NonNull
  public final ImageView participantGender1;

  @NonNull
  public final ImageView participantGender2;

  @NonNull
  public final ImageView participantGender3;

  @NonNull
  public final ImageView participantGender4;

  @NonNull
  public final ImageView participantGender5;

  @NonNull
  public final ImageView participantGender6;

  @NonNull
  public final ImageView participantGender7;

  /**
   * The seven age fields are TextViews; bind requires each of participant_age1 to
   * participant_age7.
   */
  @NonNull
  public final TextView participantAge1;

  @NonNull
  public final TextView participantAge2;

  @NonNull
  public final TextView participantAge3;

  @NonNull
  public final TextView participantAge4;

  @NonNull
  public final TextView participantAge5;

  @NonNull
  public final TextView participantAge6;

  @NonNull
  public final TextView participantAge7;

  /**
   * The seven add fields are ImageViews and come last in both the constructor and bind, after all
   * the age fields.
   */
  @NonNull
  public final ImageView participantAdd1;

  @NonNull
  public final ImageView participantAdd2;

  @NonNull
  public final ImageView participantAdd3;

  @NonNull
  public final ImageView participantAdd4;

  @NonNull
  public final ImageView participantAdd5;

  @NonNull
  public final ImageView participantAdd6;

  @NonNull
  public final ImageView participantAdd7;

  /**
   * Private, so instances come only from bind; its 67 parameters must stay in the order bind
   * passes them, since many share a type and a misplaced argument would compile and silently bind
   * the wrong view.
   */
  private PartyDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarLayout titleBar, @NonNull View statusBarBackground, @NonNull TextView planPartyText, @NonNull View actionBackground, @NonNull View bottomActionBackground, @NonNull ImageView singleActionIcon, @NonNull TextView singleActionText, @NonNull ImageView leftActionIcon, @NonNull TextView leftActionText, @NonNull ImageView rightActionIcon, @NonNull TextView rightActionText, @NonNull TextView descriptionText, @NonNull TextView genderLimitText, @NonNull TextView ageLimitText, @NonNull View expandDescription, @NonNull View collapseDescription, @NonNull TextView stateText, @NonNull View organizerLayout, @NonNull TextView locationText, @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout bottomActionLayout, @NonNull PageLoadingStatusView loadingView, @NonNull ImageView partyCover, @NonNull TextView partyTypeText, @NonNull ImageView partyTypeIcon, @NonNull TextView priceText, @NonNull TextView timeText, @NonNull ImageView organizerAvatar, @NonNull TextView organizerName, @NonNull TextView organizerAge, @NonNull TextView organizerJob, @NonNull ConstraintLayout participantLayout1, @NonNull ConstraintLayout participantLayout2, @NonNull ConstraintLayout participantLayout3, @NonNull ConstraintLayout participantLayout4, @NonNull ConstraintLayout participantLayout5, @NonNull ConstraintLayout participantLayout6, @NonNull ConstraintLayout participantLayout7, @NonNull ImageView participantAvatar1, @NonNull ImageView participantAvatar2, @NonNull ImageView participantAvatar3, @NonNull ImageView participantAvatar4, @NonNull ImageView participantAvatar5, @NonNull ImageView participantAvatar6, @NonNull ImageView participantAvatar7, @NonNull ImageView participantGender1, @NonNull ImageView participantGender2, @NonNull ImageView participantGender3, @NonNull ImageView participantGender4, @NonNull ImageView participantGender5, @NonNull ImageView participantGender6, @NonNull ImageView participantGender7, @NonNull TextView participantAge1, @NonNull TextView participantAge2, @NonNull TextView participantAge3, @NonNull TextView participantAge4, @NonNull TextView participantAge5, @NonNull TextView participantAge6, @NonNull TextView participantAge7, @NonNull ImageView participantAdd1, @NonNull ImageView participantAdd2, @NonNull ImageView participantAdd3, @NonNull ImageView participantAdd4, @NonNull ImageView participantAdd5, @NonNull ImageView participantAdd6, @NonNull ImageView participantAdd7) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.statusBarBackground = statusBarBackground;
    this.planPartyText = planPartyText;
    this.actionBackground = actionBackground;
    this.bottomActionBackground = bottomActionBackground;
    this.singleActionIcon = singleActionIcon;
    this.singleActionText = singleActionText;
    this.leftActionIcon = leftActionIcon;
    this.leftActionText = leftActionText;
    this.rightActionIcon = rightActionIcon;
    this.rightActionText = rightActionText;
    this.descriptionText = descriptionText;
    this.genderLimitText = genderLimitText;
    this.ageLimitText = ageLimitText;
    this.expandDescription = expandDescription;
    this.collapseDescription = collapseDescription;
    this.stateText = stateText;
    this.organizerLayout = organizerLayout;
    this.locationText = locationText;
    this.scrollView = scrollView;
    this.bottomActionLayout = bottomActionLayout;
    this.loadingView = loadingView;
    this.partyCover = partyCover;
    this.partyTypeText = partyTypeText;
    this.partyTypeIcon = partyTypeIcon;
    this.priceText = priceText;
    this.timeText = timeText;
    this.organizerAvatar = organizerAvatar;
    this.organizerName = organizerName;
    this.organizerAge = organizerAge;
    this.organizerJob = organizerJob;
    this.participantLayout1 = participantLayout1;
    this.participantLayout2 = participantLayout2;
    this.participantLayout3 = participantLayout3;
    this.participantLayout4 = participantLayout4;
    this.participantLayout5 = participantLayout5;
    this.participantLayout6 = participantLayout6;
    this.participantLayout7 = participantLayout7;
    this.participantAvatar1 = participantAvatar1;
    this.participantAvatar2 = participantAvatar2;
    this.participantAvatar3 = participantAvatar3;
    this.participantAvatar4 = participantAvatar4;
    this.participantAvatar5 = participantAvatar5;
    this.participantAvatar6 = participantAvatar6;
    this.participantAvatar7 = participantAvatar7;
    this.participantGender1 = participantGender1;
    this.participantGender2 = participantGender2;
    this.participantGender3 = participantGender3;
    this.participantGender4 = participantGender4;
    this.participantGender5 = participantGender5;
    this.participantGender6 = participantGender6;
    this.participantGender7 = participantGender7;
    this.participantAge1 = participantAge1;
    this.participantAge2 = participantAge2;
    this.participantAge3 = participantAge3;
    this.participantAge4 = participantAge4;
    this.participantAge5 = participantAge5;
    this.participantAge6 = participantAge6;
    this.participantAge7 = participantAge7;
    this.participantAdd1 = participantAdd1;
    this.participantAdd2 = participantAdd2;
    this.participantAdd3 = participantAdd3;
    this.participantAdd4 = participantAdd4;
    this.participantAdd5 = participantAdd5;
    this.participantAdd6 = participantAdd6;
    this.participantAdd7 = participantAdd7;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the root as ConstraintLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false so the call returns the layout root rather than parent, while
    // parent still supplies layout parameters; addView then attaches the root and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.party_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, and any null result breaks out of this
    // block; code after the block therefore sees the ID of the first view not found, and no later
    // lookups run.
    missingId: {
      // The lookup result is typed by the variable it is assigned to, so a found view of the wrong
      // class throws ClassCastException here instead of reaching the null check.
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.plan_party_text;
      TextView planPartyText = ViewBindings.findChildViewById(rootView, id);
      if (planPartyText == null) {
        break missingId;
      }

      id = R.id.action_background;
      View actionBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionBackground == null) {
        break missingId;
      }

      id = R.id.bottom_action_background;
      View bottomActionBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionBackground == null) {
        break missingId;
      }

      // The action lookups run single, then left, then right, icon before text; the first of these
      // six that is missing is the one reported.
      id = R.id.single_action_icon;
      ImageView singleActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleActionIcon == null) {
        break missingId;
      }

      id = R.id.single_action_text;
      TextView singleActionText = ViewBindings.findChildViewById(rootView, id);
      if (singleActionText == null) {
        break missingId;
      }

      id = R.id.left_action_icon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.left_action_text;
      TextView leftActionText = ViewBindings.findChildViewById(rootView, id);
      if (leftActionText == null) {
        break missingId;
      }

      id = R.id.right_action_icon;
      ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = R.id.right_action_text;
      TextView rightActionText = ViewBindings.findChildViewById(rootView, id);
      if (rightActionText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.gender_limit_text;
      TextView genderLimitText = ViewBindings.findChildViewById(rootView, id);
      if (genderLimitText == null) {
        break missingId;
      }

      id = R.id.age_limit_text;
      TextView ageLimitText = ViewBindings.findChildViewById(rootView, id);
      if (ageLimitText == null) {
        break missingId;
      }

      // Both description views are checked here, expand first; a layout with only
      // collapse_description fails on expand_description.
      id = R.id.expand_description;
      View expandDescription = ViewBindings.findChildViewById(rootView, id);
      if (expandDescription == null) {
        break missingId;
      }

      id = R.id.collapse_description;
      View collapseDescription = ViewBindings.findChildViewById(rootView, id);
      if (collapseDescription == null) {
        break missingId;
      }

      id = R.id.state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.organizer_layout;
      View organizerLayout = ViewBindings.findChildViewById(rootView, id);
      if (organizerLayout == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The scroll view and the bottom action layout are searched from the root like the rest, so
      // views nested inside them are still found by their own IDs in later lookups.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      ConstraintLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.party_cover;
      ImageView partyCover = ViewBindings.findChildViewById(rootView, id);
      if (partyCover == null) {
        break missingId;
      }

      id = R.id.party_type_text;
      TextView partyTypeText = ViewBindings.findChildViewById(rootView, id);
      if (partyTypeText == null) {
        break missingId;
      }

      id = R.id.party_type_icon;
      ImageView partyTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (partyTypeIcon == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The organizer lookups run avatar, name, age, job; for example, if organizer_name and
      // organizer_job are both absent, only organizer_name is reported.
      id = R.id.organizer_avatar;
      ImageView organizerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (organizerAvatar == null) {
        break missingId;
      }

      id = R.id.organizer_name;
      TextView organizerName = ViewBindings.findChildViewById(rootView, id);
      if (organizerName == null) {
        break missingId;
      }

      id = R.id.organizer_age;
      TextView organizerAge = ViewBindings.findChildViewById(rootView, id);
      if (organizerAge == null) {
        break missingId;
      }

      id = R.id.organizer_job;
      TextView organizerJob = ViewBindings.findChildViewById(rootView, id);
      if (organizerJob == null) {
        break missingId;
      }

      // Participant lookups go by kind, not by number: all seven layouts, then seven avatars,
      // genders, ages and adds. A layout missing both participant_layout7 and participant_avatar1
      // therefore reports participant_layout7, even though avatar1 belongs to a lower-numbered
      // set.
      id = R.id.participant_layout1;
      ConstraintLayout participantLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout1 == null) {
        break missingId;
      }

      id = R.id.participant_layout2;
      ConstraintLayout participantLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout2 == null) {
        break missingId;
      }

      id = R.id.participant_layout3;
      ConstraintLayout participantLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout3 == null) {
        break missingId;
      }

      id = R.id.participant_layout4;
      ConstraintLayout participantLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout4 == null) {
        break missingId;
      }

      id = R.id.participant_layout5;
      ConstraintLayout participantLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout5 == null) {
        break missingId;
      }

      id = R.id.participant_layout6;
      ConstraintLayout participantLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout6 == null) {
        break missingId;
      }

      id = R.id.participant_layout7;
      ConstraintLayout participantLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (participantLayout7 == null) {
        break missingId;
      }

      // Avatar lookups begin only after all seven participant layouts have been found.
      id = R.id.participant_avatar1;
      ImageView participantAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar1 == null) {
        break missingId;
      }

      id = R.id.participant_avatar2;
      ImageView participantAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar2 == null) {
        break missingId;
      }

      id = R.id.participant_avatar3;
      ImageView participantAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar3 == null) {
        break missingId;
      }

      id = R.id.participant_avatar4;
      ImageView participantAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar4 == null) {
        break missingId;
      }

      id = R.id.participant_avatar5;
      ImageView participantAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar5 == null) {
        break missingId;
      }

      id = R.id.participant_avatar6;
      ImageView participantAvatar6 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar6 == null) {
        break missingId;
      }

      id = R.id.participant_avatar7;
      ImageView participantAvatar7 = ViewBindings.findChildViewById(rootView, id);
      if (participantAvatar7 == null) {
        break missingId;
      }

      // Gender lookups follow the seventh avatar, and each result must be an ImageView.
      id = R.id.participant_gender1;
      ImageView participantGender1 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender1 == null) {
        break missingId;
      }

      id = R.id.participant_gender2;
      ImageView participantGender2 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender2 == null) {
        break missingId;
      }

      id = R.id.participant_gender3;
      ImageView participantGender3 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender3 == null) {
        break missingId;
      }

      id = R.id.participant_gender4;
      ImageView participantGender4 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender4 == null) {
        break missingId;
      }

      id = R.id.participant_gender5;
      ImageView participantGender5 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender5 == null) {
        break missingId;
      }

      id = R.id.participant_gender6;
      ImageView participantGender6 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender6 == null) {
        break missingId;
      }

      id = R.id.participant_gender7;
      ImageView participantGender7 = ViewBindings.findChildViewById(rootView, id);
      if (participantGender7 == null) {
        break missingId;
      }

      // Age lookups expect TextViews; an image element under one of these IDs throws
      // ClassCastException at the assignment.
      id = R.id.participant_age1;
      TextView participantAge1 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge1 == null) {
        break missingId;
      }

      id = R.id.participant_age2;
      TextView participantAge2 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge2 == null) {
        break missingId;
      }

      id = R.id.participant_age3;
      TextView participantAge3 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge3 == null) {
        break missingId;
      }

      id = R.id.participant_age4;
      TextView participantAge4 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge4 == null) {
        break missingId;
      }

      id = R.id.participant_age5;
      TextView participantAge5 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge5 == null) {
        break missingId;
      }

      id = R.id.participant_age6;
      TextView participantAge6 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge6 == null) {
        break missingId;
      }

      id = R.id.participant_age7;
      TextView participantAge7 = ViewBindings.findChildViewById(rootView, id);
      if (participantAge7 == null) {
        break missingId;
      }

      // The add lookups are the last checks; once participant_add7 is found, every required view
      // has been resolved.
      id = R.id.participant_add1;
      ImageView participantAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd1 == null) {
        break missingId;
      }

      id = R.id.participant_add2;
      ImageView participantAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd2 == null) {
        break missingId;
      }

      id = R.id.participant_add3;
      ImageView participantAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd3 == null) {
        break missingId;
      }

      id = R.id.participant_add4;
      ImageView participantAdd4 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd4 == null) {
        break missingId;
      }

      id = R.id.participant_add5;
      ImageView participantAdd5 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd5 == null) {
        break missingId;
      }

      id = R.id.participant_add6;
      ImageView participantAdd6 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd6 == null) {
        break missingId;
      }

      id = R.id.participant_add7;
      ImageView participantAdd7 = ViewBindings.findChildViewById(rootView, id);
      if (participantAdd7 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new PartyDetailBinding((ConstraintLayout) rootView, titleBar, statusBarBackground, planPartyText, actionBackground, bottomActionBackground, singleActionIcon, singleActionText, leftActionIcon, leftActionText, rightActionIcon, rightActionText, descriptionText, genderLimitText, ageLimitText, expandDescription, collapseDescription, stateText, organizerLayout, locationText, scrollView, bottomActionLayout, loadingView, partyCover, partyTypeText, partyTypeIcon, priceText, timeText, organizerAvatar, organizerName, organizerAge, organizerJob, participantLayout1, participantLayout2, participantLayout3, participantLayout4, participantLayout5, participantLayout6, participantLayout7, participantAvatar1, participantAvatar2, participantAvatar3, participantAvatar4, participantAvatar5, participantAvatar6, participantAvatar7, participantGender1, participantGender2, participantGender3, participantGender4, participantGender5, participantGender6, participantGender7, participantAge1, participantAge2, participantAge3, participantAge4, participantAge5, participantAge6, participantAge7, participantAdd1, participantAdd2, participantAdd3, participantAdd4, participantAdd5, participantAdd6, participantAdd7);
    }
    // getResourceName converts the numeric id left by the failed lookup into its resource name, so
    // the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
