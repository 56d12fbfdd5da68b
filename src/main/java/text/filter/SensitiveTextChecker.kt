/*
 * Checks user text against fixed regular expressions: one tests the shape of an identity card
 * number and one looks for banned words in free text.
 */
package text.filter

import java.util.regex.Pattern

object SensitiveTextChecker {

    private fun matchesPattern(content: CharSequence, regex: String): Boolean {
        // Empty input returns false without matching; Pattern.matches requires the whole input to
        // match, not just a substring.
        return content.isNotEmpty() && Pattern.matches(regex, content)
    }

    fun isValidIdCard(content: String): Boolean {
        // Accepts two forms: 15 digits made of a non-zero digit, seven digits, a two-digit value
        // up to 12, one up to 31 and three digits; or 18 characters made of a non-zero digit, five
        // digits, a four-digit field starting non-zero, the same two two-digit values, then four
        // digits or three digits followed by X or x.
        return matchesPattern(content, "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$")
    }

    fun containsBannedWords(source: String?): Boolean {
        // Spaces and newlines are removed and the text uppercased before matching, so split-up or
        // lowercase words still hit the uppercase Latin alternatives; null input yields false.
        return source?.replace(" ", "")?.replace("\n", "")?.uppercase()?.let {
            // find() reports a match anywhere in the text. Short Latin tokens must be bounded by a
            // non-alphanumeric character or an edge, so "sex." becomes "SEX." and matches that
            // alternative, while in "SEXY" the trailing letter stops it.
            Pattern.compile("\u53efY|([^a-zA-Z0-9]|^)(Y|YUE)[\u5417\u5692\u561b\u4e48]|([^\u7ebd\u7b80\u7b7e]|^)\u7ea6[\u5417\u5692\u561b\u4e48\u70ae\u6ce1\u556aP]|\ud83c\ude37\ufe0f[\u5417\u5692\u561b\u4e48\u70ae]|\u5c0f\u7a74|\u5668\u5927|^\u6d3b\u597d($|[^\u5f53])|[\u5927\u4f60\u6211]\u6d3b\u597d|\u7761\u4f60($|[\u5417\u5692\u561b\u4e48])|\u70ae\u53cb|\u88f8\u804a|\u9e21[\u5df4\u516bB]|\u9f9f\u5934|\u9634[\u830e\u8482\u5507\u6237\u9053]|\u4e73[\u5934\u4ea4]($|[^\u878d])|\u5976\u5b50|\u81ea\u6170|\u624b\u6deb|\u6deb[\u6c34\u7a74\u6db2]|\u9a9a[\u6bd4\u7a74\u903c\u8d27]|\u8089\u68d2|\u871c[\u7a74\u6db2]|[\u809b\u8db3]\u4ea4|\u7c89\u7a74|\u63d2[\u4f60\u903c\u6279]|[\u64cd\u8349\u8279][\u4f60\u903c\u6b7b\u6279]|OPENRELATIONSHIP|CASUALRELATIONSHIP|([^\\dA-Za-z]|^)(ONS|419|FWB|PAPAPA|SM|YP|DOI|GHS|J8|PY|3P|4P|NMSL|KKP|PPP|SEX|PORN|SESE)([^\\dA-Za-z]|$)|ONENIGHTSEX|FORONENIGHT|\u4e00\u591c\u60c5|FRIENDS?WITHBENEFIT|FRIENDS?OFBENEFIT|MYCOCK|MYDICK|ORGASM|[\u6211\u4f60\u7684\u5927]JB([^\\dA-Za-z]|$)|\u6253\u624b\u67aa|\u6253\u98de\u673a|\u6253[\u2708\ufe0f\u70ae]|BODYPARTNER|SEXPARTNER|SADOMASO|([^\u5f62]|^)\u8272\u8272|([^\u98ce\u6c5f]|^)\u745f\u745f($|[^\u53d1])|\u6da9\u6da9|\u662f\u5904\u5973?[\u5417\u561b\u4e48]|\u5a07\u5598|\u556a\u556a\u556a|\u8db4\u8db4\u8db4|[\u6587\u8bed]\u7231|[\u78d5\u55d1][\u6ce1\u70ae]|\u505a[\u7231\u2764]($|[^\u4eba\u597d\u6c99\u60c5\u56fd])|\u540e\u5165($|[^\u804c\u573a\u5883\u5751])|\u559c\u6b22\u4ec0\u4e48\u59ff\u52bf|\u4ec0\u4e48\u4f53\u4f4d|\u7f69\u676f|\u641e[\u9ec4\u989c]\u8272|\u7f9e\u7f9e\u7684\u4e8b|[\u64a9\u804a]\u9a9a|[\u64a9\u804a]SAO|\u804a\u6c61|\u6027\u6b32|\u5e8a\u4e0a\u8fd0\u52a8|\u5e8a\u4e0a\u7ecf\u9a8c|\u56fa[\u70aeP]|\u53eb\u5e8a|\u5185\u5c04|\u6027\u4f34\u4fa3|\u5f00\ud83d\ude97|\u4e0b\u9762\u6709\u53cd\u5e94|\u998b\u4f60?\u7684?\u8eab\u5b50|\u6478\u6478[\u817f\u80f8]|\u8214\u4f60\u7684?[\u5976\ud83e\uddb6\ud83c\udffb\u811a\u80f8\u817f\u5c41]|\u7231\u60c5\u52a8\u4f5c\u7247|\u6eda\u5e8a\u5355|\u770b\u770b[\u903c\u6279]|\u4f60\u5988\u6b7b\u4e86|^\u4e92\u770b|\u751f\u7406\u9700\u6c42|\u6210\u5e74\u4eba\u7684\u8bdd\u9898|\u725b\u5b50|\u8d70\u80be|[\u5c0f\u770b]\u9ec4\u7247|\u53d1\u751f\u8fc7?\u5173\u7cfb|\u5b57\u6bcd\u5708|\u5750\u8138|\u5e8a\u642d\u5b50|S\u8fd8\u662fM|\u60c5\u8da3[\u5236\u5185]").matcher(
                it
            ).find()
        } ?: false
    }


}
