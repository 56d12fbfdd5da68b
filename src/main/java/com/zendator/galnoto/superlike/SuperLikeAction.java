/*
 * Each instance serves one target user and one host: either a base view with an activity-result
 * listener, or a PlayerView with a result host. Setters configure it before execute, start or send
 * runs it. execute asks SuperLikeSendFlowResolver for the next step from the super likes left, two
 * ABTestKit flags, the first-send guide state and the remembered quiet choice. That step leads to
 * a purchase page or toast, a quiet-or-public sheet, a message sheet, or a direct request. The
 * private send picks one of three request calls by pid and type, refreshes the cached super-like
 * count on success, and reports a Result to the stored callback before onFinish.
 */
package com.zendator.galnoto.superlike;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.framework.data.pay.VipPurchaseSource;
import com.zendator.framework.utils.StringUtils;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.BottomViewContract;
import com.zendator.galnoto.base.mvp.IBaseView;
import com.zendator.galnoto.base.mvp.IBottomView;
import com.zendator.galnoto.http.HttpCallback;
import com.zendator.galnoto.http.HttpListener;
import com.zendator.galnoto.http.api.recommend.RecommendCtrlSuperApi;
import com.zendator.galnoto.kit.ABTestKit;
import com.zendator.galnoto.pay.activity.VipPurchaseActivity;
import com.zendator.galnoto.recommend.beans.RecommendMatchBean;
import com.zendator.galnoto.recommend.widget.RecommendBottomViewProvider;
import com.zendator.shared.data.pay.SuperLike;

import androidx.activity.result.ActivityResultLauncher;
import app.player.PlayerView;
import app.recommend.nav.RecommendNavigator;

/**
 * Sends one super like to a user, and keeps the count left from the answer. Without super likes
 * left it sends nothing and gives the answer that the profile page gives the server's 1004 for none
 * left: a super VIP is told, others are offered the VIP. Otherwise the user's choices lead the way
 * (SuperLikeSendFlowResolver): quiet or public, then a message, which is written on the super
 * message screen and comes back through handleResult.
 */
public class SuperLikeAction {

    /**
     * A successful send's report: the server's bean, whether it went quietly, and the message
     * sent, which is null for a quiet send.
     */
    public static class Result {
        private final RecommendMatchBean recommendMatchBean;
        private final boolean hide;
        private final String comment;

        public Result(RecommendMatchBean recommendMatchBean, boolean hide, String comment) {
            this.recommendMatchBean = recommendMatchBean;
            this.hide = hide;
            this.comment = comment;
        }

        public RecommendMatchBean getRecommendMatchBean() {
            return recommendMatchBean;
        }

        public boolean getHide() {
            return hide;
        }

        public String getComment() {
            return comment;
        }
    }

    /** Told just before the request goes out; the callers implement one of the three names. */
    public interface NetListener {
        /**
         * The defaults chain beforeRequest to onRequestStart to onRequest, so an override of any
         * one of them is reached from the single beforeRequest call in send. Overriding an earlier
         * one without calling on ends the chain there.
         */
        default void beforeRequest() {
            onRequestStart();
        }

        default void onRequestStart() {
            onRequest();
        }

        default void onRequest() {
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private final String uid;
    private final String name;
    private final String avatar;
    private final int gender;
    private final String from;
    private final int type;
    /**
     * Held as Object because the two constructors take different host types; context(), the
     * progress display and the sheet helpers choose what to do by instanceof checks on it.
     */
    private final Object baseView;
    /**
     * Exactly one of these two is set, by the matching constructor; launcher() asks resultListener
     * first.
     */
    private final ISuperLikeActivityResultListener resultListener;
    private final SuperLikeResultHost resultHost;

    private NetListener netListener;
    private OnFinishListener onFinishListener;
    /**
     * Set by execute and cleared by onDestroy; while it is null, a request's answer reaches no
     * callback and onFinish is not called.
     */
    private HttpCallback<Object> listener;
    private boolean regret;
    private boolean face;
    private String pid;
    /**
     * true by default; disableLoading turns off the progress shown around the request.
     */
    private boolean loading = true;
    private boolean show;
    /**
     * Passed to requestLiked and request, but not to requestPost; it stays 500 unless setDelay
     * changes it.
     */
    private long delay = 500L;
    private boolean hidden;
    /**
     * The sheet this action last showed, or null; isMessageDialogShowing and handleResult read it.
     */
    private View bottomView;

    public SuperLikeAction(String uid, String name, String avatar, int gender, String from, int type,
                           IBaseView baseView, ISuperLikeActivityResultListener resultListener) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.from = from;
        this.type = type;
        this.baseView = baseView;
        this.resultListener = resultListener;
        this.resultHost = null;
    }

    public SuperLikeAction(String uid, String name, String avatar, int gender, String from, int type,
                           PlayerView baseView, SuperLikeResultHost resultHost) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.from = from;
        this.type = type;
        this.baseView = baseView;
        this.resultListener = null;
        this.resultHost = resultHost;
    }

    public NetListener getNetListener() {
        return netListener;
    }

    public void setNetListener(NetListener netListener) {
        this.netListener = netListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public boolean isRegret() {
        return regret;
    }

    public void setRegret(boolean regret) {
        this.regret = regret;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /** The caller has made its own VIP check; the super likes left are still checked here. */
    public void disableCheckVip() {
    }

    public void disableLoading() {
        loading = false;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Whether the super like was sent quietly. */
    public boolean isHidden() {
        return hidden;
    }

    @SuppressWarnings("unchecked")
    public void execute(HttpCallback<?> listener) {
        // The cast only quiets the compiler, since generic types are erased at runtime; onSuccess
        // is always given a Result.
        this.listener = (HttpCallback<Object>) listener;
        ABTestKit abTestKit = new ABTestKit();
        SuperLikeFirstSendGuideStore guideStore = new SuperLikeFirstSendGuideStore();
        // The inputs are whether any super likes are left, the flow and message-exposure flags,
        // whether the first-send guide is completed, and the stored quiet choice, which the quiet
        // sheet saves as 1 or 2.
        SuperLikeNextStep step = SuperLikeSendFlowResolver.INSTANCE.resolve(
                AccountRuntimeServices.INSTANCE.getMyProfileStore().get().getSuperLikeCount() > 0,
                abTestKit.getSuperLikeFlow361(), guideStore.isCompleted(),
                GalnoToApplication.getGalnoToData().getQuietSuperLike(), abTestKit.getSuperLikeMessageExpose());
        // The guide step shows nothing here: the guide is marked completed, and the step is worked
        // out again through the public flow.
        if (step == SuperLikeNextStep.SHOW_FIRST_SEND_GUIDE) {
            guideStore.markCompleted();
            step = SuperLikeSendFlowResolver.INSTANCE.resolvePublicFlow(abTestKit.getSuperLikeMessageExpose());
        }
        switch (step) {
            case SHOW_PURCHASE:
                // Out of super likes: a super-privilege user only gets a toast, and everyone else
                // gets the VIP purchase page with from as the source. finish runs in both cases,
                // with no request and no callback.
                if (AccountRuntimeServices.INSTANCE.getMyProfileStore().get().inSuperPrivilege()) {
                    Toast.makeText(context(), "今天的超级喜欢已用完", Toast.LENGTH_SHORT).show();
                } else {
                    VipPurchaseActivity.Companion.launchVipPurchase(context(), 0, from, new VipPurchaseSource(from, "超喜欢"), false);
                }
                finish();
                break;
            case SHOW_QUIET_CHOICE:
                showBottomView(RecommendBottomViewProvider.Companion.getInstance().superLikeQuietOrNot(context(),
                        StringUtils.INSTANCE.getGenderText(gender), false, (rootView, quiet, remember) -> {
                            // With remember ticked, 1 stores quiet and 2 stores public, and
                            // execute passes that value to resolve next time. The sheet is closed
                            // first, then a quiet send or the message sheet follows.
                            if (remember) {
                                GalnoToApplication.getGalnoToData().setQuietSuperLike(quiet ? 1 : 2);
                            }
                            dismissBottomView();
                            if (quiet) {
                                send(true, null);
                            } else {
                                showMessage();
                            }
                        }));
                break;
            case SHOW_MESSAGE:
                showMessage();
                break;
            case SEND_QUIET:
                send(true, null);
                break;
            // Any other step sends a public super like with no message.
            default:
                send(false, null);
        }
    }

    /** execute under the callers' other names: start, or prepare then send. */
    public void start(HttpCallback<?> callback) {
        execute(callback);
    }

    /** Whether the super-like message sheet that this action opened is still up. */
    public boolean isMessageDialogShowing() {
        return bottomView != null;
    }

    /** Clears what a previous run of this action left, before send. */
    public void prepare() {
        // Only drops the reference to a sheet; it does not dismiss one that is still shown.
        hidden = false;
        bottomView = null;
    }

    public void send(HttpCallback<Result> callback) {
        // Goes through start to execute, so this runs the whole step resolution again rather than
        // a direct request.
        start(callback);
    }

    /** The host goes: its sheet is taken down and nothing is told to it any more. */
    public void onDestroy() {
        // After this, an answer still on its way updates the cached count but reaches no callback
        // and no onFinish.
        dismissBottomView();
        netListener = null;
        onFinishListener = null;
        listener = null;
    }

    /** The super message screen's answer: the message to send, or the draft to keep writing. */
    public void handleResult(Intent data) {
        // A null Intent changes nothing.
        if (data == null) return;
        String comment = data.getStringExtra("input_comment");
        // The screen's send flag sends the comment publicly. Otherwise the comment, with null
        // turned into an empty string, goes back into the sheet if it is still open, and is
        // dropped if it is not.
        if (data.getBooleanExtra("recommend_super_message_send", false)) {
            dismissBottomView();
            send(false, comment);
        } else if (bottomView != null) {
            RecommendBottomViewProvider.Companion.getInstance().inputMessage(bottomView, comment == null ? "" : comment);
        }
    }

    public void onMessageResult(Intent data) {
        handleResult(data);
    }

    public void handleIntentResult(Intent data) {
        handleResult(data);
    }

    private void showMessage() {
        // The message sheet: cancel ends the action without a request, and video does nothing.
        // Input opens the super message screen, whose answer comes back through the launcher for
        // handleResult, and send sends the content publicly.
        showBottomView(RecommendBottomViewProvider.Companion.getInstance().superMessage(context(), null, avatar, gender,
                new RecommendBottomViewProvider.OnSuperMessageListener() {
                    @Override
                    public void onCancel() {
                        dismissBottomView();
                        finish();
                    }

                    @Override
                    public void onVideo() {
                    }

                    @Override
                    public void onInput(String content) {
                        // The editor opens only from an AppCompatActivity context; any other
                        // context leaves the tap without effect.
                        if (context() instanceof AppCompatActivity) {
                            RecommendNavigator.INSTANCE.openSuperMessage((AppCompatActivity) context(), content == null ? "" : content,
                                    gender, uid, launcher());
                        }
                    }

                    @Override
                    public void onSend(String content) {
                        dismissBottomView();
                        send(false, content);
                    }
                }));
    }

    private void send(boolean hide, String comment) {
        // hidden is set before the request, so isHidden tells the last attempt's mode even if that
        // attempt fails.
        hidden = hide;
        if (netListener != null) netListener.beforeRequest();
        if (loading && baseView instanceof IBaseView) ((IBaseView) baseView).showLoadingProgress();
        RecommendCtrlSuperApi api = new RecommendCtrlSuperApi(from, uid, hide, comment, null, face);
        HttpListener<RecommendMatchBean> answer = new HttpListener<RecommendMatchBean>() {
            @Override
            public void requestSuccess(RecommendMatchBean bean) {
                if (loading && listener != null && baseView instanceof IBaseView) ((IBaseView) baseView).dismissLoadingProgress();
                // The cached number and today are refreshed before the listener check, so they
                // change even after onDestroy; both the bean and the cached SuperLike must be
                // non-null.
                SuperLike left = AccountRuntimeServices.INSTANCE.getMyProfileStore().get().getSuperLike();
                if (bean != null && left != null) {
                    left.setNumber(bean.getNumber());
                    left.setToday(bean.getToday());
                }
                if (listener == null) return;
                listener.onSuccess(new Result(bean, hide, comment));
                finish();
            }

            @Override
            public void requestFailed(int code, String msg) {
                if (listener == null) return;
                if (loading && baseView instanceof IBaseView) ((IBaseView) baseView).dismissLoadingProgress();
                listener.onError(code, msg);
                finish();
            }
        };
        // pid is checked first: type 2 with a pid still goes to requestPost, as does type 8 with
        // no pid. Only the last branch uses show and regret.
        if (pid != null || type == 8) {
            api.requestPost(pid, answer);
        } else if (type == 2) {
            api.requestLiked(delay, answer);
        } else {
            api.request(show, delay, answer, regret);
        }
    }

    private void finish() {
        if (onFinishListener != null) onFinishListener.onFinish();
    }

    private ActivityResultLauncher<Intent> launcher() {
        if (resultListener != null) return resultListener.getActivityResultLauncher();
        // null when the constructor's listener or host is null.
        return resultHost == null ? null : resultHost.getResultLauncher();
    }

    private Context context() {
        // A Fragment gives its current context, a host that is itself a Context gives itself, and
        // any other host gives null.
        if (baseView instanceof Fragment) return ((Fragment) baseView).getContext();
        return baseView instanceof Context ? (Context) baseView : null;
    }

    private void showBottomView(View view) {
        // bottomView is recorded before the host check, so it is kept even when the host can show
        // no sheet; IBottomView is tried before BottomViewContract.
        bottomView = view;
        if (view != null && baseView instanceof IBottomView) {
            ((IBottomView) baseView).showBottomView(view, null, null);
        } else if (view != null && baseView instanceof BottomViewContract) {
            ((BottomViewContract) baseView).showBottomView(view);
        }
    }

    private void dismissBottomView() {
        if (bottomView != null && baseView instanceof IBottomView) {
            ((IBottomView) baseView).dismissBottomView();
        } else if (bottomView != null && baseView instanceof BottomViewContract) {
            ((BottomViewContract) baseView).dismissBottomView();
        }
        // Cleared in every case, so a second dismiss does nothing.
        bottomView = null;
    }
}
