package vipview

/**
 * The black VIP privilege page (BlackVipPrivilege2Fragment), told by BlackVipPrivilegePresenter
 * what to show.
 */
interface BlackVipPrivilegeView {
    /** A purchase went through: the page shows the black VIP state. */
    fun onVipStateChanged()

    /** A setting could not be saved: its switch flips back. */
    fun toggleHideToWechat()

    fun toggleHighPop()

    fun toggleCouplePrior()

    fun toggleFriendPrior()

    fun toggleRealVeri()

    /** The location page chose a position: the page shows it. */
    fun updateResidence(forSelf: Boolean)

    /** The match filters that the match setting page hands back; null or empty: none set. */
    fun setHeight(heightRange: String?)

    fun setConstellation(constellation: String?)

    fun setHometown(hometown: String?)

    /** Three slots: 1, 2 and 3 where that education is chosen, else 0. */
    fun setEducation(eduArray: IntArray?)

    fun setSwitches(highPop: Boolean?, couplePrior: Boolean?, friendPrior: Boolean?, realVeri: Boolean?)
}
