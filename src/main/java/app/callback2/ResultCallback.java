/*
 * Callback taking a String and an untyped List, whose elements arrive as Object.
 */
package app.callback2;

import java.util.List;

public interface ResultCallback {

    void onResult(String one, List two);

}
