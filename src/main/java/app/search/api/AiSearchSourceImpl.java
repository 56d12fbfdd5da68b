package app.search.api;

import kotlin.coroutines.Continuation;

/**
 * Stateless singleton; each call builds a new SearchPreferenceApi for its query.
 */
public final class AiSearchSourceImpl implements AiSearchSource {
    public static final AiSearchSourceImpl INSTANCE = new AiSearchSourceImpl();

    private AiSearchSourceImpl() {
    }

    @Override
    public Object searchAi(String query, Continuation continuation) {
        return new SearchPreferenceApi(query).execute(continuation);
    }
}
