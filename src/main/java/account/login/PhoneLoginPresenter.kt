/*
 * Drives the phone-number step of login on top of an AbsInputNumberModel: it reads and writes the
 * model's country code, asks the model to send a code to a number, and reports the outcome to the
 * ProfileView owner. A send calls mvpView release before the request and resume in both callbacks.
 * On success, the model's login id and token are refreshed before onSaveSuccess reads them back.
 * loadCountries fetches the region list under the presenter's httpTag.
 */
package account.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.login.ProfileView
import app.player.PlayerView
import app.region.CountryRegionRepository
import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.account.model.AbsInputNumberModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback

class PhoneLoginPresenter(
    baseView: PlayerView,
    iView: ProfileView,
    model: AbsInputNumberModel
) : BaseMvpPresenter<AbsInputNumberModel, ProfileView>(baseView, iView, model) {

    fun getCountryCode2(): String {
        return (model as AbsInputNumberModel).countryCode
    }

    /**
     * The caller's countyCode and number go to the model and are passed back unchanged to
     * onSaveSuccess, together with whatever id and token the model then holds.
     */
    fun sendCode2(countyCode: String, number: String) {
        mvpView?.release()
        (model as AbsInputNumberModel).sendCode(
            countyCode,
            number,
            object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    mvpView?.resume()
                    // The response is read as a list whose first two entries are the login id and
                    // token. The model keeps its old values unless both entries are non-empty: a
                    // one-item list or an empty token leaves them as they were. onSaveSuccess is
                    // still called in every success case.
                    val data = o as List<String>?
                    if (!data.isNullOrEmpty() && data.size > 1 && data[0]?.isNotEmpty() == true && data[1]?.isNotEmpty() == true) {
                        (model as AbsInputNumberModel).loginId = data[0]
                        (model as AbsInputNumberModel).loginToken = data[1]
                    }
                    (owner as ProfileView?)?.onSaveSuccess(
                        countyCode,
                        number,
                        (model as AbsInputNumberModel).loginId,
                        (model as AbsInputNumberModel).loginToken
                    )
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    // Code 1002 shows a string resource as a toast through the owner. Every other
                    // code passes the server message to setTitle3.
                    if (code == 1002) {
                        (owner as ProfileView?)?.showToast(ResourceUtils.getStringRes(R.string.input_number_invalid))
                    } else {
                        mvpView?.setTitle3(msg)
                    }
                }
            })
    }

    fun setCountryCode2(countryCode: String) {
        (model as AbsInputNumberModel).countryCode = countryCode
    }

    override fun onActivityResult3(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only an OK result for request code 2000 triggers pause. Every result, matched or not,
        // still reaches the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            mvpView?.pause()
        }
        super.onActivityResult3(context, requestCode, resultCode, data)
    }

    fun loadCountries() {
        CountryRegionRepository.fetchCountryRegions(httpTag) { list ->
            (owner as ProfileView?)?.showItems(list)
        }
    }
}
