/*
 * Builds one immutable object holding typed references to every required child of a profile layout
 * rooted in a ConstraintLayout. inflate creates the tree from a layout resource and passes it to
 * bind. bind walks twenty IDs in a fixed order, each lookup nested inside the success of the one
 * before, so it either returns a binding with all twenty-one fields set or throws at the first
 * absent view. One of those children is handed to StatsTextBinding.bind, so that nested binding's
 * own lookups run partway through this walk.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;

/**
 * Typed references for a profile layout. infoSection is a nested StatsTextBinding built from the view
 * found at 2131362828, not a raw view.
 */
public final class ProfileDetailBinding3 implements ViewBinding {

    public final ShapeableImageView avatarImage;
    /**
     * Barrier, like the two Group fields, is a ConstraintLayout helper object rather than a drawn
     * child, yet bind still requires it to be found by ID or the whole binding fails.
     */
    public final Barrier barrier;
    public final TextView ageText;
    public final NotFontScaleTextView bioText;
    public final RelativeLayout bottomBar;
    public final ShapeableImageView coverImage;
    public final StatsTextBinding infoSection;
    public final TextView timeText;
    public final TextView tagText;

    /**
     * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it, and
     * every other field is a descendant found beneath it.
     */
    private final ConstraintLayout rootView;
    public final TextView statusText;
    public final ImageFilterView filterImage;
    public final ImageView badgeImage;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
     * toggling group or hiddenGroup can show or hide several of the fields below at once.
     */
    public final Group group;
    public final Group hiddenGroup;

    public final TextView heightText;

    public final ConstraintLayout leftPanel;
    public final ProgressBar loadingBar;
    public final NotFontScaleTextView nameText;
    public final ConstraintLayout rightPanel;
    public final RelativeLayout topBar;

    /**
     * The parameter order follows the lookup order in bind rather than the field declaration
     * order; the call at the end of bind must pass arguments in exactly this sequence, since many
     * neighbouring parameters share a type and a swap would still compile.
     */
    private ProfileDetailBinding3(ConstraintLayout rootView, Barrier barrier, ConstraintLayout leftPanel, ConstraintLayout rightPanel, Group group, Group hiddenGroup, StatsTextBinding infoSection, ShapeableImageView avatarImage, ShapeableImageView coverImage, ImageFilterView filterImage,
                                 ImageView badgeImage, ProgressBar loadingBar, RelativeLayout topBar, RelativeLayout bottomBar, NotFontScaleTextView nameText, TextView ageText, TextView heightText,
                                 NotFontScaleTextView bioText, TextView tagText, TextView timeText, TextView statusText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.group = group;
        this.hiddenGroup = hiddenGroup;
        this.infoSection = infoSection;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.filterImage = filterImage;
        this.badgeImage = badgeImage;
        this.loadingBar = loadingBar;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.nameText = nameText;
        this.ageText = ageText;
        this.heightText = heightText;
        this.bioText = bioText;
        this.tagText = tagText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProfileDetailBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which
        // bind casts to ConstraintLayout; when attachToParent is true, parent must be non-null for
        // the addView below.
        View root = inflater.inflate(2131558864, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileDetailBinding3 bind(View rootView) {
        // i is overwritten just before each lookup, so at the throw it holds the ID of the first
        // view that was not found, not the last ID in the list.
        int i = 2131361930;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, 2131361930);
        if (barrier != null) {
            i = 2131362120;
            ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362120);
            if (leftPanel != null) {
                i = 2131362171;
                ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362171);
                if (rightPanel != null) {
                    i = 2131362723;
                    Group group = (Group) ViewBindings.findChildViewById(rootView, 2131362723);
                    if (group != null) {
                        i = 2131362735;
                        Group hiddenGroup = (Group) ViewBindings.findChildViewById(rootView, 2131362735);
                        if (hiddenGroup != null) {
                            i = 2131362828;
                            // The view at this ID is found as a plain View and handed on whole to
                            // StatsTextBinding.bind.
                            View infoView = ViewBindings.findChildViewById(rootView, 2131362828);
                            // If the view at 2131362828 is missing, the walk stops here with i
                            // still set to that ID, and StatsTextBinding.bind is never called.
                            if (infoView != null) {
                                // Runs before avatarImage and every later lookup, so the nested
                                // binding's checks happen first; if a later lookup in this method
                                // then fails, the StatsTextBinding just built is dropped along
                                // with the other partial results.
                                StatsTextBinding infoSection = StatsTextBinding.bind(infoView);
                                i = 2131363072;
                                // Because the walk stops at the first gap, only one ID is ever
                                // reported: if avatarImage and statusText were both missing, the
                                // message names 2131363072 alone, and statusText would surface
                                // only after that is resolved.
                                ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, 2131363072);
                                if (avatarImage != null) {
                                    i = 2131363211;
                                    ShapeableImageView coverImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, 2131363211);
                                    if (coverImage != null) {
                                        i = 2131363239;
                                        ImageFilterView filterImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, 2131363239);
                                        if (filterImage != null) {
                                            i = 2131363343;
                                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131363343);
                                            if (badgeImage != null) {
                                                i = 2131363783;
                                                ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131363783);
                                                if (loadingBar != null) {
                                                    i = 2131363916;
                                                    RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363916);
                                                    if (topBar != null) {
                                                        i = 2131363927;
                                                        RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363927);
                                                        if (bottomBar != null) {
                                                            i = 2131364764;
                                                            // Cast to NotFontScaleTextView; a plain TextView at
                                                            // this ID would throw ClassCastException here,
                                                            // unlike ageText and heightText, which accept any
                                                            // TextView.
                                                            NotFontScaleTextView nameText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, 2131364764);
                                                            if (nameText != null) {
                                                                i = 2131364766;
                                                                TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, 2131364766);
                                                                if (ageText != null) {
                                                                    i = 2131364804;
                                                                    TextView heightText = (TextView) ViewBindings.findChildViewById(rootView, 2131364804);
                                                                    if (heightText != null) {
                                                                        i = 2131365011;
                                                                        NotFontScaleTextView bioText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, 2131365011);
                                                                        if (bioText != null) {
                                                                            i = 2131365013;
                                                                            TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, 2131365013);
                                                                            if (tagText != null) {
                                                                                i = 2131365060;
                                                                                TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, 2131365060);
                                                                                if (timeText != null) {
                                                                                    i = 2131365363;
                                                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, 2131365363);
                                                                                    if (statusText != null) {
                                                                                        // Reached only after all twenty lookups succeed; the
                                                                                        // root cast to ConstraintLayout throws
                                                                                        // ClassCastException if bind was given a root of
                                                                                        // another type.
                                                                                        return new ProfileDetailBinding3((ConstraintLayout) rootView, barrier, leftPanel, rightPanel, group, hiddenGroup, infoSection, avatarImage, coverImage, filterImage, badgeImage, loadingBar, topBar, bottomBar, nameText, ageText, heightText, bioText, tagText, timeText, statusText);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup in this method, never from a failure inside
        // StatsTextBinding.bind.
        String resourceName = rootView.getResources().getResourceName(i);
        // The message carries the resource name resolved above rather than the raw integer, which
        // makes the failing child identifiable in a stack trace.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
