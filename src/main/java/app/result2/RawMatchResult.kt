/*
 * Copies resultStatus, result and memo out of an untyped map and ignores other keys. Only
 * resultStatus can be read from outside; the other two appear solely in toString.
 */
package app.result2

class RawMatchResult(rawResult: Map<*, *>) {
    var resultStatus: String? = null
        private set
    private var result: String? = null
    private var memo: String? = null
    init {
        for (item in rawResult) {
            if (item.key == "resultStatus") {
                // A missing key or null value leaves the field null, while a non-String value
                // throws ClassCastException.
                resultStatus = item.value as String?
            } else if (item.key == "result") {
                this.result = item.value as String?
            } else if (item.key == "memo") {
                this.memo = item.value as String?
            }
        }
    }

    override fun toString(): String {
        return buildString {
            append("resultStatus={").append(resultStatus).append("};memo={").append(memo)
                .append("};result={").append(result).append("}")
        }
    }

}
