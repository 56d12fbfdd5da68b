/*
 * Supplies a key, a URL, and raw maps of parameters and headers.
 */
package app.source;

import java.util.Map;

public interface UrlSource {
    String getKey();

    String getUrl();

    Map getParams();

    Map getHeaders();
}
