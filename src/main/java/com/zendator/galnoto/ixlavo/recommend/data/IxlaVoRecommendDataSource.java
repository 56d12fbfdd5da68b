/*
 * Recommendation data contract: fetchRecommendations loads cards for a team through a
 * Continuation, toLoadResult turns a GetTeamHomeResponse plus a refresh flag into a load result,
 * and filterRecommendations maps one card list to another.
 */
package com.zendator.galnoto.ixlavo.recommend.data;

import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard;
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendLoadResult;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface IxlaVoRecommendDataSource {
    List<IxlaVoRecommendCard> filterRecommendations(List<IxlaVoRecommendCard> list);

    IxlaVoRecommendLoadResult toLoadResult(GetTeamHomeResponse getTeamHomeResponse, boolean refresh);

    Object fetchRecommendations(String teamID, Continuation continuation);
}
