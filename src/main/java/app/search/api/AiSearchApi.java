package app.search.api;

import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest;
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest;
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest;

import kotlin.coroutines.Continuation;

/**
 * Each call takes the query, a typed request and a continuation; the Object result follows the
 * suspending-call convention.
 */
public interface AiSearchApi {
    Object searchUsers(String query, AiSearchUserRequest aiSearchUserRequest, Continuation continuation);

    Object searchWithCondition(String query, AiSearchConditionUserRequest aiSearchConditionUserRequest, Continuation continuation);

    Object unlockSearch(String query, AiSearchUnlockUserRequest aiSearchUnlockUserRequest, Continuation continuation);
}
