/*
 * A view binding for the voice message row. inflate inflates layout audio_message and hands the
 * root to bind, which finds each of the 25 named views under it by id, binds the included header
 * through StatsTextBinding, and passes them all with the root to the private constructor. Each
 * lookup fails at once, so a binding either holds every view or is never made, and callers read
 * the public final fields instead of searching the view tree. A field with no matching id in the
 * layout makes bind throw at run time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Views of one voice message row (layout audio_message): the received side on the left, the sent
 * side on the right, each with its transcript area, and the receipt header.
 */
public final class AudioMessageViewHolder implements ViewBinding {
    /**
     * The root that bind was given, cast to ConstraintLayout; getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a view but the binding of the included header, so its own views are reached through it,
     * and header.getRoot() is the header itself.
     */
    @NonNull
    public final StatsTextBinding header;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final View carefulReadDot;
    @NonNull
    public final View leftBubble;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView receivedDuration;
    @NonNull
    public final View receivedGroup;
    @NonNull
    public final View receivedLoading;
    @NonNull
    public final View receivedLongClickView;
    @NonNull
    public final ImageView receivedPlayIcon;
    @NonNull
    public final TextView receivedText;
    @NonNull
    public final View receivedTextArea;
    @NonNull
    public final View receivedTextFooter;
    @NonNull
    public final View resendView;
    @NonNull
    public final View rightBubble;
    @NonNull
    public final ProgressBar sendProgress;
    @NonNull
    public final ImageView sendStatusIcon;
    @NonNull
    public final TextView sentDuration;
    @NonNull
    public final View sentLoading;
    @NonNull
    public final ImageView sentPlayIcon;
    @NonNull
    public final TextView sentText;
    @NonNull
    public final View sentTextArea;
    @NonNull
    public final View sentTextFooter;
    @NonNull
    public final View sentVoiceExtras;
    @NonNull
    public final TextView timeView;

    /**
     * Private: bind is the only place that makes instances, and it does so only after every
     * argument has been found; the parameter order must match the call at the end of bind.
     */
    private AudioMessageViewHolder(@NonNull ConstraintLayout rootView, @NonNull StatsTextBinding header, @NonNull ImageView avatar, @NonNull View carefulReadDot, @NonNull View leftBubble, @NonNull TextView nameView, @NonNull TextView receivedDuration, @NonNull View receivedGroup, @NonNull View receivedLoading, @NonNull View receivedLongClickView, @NonNull ImageView receivedPlayIcon, @NonNull TextView receivedText, @NonNull View receivedTextArea, @NonNull View receivedTextFooter, @NonNull View resendView, @NonNull View rightBubble, @NonNull ProgressBar sendProgress, @NonNull ImageView sendStatusIcon, @NonNull TextView sentDuration, @NonNull View sentLoading, @NonNull ImageView sentPlayIcon, @NonNull TextView sentText, @NonNull View sentTextArea, @NonNull View sentTextFooter, @NonNull View sentVoiceExtras, @NonNull TextView timeView) {
        this.rootView = rootView;
        this.header = header;
        this.avatar = avatar;
        this.carefulReadDot = carefulReadDot;
        this.leftBubble = leftBubble;
        this.nameView = nameView;
        this.receivedDuration = receivedDuration;
        this.receivedGroup = receivedGroup;
        this.receivedLoading = receivedLoading;
        this.receivedLongClickView = receivedLongClickView;
        this.receivedPlayIcon = receivedPlayIcon;
        this.receivedText = receivedText;
        this.receivedTextArea = receivedTextArea;
        this.receivedTextFooter = receivedTextFooter;
        this.resendView = resendView;
        this.rightBubble = rightBubble;
        this.sendProgress = sendProgress;
        this.sendStatusIcon = sendStatusIcon;
        this.sentDuration = sentDuration;
        this.sentLoading = sentLoading;
        this.sentPlayIcon = sentPlayIcon;
        this.sentText = sentText;
        this.sentTextArea = sentTextArea;
        this.sentTextFooter = sentTextFooter;
        this.sentVoiceExtras = sentVoiceExtras;
        this.timeView = timeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies the root's layout params; if attachToParent is true it must not be null,
     * since addView is called on it.
     */
    @NonNull
    public static AudioMessageViewHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the root afterwards keeps the returned view the row's
        // own root in both cases, which bind needs.
        View root = inflater.inflate(R.layout.audio_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first view that the row lacks.
     */
    @NonNull
    public static AudioMessageViewHolder bind(@NonNull View rootView) {
        // id is reassigned before each lookup, and missing reads the id of the lookup that
        // returned null.
        int id = R.id.audio_message_header;
        // Only views below rootView are searched, not rootView itself.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw missing(rootView, id);
        }
        // The header's own children are looked up by StatsTextBinding.bind on the included root,
        // not here.
        StatsTextBinding header = StatsTextBinding.bind(headerView);
        id = R.id.audio_message_avatar;
        // The result is cast to the declared type at this assignment, so a view with this id but
        // of another class throws ClassCastException here rather than returning null; the same
        // holds for every typed lookup below.
        ImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_careful_read_dot;
        View carefulReadDot = ViewBindings.findChildViewById(rootView, id);
        if (carefulReadDot == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_left_bubble;
        View leftBubble = ViewBindings.findChildViewById(rootView, id);
        if (leftBubble == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_name;
        TextView nameView = ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_duration;
        TextView receivedDuration = ViewBindings.findChildViewById(rootView, id);
        if (receivedDuration == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_group;
        View receivedGroup = ViewBindings.findChildViewById(rootView, id);
        if (receivedGroup == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_loading;
        View receivedLoading = ViewBindings.findChildViewById(rootView, id);
        if (receivedLoading == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_long_click;
        // The id and the field name differ here (received_long_click gives receivedLongClickView),
        // as they also do for resend, send_status and name; keep both in step when renaming.
        View receivedLongClickView = ViewBindings.findChildViewById(rootView, id);
        if (receivedLongClickView == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_play_icon;
        ImageView receivedPlayIcon = ViewBindings.findChildViewById(rootView, id);
        if (receivedPlayIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_text;
        TextView receivedText = ViewBindings.findChildViewById(rootView, id);
        if (receivedText == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_text_area;
        View receivedTextArea = ViewBindings.findChildViewById(rootView, id);
        if (receivedTextArea == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_received_text_footer;
        View receivedTextFooter = ViewBindings.findChildViewById(rootView, id);
        if (receivedTextFooter == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_resend;
        View resendView = ViewBindings.findChildViewById(rootView, id);
        if (resendView == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_right_bubble;
        View rightBubble = ViewBindings.findChildViewById(rootView, id);
        if (rightBubble == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_send_progress;
        ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
        if (sendProgress == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_send_status;
        ImageView sendStatusIcon = ViewBindings.findChildViewById(rootView, id);
        if (sendStatusIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_duration;
        TextView sentDuration = ViewBindings.findChildViewById(rootView, id);
        if (sentDuration == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_loading;
        View sentLoading = ViewBindings.findChildViewById(rootView, id);
        if (sentLoading == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_play_icon;
        ImageView sentPlayIcon = ViewBindings.findChildViewById(rootView, id);
        if (sentPlayIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_text;
        TextView sentText = ViewBindings.findChildViewById(rootView, id);
        if (sentText == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_text_area;
        View sentTextArea = ViewBindings.findChildViewById(rootView, id);
        if (sentTextArea == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_text_footer;
        View sentTextFooter = ViewBindings.findChildViewById(rootView, id);
        if (sentTextFooter == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_sent_voice_extras;
        View sentVoiceExtras = ViewBindings.findChildViewById(rootView, id);
        if (sentVoiceExtras == null) {
            throw missing(rootView, id);
        }
        id = R.id.audio_message_time;
        TextView timeView = ViewBindings.findChildViewById(rootView, id);
        if (timeView == null) {
            throw missing(rootView, id);
        }
        // The cast is the last step, so a root that is not a ConstraintLayout throws
        // ClassCastException only after every child was found; the arguments follow the
        // constructor's order.
        return new AudioMessageViewHolder((ConstraintLayout) rootView, header, avatar, carefulReadDot, leftBubble, nameView, receivedDuration, receivedGroup, receivedLoading, receivedLongClickView, receivedPlayIcon, receivedText, receivedTextArea, receivedTextFooter, resendView, rightBubble, sendProgress, sendStatusIcon, sentDuration, sentLoading, sentPlayIcon, sentText, sentTextArea, sentTextFooter, sentVoiceExtras, timeView);
    }

    /**
     * Builds the exception rather than throwing it, so each caller writes throw missing(...) and
     * the compiler sees that branch end; the message carries the full resource name, in
     * package:type/entry form, from the root's Resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
