package certify

import android.content.Context
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

/**
 * Face verification for a user whose capture is done: opens the certify page, whose view model
 * runs the SDK's verification (app.verify.FaceVerifier) for the account's certify id.
 */
object FaceVerifier {
    fun verify(context: Context) {
        context.startActivity(RealPersonCertifyActivity.createIntent(context))
    }
}
