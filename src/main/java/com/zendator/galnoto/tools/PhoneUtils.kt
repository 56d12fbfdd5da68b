/*
 * Sorts a phone number string into 0, 1 or 2 by its digits and its length. Country code 86 needs
 * exactly 11 digits, and any other code accepts 7 to 11.
 */
package com.zendator.galnoto.tools

import java.util.regex.Pattern

object PhoneUtils {
    val PHONE_PATTERN: Pattern = Pattern.compile("^[0-9]*$")

    fun checkPhoneNumber(countryCode: String?, phoneNumber:String?):Int{
        if(phoneNumber == null || phoneNumber.isEmpty()){
            return 0
        }
        // The pattern is anchored with ^ and $, so find() succeeds only when every character is a
        // digit.
        if(PHONE_PATTERN.matcher(phoneNumber).find()){
            // For 86, 10 digits give 0, 11 give 1 and 12 give 2.
            return if(countryCode == "86"){
                if(phoneNumber.length == 11){
                    1
                } else if(phoneNumber.length <= 11){
                    0
                } else {
                    2
                }
            } else {
                if(phoneNumber.length in 7..11){
                    1
                } else if(phoneNumber.length <= 11){
                    0
                } else {
                    2
                }
            }
        }
        // Any non-digit character, such as a leading plus sign, gives 2.
        return 2
    }
}
