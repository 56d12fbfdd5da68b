/*
 * Holds the root and twenty-two views of an inflated activity_party_create layout: twelve
 * TextViews, a RadioGroup, two RadioButtons, an EditText, three RangeSeekBar views, a
 * TitleBarLayout, a RecyclerView and one plain View. The inflate overloads produce the root and
 * pass it to bind. bind resolves every view by ID in the order the constructor takes them and
 * throws at the first one that is absent. Only a complete set reaches the private constructor, so
 * no public field is null once a binding exists. The root has to be a FrameLayout because bind
 * casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.RangeSeekBar;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_party_create.xml, written from the views that its callers use.
 */
public final class ActivityPartyCreateBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; it is the same view that was passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RadioGroup rgOption;

  @NonNull
  public final TextView tvFeeTip;

  /**
   * RangeSeekBar is a custom view class; this binding only finds and stores it and sets no range
   * or value on it.
   */
  @NonNull
  public final RangeSeekBar rsbPeople;

  @NonNull
  public final RangeSeekBar rsbAge;

  @NonNull
  public final TextView tvAgeTip;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final RangeSeekBar rsbDuration;

  /**
   * The field holds the EditText itself, not a snapshot of its text, so every read through it sees
   * the text present at that moment.
   */
  @NonNull
  public final EditText etBaseFee;

  @NonNull
  public final RadioButton rbOptionOne;

  @NonNull
  public final TextView clContent;

  /**
   * Typed only as View, so callers see just View methods such as setVisibility. Any subclass API
   * needs a cast, and that cast must match the element the layout actually declares.
   */
  @NonNull
  public final View groupCreate;

  @NonNull
  public final TextView tvEditTip;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvAgeTitle;

  @NonNull
  public final RadioButton rbOptionTwo;

  /**
   * If the element under fl_container is not a RecyclerView, the generic return of
   * findChildViewById is cast on assignment in bind. That throws ClassCastException rather than
   * the missing-view NullPointerException.
   */
  @NonNull
  public final RecyclerView flContainer;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already been
   * checked for null. Many parameters share the TextView type, so swapping two in the call still
   * compiles but binds fields to the wrong views.
   */
  private ActivityPartyCreateBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCategory, @NonNull TextView tvDescription, @NonNull TextView tvLocation, @NonNull TextView tvTime, @NonNull TextView tvNote, @NonNull TextView tvSave, @NonNull RadioGroup rgOption, @NonNull TextView tvFeeTip, @NonNull RangeSeekBar rsbPeople, @NonNull RangeSeekBar rsbAge, @NonNull TextView tvAgeTip, @NonNull TitleBarLayout titleBar, @NonNull RangeSeekBar rsbDuration, @NonNull EditText etBaseFee, @NonNull RadioButton rbOptionOne, @NonNull TextView clContent, @NonNull View groupCreate, @NonNull TextView tvEditTip, @NonNull TextView tvFeeTitle, @NonNull TextView tvAgeTitle, @NonNull RadioButton rbOptionTwo, @NonNull RecyclerView flContainer) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
    this.tvNote = tvNote;
    this.tvSave = tvSave;
    this.rgOption = rgOption;
    this.tvFeeTip = tvFeeTip;
    this.rsbPeople = rsbPeople;
    this.rsbAge = rsbAge;
    this.tvAgeTip = tvAgeTip;
    this.titleBar = titleBar;
    this.rsbDuration = rsbDuration;
    this.etBaseFee = etBaseFee;
    this.rbOptionOne = rbOptionOne;
    this.clContent = clContent;
    this.groupCreate = groupCreate;
    this.tvEditTip = tvEditTip;
    this.tvFeeTitle = tvFeeTitle;
    this.tvAgeTitle = tvAgeTitle;
    this.rbOptionTwo = rbOptionTwo;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens through addView below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_party_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A null result breaks out of this labeled block with id still
    // naming the view that was not found, and the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // This ID is camelCase while most here are snake_case. The R.id constant must match the
      // layout's android:id exactly, so renaming either side alone breaks compilation or the
      // lookup.
      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Example: if tv_note and tv_save are both absent, the break at tv_note is reached first, so
      // the exception names tv_note and tv_save is never looked up.
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.rg_option;
      RadioGroup rgOption = ViewBindings.findChildViewById(rootView, id);
      if (rgOption == null) {
        break missingId;
      }

      id = R.id.tv_fee_tip;
      TextView tvFeeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTip == null) {
        break missingId;
      }

      id = R.id.rsb_people;
      RangeSeekBar rsbPeople = ViewBindings.findChildViewById(rootView, id);
      if (rsbPeople == null) {
        break missingId;
      }

      id = R.id.rsb_age;
      RangeSeekBar rsbAge = ViewBindings.findChildViewById(rootView, id);
      if (rsbAge == null) {
        break missingId;
      }

      id = R.id.tv_age_tip;
      TextView tvAgeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTip == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rsb_duration;
      RangeSeekBar rsbDuration = ViewBindings.findChildViewById(rootView, id);
      if (rsbDuration == null) {
        break missingId;
      }

      id = R.id.et_base_fee;
      EditText etBaseFee = ViewBindings.findChildViewById(rootView, id);
      if (etBaseFee == null) {
        break missingId;
      }

      id = R.id.rb_option_one;
      RadioButton rbOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOptionOne == null) {
        break missingId;
      }

      id = R.id.clContent;
      TextView clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.group_create;
      View groupCreate = ViewBindings.findChildViewById(rootView, id);
      if (groupCreate == null) {
        break missingId;
      }

      id = R.id.tv_edit_tip;
      TextView tvEditTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTip == null) {
        break missingId;
      }

      id = R.id.tv_fee_title;
      TextView tvFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_age_title;
      TextView tvAgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTitle == null) {
        break missingId;
      }

      id = R.id.rb_option_two;
      RadioButton rbOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbOptionTwo == null) {
        break missingId;
      }

      id = R.id.fl_container;
      RecyclerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout,
      // even after all lookups succeed.
      return new ActivityPartyCreateBinding((FrameLayout) rootView, tvCategory, tvDescription, tvLocation, tvTime, tvNote, tvSave, rgOption, tvFeeTip, rsbPeople, rsbAge, tvAgeTip, titleBar, rsbDuration, etBaseFee, rbOptionOne, clContent, groupCreate, tvEditTip, tvFeeTitle, tvAgeTitle, rbOptionTwo, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
