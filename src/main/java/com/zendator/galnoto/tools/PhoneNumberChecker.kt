/*
 * Rates a phone number as 0, 1 or 2 by whether it is all digits and by its length, with its own
 * length rule for country code "86".
 */
package com.zendator.galnoto.tools

import java.util.regex.Pattern

object PhoneNumberChecker {
    private val PATTERN = Pattern.compile("^[0-9]*$")

    /**
     * 检查手机号码：0 为空或位数不足，1 格式正确，2 含非数字或位数过多
     */
    fun checkPhoneFormat(countryCode: String?, phoneNumber: String?): Int {
        var result = 0
        if (!(phoneNumber == null || phoneNumber == "")) {
            result = 2
            // Non-digits keep 2. For "86" the number needs exactly 11 digits, and other codes need
            // 7 to 11; shorter gives 0 and 12 or more stays 2, so "86" with 10 digits gives 0.
            if (PATTERN.matcher(phoneNumber).find()) {
                if (countryCode == "86") {
                    //中国手机号，长度为11
                    if (phoneNumber.length == 11) {
                        result = 1
                    } else if (phoneNumber.length <= 11) {
                        result = 0
                    }
                } else {
                    //该情况适用于国际手机号
                    if (7 <= phoneNumber.length && phoneNumber.length < 12) {
                        result = 1
                    } else if (phoneNumber.length <= 11) {
                        result = 0
                    }
                }
            }
        }
        return result
    }
}
