/*
 * Hands each UaidResult it receives to NimUploader.converter's method a.
 */
package zaid

import uaid.UaidResult
import uaidcallback.UaidResultCallback

class UaidResultHandler : UaidResultCallback {

    override fun onResult(uaidResult: UaidResult) {
        NimUploader.converter.a(uaidResult)
    }
}
