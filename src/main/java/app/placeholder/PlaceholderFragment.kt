/*
 * Declares a subclass of TheOneCountdownFragment whose factory only attaches an empty argument
 * Bundle.
 */
package app.placeholder

import android.os.Bundle

class PlaceholderFragment : TheOneCountdownFragment() {
 companion object {
  fun newInstance(): PlaceholderFragment {
   return PlaceholderFragment().apply {
    arguments = Bundle()
   }
  }
 }
}
