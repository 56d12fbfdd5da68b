package app.search.api;

import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest;
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest;
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest;

import kotlin.coroutines.Continuation;

/**
 * Stateless singleton; every call builds a fresh request object, so no request state is shared
 * between calls.
 */
public final class AiSearchApiImpl implements AiSearchApi {
    public static final AiSearchApiImpl INSTANCE = new AiSearchApiImpl();

    private AiSearchApiImpl() {
    }

    @Override
    public Object searchUsers(String query, AiSearchUserRequest aiSearchUserRequest, Continuation continuation) {
        // The result of execute is returned unchanged, including a suspension result.
        return new AiSearchUserApi(query, aiSearchUserRequest).execute(continuation);
    }

    @Override
    public Object searchWithCondition(String query, AiSearchConditionUserRequest aiSearchConditionUserRequest, Continuation continuation) {
        return new SearchUserConditionApi(query, aiSearchConditionUserRequest).execute(continuation);
    }

    @Override
    public Object unlockSearch(String query, AiSearchUnlockUserRequest aiSearchUnlockUserRequest, Continuation continuation) {
        return new UnlockSearchResultApi(query, aiSearchUnlockUserRequest).execute(continuation);
    }
}
