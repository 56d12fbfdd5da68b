/*
 * Copies the resultStatus, result and memo entries from a raw string map into nullable fields.
 * Absent keys stay null and other keys are ignored, and toString joins all three.
 */
package com.zendator.galnoto.pay.model

class PayResult(rawResult: Map<String, String>) {

    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        for ((key, value) in rawResult) {
            if (key == "resultStatus") {
                this.resultStatus = value
            }
            if (key == "result") {
                this.result = value
            }
            if (key == "memo") {
                this.memo = value
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
