/*
 * Contract a recommendation screen implements on top of MviHost to show member cards, loading
 * state, follow changes and user previews. loadMore has the shape Kotlin gives a suspend function
 * in Java: it takes the caller's Continuation and returns either the result or a suspension
 * marker.
 */
package ixlavo.recommend2;

import com.zendator.shared.data.user.PreviewUser;
import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard;

import kotlin.coroutines.Continuation;

public interface IxlaVoRecommendView extends MviHost {

    void showCard(IxlaVoRecommendMemberCard card);




    void showLoadingState();




    void hideLoading();




    Object loadMore(Continuation continuation);

    void onCardClicked(IxlaVoRecommendMemberCard card, int position);

    void updateFollowState(PreviewUser previewUser, boolean followed);

    void showPreviewUser(PreviewUser previewUser);


}
