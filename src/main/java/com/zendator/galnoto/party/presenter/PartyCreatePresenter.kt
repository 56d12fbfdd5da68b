package com.zendator.galnoto.party.presenter

import android.content.Intent
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.api.PartyApi
import com.zendator.galnoto.party.bean.PartyDetail
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.party.widget.PartyBottomViewProvider.Companion.categoryNames
import contract.PartyCreateView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Creates a party, or edits one (mode 1: nobody joined yet, so the gender and age limits may
 * change; mode 2: only the contact and description). The page's choices are kept here until
 * they are sent.
 */
class PartyCreatePresenter(baseView: IBaseView, iView: PartyCreateView) :
    BaseMvpPresenter<BaseMvpModel, PartyCreateView>(baseView, iView, BaseMvpModel()) {

    private var mode = 0
    private var partyId: String? = null
    private var partyDate: String? = null
    private var description: String? = null
    private var note: String? = null
    private var optionType: Int? = null
    private val ageRange = mutableListOf<Int>()
    private var category: Int? = null
    private var poi: PoiBean? = null
    private var selectedDate: String? = null

    override fun bindIntent(intent: Intent) {
        mode = intent.getIntExtra("party_edit_mode", 0)
        partyId = intent.getStringExtra("party_id")
        partyDate = intent.getStringExtra("party_date")
        intent.getParcelableExtra<PartyEdit>("party_edit_data")?.let { edit ->
            note = edit.wechat
            description = edit.partyDescription
            optionType = edit.genderLimit
            // An age limit such as "20-30" gives the range.
            edit.ageLimit?.split("-")?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.size == 2 }?.let { setAgeRange(it[0], it[1]) }
        }
    }

    fun getMode() = mode

    fun getPartyId() = partyId

    /** A new party starts with nothing chosen. */
    fun initNewParty() {
        partyId = null
        description = null
        category = null
        poi = null
        selectedDate = null
    }

    fun getDescription() = description

    fun setDescription(text: String?) {
        description = text
    }

    fun getNote() = note

    fun setNote(text: String?) {
        note = text
    }

    fun getOptionType() = optionType

    fun getAgeRange(): List<Int> = ageRange

    fun setAgeRange(min: Int, max: Int) {
        ageRange.clear()
        ageRange.add(min)
        ageRange.add(max)
    }

    fun getCategory() = category

    /** index: the picker's 0-based choice; gives the text shown for it. */
    fun onCategorySelected(index: Int): String? {
        category = if (index in categoryNames.indices) index + 1 else null
        return category?.let { categoryNames[it - 1] }
    }

    fun getSelectedPoi() = poi

    fun setPoi(poiBean: PoiBean?) {
        poi = poiBean
    }

    fun getSelectedDate() = selectedDate

    /** index: days after firstDay; gives the text shown for it ("yyyy-MM-dd"). */
    fun onDateSelected(index: Int, firstDay: Calendar): String? {
        if (index < 0) return selectedDate
        val day = firstDay.clone() as Calendar
        day.add(Calendar.DATE, index)
        selectedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.time)
        return selectedDate
    }

    /** A new party needs its kind, description, place, date, contact and fee; an edit, its contact. */
    fun isInputComplete(fee: String?): Boolean {
        if (mode == 1 || mode == 2) return !note.isNullOrEmpty()
        return category != null && !description.isNullOrEmpty() && poi != null && selectedDate != null &&
            !note.isNullOrEmpty() && !fee.isNullOrEmpty()
    }

    /** Durations are hours of the day, from start to end. */
    fun createParty(fee: String, startHour: Int, endHour: Int, option: Int, minPeople: Int, maxPeople: Int, minAge: Int, maxAge: Int) {
        PartyApi(httpTag, "createparty", PartyDetail::class.java, mapOf(
            "partyType" to category, "partyDescription" to description, "poi" to poi, "partyDate" to selectedDate,
            "wechat" to note, "price" to fee, "startHour" to startHour, "endHour" to endHour, "genderLimit" to option,
            "minNum" to minPeople, "maxNum" to maxPeople, "ageLimit" to "$minAge-$maxAge"
        )).execute(whileLoading { detail: PartyDetail? -> mView.onPartyDetailLoaded(detail) })
    }

    /** Saves an edit; the gender (option) and age limits go only in mode 1. */
    fun updateParty(option: Int, minAge: Int, maxAge: Int) {
        if (mode == 1) {
            optionType = option
            setAgeRange(minAge, maxAge)
        }
        PartyApi(httpTag, "updateparty", Any::class.java, mapOf(
            "partyId" to partyId, "partyDate" to partyDate, "wechat" to note, "partyDescription" to description,
            "genderLimit" to if (mode == 1) option else null, "ageLimit" to if (mode == 1) "$minAge-$maxAge" else null
        )).execute(whileLoading { _: Any? -> mView.finishWithResult(true) })
    }

    /** Shows the page's loading until the request ends; a failure is shown as a toast. */
    private fun <T> whileLoading(onDone: (T) -> Unit): HttpCallback<T> {
        mView.showLoading(true)
        return object : HttpCallback<T> {
            override fun onSuccess(t: T) {
                mView.showLoading(false)
                onDone(t)
            }

            override fun onFailure(code: Int, msg: String) {
                mView.showLoading(false)
                getBaseView()?.showToast(msg)
            }
        }
    }
}
