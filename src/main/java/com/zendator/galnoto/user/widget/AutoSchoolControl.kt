/*
 * Debounces typed text and looks it up through AutoSuggestApi with the "education" category. Each
 * onInputChanged call cancels the pending SearchRunnable and, if the text differs from lastInput,
 * stores it in that runnable and posts it again with a 500 ms delay. The runnable reaches
 * requestSuggestions through a weak reference. The result goes to the listener, and lastInput
 * becomes the payload's query only when the listener returns true.
 */
package com.zendator.galnoto.user.widget

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import weakhandler.WeakMainHandler
import app.api.AutoSuggestApi
import java.lang.ref.WeakReference

class AutoSchoolControl(
    httpTag: String,
    onAutoSchoolListener: AutoSchoolListener
) {
    private val httpTag: String = httpTag

    /**
     * Query of the last suggestion the listener accepted; null until one is accepted.
     */
    private var lastInput: String? = null

    interface AutoSchoolListener {
        /**
         * Returning true records the payload's query as lastInput, so that exact text is not
         * looked up again.
         */
        fun onSuggestionReceived(autoSuggestBean: AutoSuggestBean): Boolean
    }

    private val listener: AutoSchoolListener = onAutoSchoolListener

    private var handler = AutoSchoolHandler(this)
    /**
     * A single runnable is reused, and each change overwrites its pendingInput, so only the newest
     * text is searched.
     */
    private val searchRunnable = SearchRunnable(this)

    // Only the last input within 500 ms is looked up
    fun onInputChanged(inputContent: String) {
        // Removal comes before the comparison, so text equal to lastInput still cancels a pending
        // search. For example, typing "ab" and then returning to the accepted "a" within 500 ms
        // drops the "ab" lookup and posts nothing.
        handler.removeCallbacks(searchRunnable)
        if (inputContent != lastInput) {
            searchRunnable.pendingInput = inputContent
            handler.postDelayed(searchRunnable, 500)
        }
    }

    private fun requestSuggestions(s: String) {
        val httpCallback: HttpCallback<Any?> = object : HttpCallback<Any?> {
            override fun onSuccess(payload: Any?) {
                onSuggestion(payload as AutoSuggestBean?)
            }

            fun onSuggestion(payload: AutoSuggestBean?) {
                if (payload != null && listener.onSuggestionReceived(payload)) {
                    lastInput = payload.query
                }
            }

            // Failures leave lastInput as it was, so the same text can be looked up again later.
            override fun onFailure(code: Int, message: String) {
            }
        }
        AutoSuggestApi(httpTag, "education", s).execute(httpCallback)
    }

    private class SearchRunnable(autoSchoolControl: AutoSchoolControl) :
        Runnable {
        /**
         * The posted runnable holds the control only weakly; once the control is collected, run
         * does nothing.
         */
        private val controlRef = WeakReference(autoSchoolControl)

        var pendingInput = ""
        override fun run() {
            if (pendingInput.isNotEmpty()) {
                controlRef.get()?.requestSuggestions(pendingInput)
            }
        }

    }

    private class AutoSchoolHandler(autoSchoolControl: AutoSchoolControl) :
        WeakMainHandler<AutoSchoolControl>(autoSchoolControl)
}
