/*
 * Encrypts a UTF-8 string with AES in CBC mode under the given key and IV and returns the
 * ciphertext, or logs the error and returns null if any step throws.
 */
package app.crypto

import app.log.AppLog
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesEncryptor {
    companion object {
    }

    fun encryptAes(content: String, key: String, iv: String):ByteArray? {
        return try {
            // The key and IV are their raw UTF-8 bytes, so AES needs a 16, 24 or 32 byte key and a
            // 16 byte IV; any other length makes init throw, and the method returns null.
            val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val  ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            AppLog.e("encrypt_aes", "encode fail:\n",e)
            null
        }
    }

}
