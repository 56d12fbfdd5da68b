package app.media;

import android.content.Context;
import app.text.LabeledText;

/**
 * The custom-notification dispatcher's "other" handler: the further business of the message
 * centre on a custom notification. It takes none of them, so they go on to the other handlers.
 */
public class MediaService extends LabeledText {
    public MediaService(Context context) {
    }

    @Override
    public boolean accepts(Object o) {
        return false;
    }

    @Override
    public boolean matches(Object o) {
        return false;
    }
}
