/*
 * Plain holder for a route's target class name, arguments bundle and replace flag.
 */
package app.bridge

import android.os.Bundle

class PageRoute(val className: String, val bundle: Bundle, val replace: Boolean)
