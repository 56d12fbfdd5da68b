/*
 * Declares a navigation port for user-preview features, so callers can start the related screens
 * or embed a preview view without knowing how they are built. Building the preview configuration
 * and opening a preview share a registerFlow flag. Cards are passed as recommend-member card
 * models, and the member-card entry also takes the captain's user id.
 */
package ixlavo.preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zendator.shared.data.user.PreviewUser;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard;
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig;

import callback.VoidCallback;

/**
 * 用户预览跳转协作端口。
 */
public interface UserPreviewNavigator {

    UserPreviewDetailConfig buildPreviewConfig(PreviewUser previewUser, boolean registerFlow);

    Intent buildIntent(Context context);

    void openPreview(Context context, PreviewUser previewUser, boolean registerFlow);

    void openCardDetail(Context context, IxlaVoRecommendMemberCard card);

    void openProfile(Context context, PreviewUser previewUser);

    void openMemberCard(Context context, IxlaVoRecommendMemberCard card, int captainUserId);

    void openHome(Context context);

    /**
     * 创建用户预览视图。
     *
     * @param context     上下文
     * @param previewUser 预览用户
     * @param onClick     点击回调
     */
    View createPreviewView(Context context, PreviewUser previewUser,
            VoidCallback onClick);
}
