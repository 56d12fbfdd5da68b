package com.zendator.galnoto.action.match;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.action.beans.ActionHistoryInfoBean;
import com.zendator.galnoto.action.beans.RecommendMatchBean;
import com.zendator.galnoto.action.listener.OnMatchHideListener;
import com.zendator.galnoto.base.mvp.MvpView;
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity;
import com.zendator.shared.data.user.ProfileBean;

import app.util2.ImageLoader;

/**
 * The match overlay of the action history page, drawn in the container that the page's view stub
 * fills: the matched user's avatar and name under a title, a button that goes on to the match page
 * (the greeting or questions) and one that closes the overlay.
 */
public class MatchPresenter {

    public interface Callback {
        /** Called when the user leaves the overlay for the match page. */
        void resetPager();
    }

    /** Runs the avatar's entry pulse; the host releases it when it is destroyed. */
    public final Controller controller = new Controller();

    private final Context context;
    private final MvpView mvpView;
    private final FrameLayout container;
    private final Callback callback;
    private final OnMatchHideListener hideListener;
    private int operation;
    private RecommendMatchBean bean;
    private ActionHistoryInfoBean info;

    public MatchPresenter(Context context, MvpView mvpView, FrameLayout container, Callback callback,
                          OnMatchHideListener hideListener) {
        this.context = context;
        this.mvpView = mvpView;
        this.container = container;
        this.callback = callback;
        this.hideListener = hideListener;
        container.findViewById(R.id.tv_action_match_chat).setOnClickListener(v -> openMatchPage());
        container.findViewById(R.id.tv_action_match_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Operations 1 and 4 count as a super match, as on the match page, whatever the bean says.
     */
    public void show(Context context, int operation, RecommendMatchBean bean, ActionHistoryInfoBean info) {
        this.operation = operation;
        this.bean = bean;
        this.info = info;
        // The page draws under the status bar: the overlay keeps its content below it.
        container.setPadding(0, mvpView.getStatusBarHeight(), 0, 0);
        boolean isSuper = bean.isSuper() || operation == 1 || operation == 4;
        ((TextView) container.findViewById(R.id.tv_action_match_title)).setText(isSuper
                ? R.string.action_history_super_like_success : R.string.action_history_match_success);
        ((TextView) container.findViewById(R.id.tv_action_match_name)).setText(info.getNameText());
        ImageView avatar = container.findViewById(R.id.iv_action_match_avatar);
        ImageLoader.INSTANCE.loadUserAvatar(avatar, context, info.getSuggestAvatar(), gender(), 0, 0);
        controller.start(avatar);
    }

    public void dismiss() {
        controller.release();
        hideListener.hideMatch();
    }

    private int gender() {
        ProfileBean profile = info.getProfile();
        return profile != null ? profile.getGender() : 1;
    }

    private void openMatchPage() {
        com.zendator.galnoto.recommend.beans.RecommendMatchBean matchBean =
                new com.zendator.galnoto.recommend.beans.RecommendMatchBean(bean.getSessionId(), bean.getMatch(),
                        bean.isSuper(), bean.getNumber(), bean.getToday(), false, false, null, null, null);
        RecommendMatchedActivity.Companion.show(context, false, false, operation, matchBean, info.getUid(),
                info.getSuggestAvatar(), gender(), true, null, null);
        dismiss();
        callback.resetPager();
    }

    public static final class Controller {
        private AnimatorSet animator;

        void start(View view) {
            release();
            animator = new AnimatorSet();
            animator.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.6f, 1.1f, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.6f, 1.1f, 1f));
            animator.setStartDelay(300);
            animator.setDuration(600);
            animator.start();
        }

        public void release() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }
}
