/*
 * Wraps an inflated party_home view tree in one object whose final fields point at its twelve
 * child views, so callers reach them without repeated findViewById calls. Control enters through
 * inflate, which builds the tree from R.layout.party_home and passes its root to bind, or goes
 * straight to bind for a tree inflated elsewhere. bind looks up each child by resource id in a
 * fixed order and calls the private constructor only after all twelve are found; otherwise it
 * throws. An instance therefore never holds a null view, and its fields are never reassigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.party.widget.PartyDateSelectView;
import com.zendator.galnoto.party.widget.PartyRecyclerView;
import com.zendator.galnoto.views.PageLoadingStatusView;

/**
 * Binding for party_home.xml, written from the views that its callers use.
 */
public final class PartyHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to FrameLayout, so a
   * layout whose root is any other type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageLoadingStatusView pvPartyHome;

  /**
   * Typed only as View, as are ibSearch, vMyPartyBadge, ibMyParties and flCreateParty, so callers
   * must cast to use any subclass method.
   */
  @NonNull
  public final View groupTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View ibSearch;

  @NonNull
  public final SwipeRefreshLayout rfRelationship;

  @NonNull
  public final PartyRecyclerView rvPartyList;

  @NonNull
  public final PartyDateSelectView llDate;

  @NonNull
  public final View vMyPartyBadge;

  @NonNull
  public final TextView tvOpenLocation;

  @NonNull
  public final View ibMyParties;

  @NonNull
  public final View flCreateParty;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private PartyHomeBinding(@NonNull FrameLayout rootView, @NonNull PageLoadingStatusView pvPartyHome, @NonNull View groupTips, @NonNull TextView tvTips, @NonNull View ibSearch, @NonNull SwipeRefreshLayout rfRelationship, @NonNull PartyRecyclerView rvPartyList, @NonNull PartyDateSelectView llDate, @NonNull View vMyPartyBadge, @NonNull TextView tvOpenLocation, @NonNull View ibMyParties, @NonNull View flCreateParty, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.pvPartyHome = pvPartyHome;
    this.groupTips = groupTips;
    this.tvTips = tvTips;
    this.ibSearch = ibSearch;
    this.rfRelationship = rfRelationship;
    this.rvPartyList = rvPartyList;
    this.llDate = llDate;
    this.vMyPartyBadge = vMyPartyBadge;
    this.tvOpenLocation = tvOpenLocation;
    this.ibMyParties = ibMyParties;
    this.flCreateParty = flCreateParty;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater does not turn the layout_ attributes of the root
   * element into LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static PartyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds LayoutParams that match the parent's
    // type without adding the view. The addView call below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.party_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated and returns a new binding on every call; the root must
   * be a FrameLayout that contains every required id.
   */
  @NonNull
  public static PartyHomeBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a failed lookup it still names the missing
    // view when the error below is built.
    int id;
    // Labelled block: a failed lookup breaks out to the error path, while full success returns
    // from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.pv_party_home;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The first null skips every later lookup.
      PageLoadingStatusView pvPartyHome = ViewBindings.findChildViewById(rootView, id);
      if (pvPartyHome == null) {
        break missingId;
      }

      id = R.id.group_tips;
      View groupTips = ViewBindings.findChildViewById(rootView, id);
      if (groupTips == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.ib_search;
      View ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.rf_relationship;
      SwipeRefreshLayout rfRelationship = ViewBindings.findChildViewById(rootView, id);
      if (rfRelationship == null) {
        break missingId;
      }

      id = R.id.rv_party_list;
      PartyRecyclerView rvPartyList = ViewBindings.findChildViewById(rootView, id);
      if (rvPartyList == null) {
        break missingId;
      }

      id = R.id.ll_date;
      PartyDateSelectView llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.v_my_party_badge;
      View vMyPartyBadge = ViewBindings.findChildViewById(rootView, id);
      if (vMyPartyBadge == null) {
        break missingId;
      }

      id = R.id.tv_open_location;
      TextView tvOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLocation == null) {
        break missingId;
      }

      id = R.id.ib_my_parties;
      View ibMyParties = ViewBindings.findChildViewById(rootView, id);
      if (ibMyParties == null) {
        break missingId;
      }

      id = R.id.fl_create_party;
      View flCreateParty = ViewBindings.findChildViewById(rootView, id);
      if (flCreateParty == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The arguments must follow the constructor's
      // parameter order: several parameters share the type View or TextView, so a swap would still
      // compile.
      return new PartyHomeBinding((FrameLayout) rootView, pvPartyHome, groupTips, tvTips, ibSearch, rfRelationship, rvPartyList, llDate, vMyPartyBadge, tvOpenLocation, ibMyParties, flCreateParty, tvLocation);
    }
    // getResourceName returns the full resource name. For example, if only tvTips is absent, the
    // lookups for ib_search onward never run and the message ends in "id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
