/*
 * Provides a factory that builds this countdown-fragment subclass with an empty argument bundle
 * attached.
 */
package app.placeholder

import android.os.Bundle

class TheOneSimpleFragment : TheOneCountdownFragment() {

    companion object {
        fun newInstance(): TheOneSimpleFragment {
            return TheOneSimpleFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
