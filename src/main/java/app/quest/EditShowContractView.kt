package app.quest

import com.zendator.shared.data.user.UserQuestBean

/**
 * What EditShowPresenter asks of the edit-show screen: the answers that come back from the input
 * screens (request code 9: own questions, 6: everyday, 7: wish), and closing once saved.
 */
interface EditShowContractView {
    fun close()

    fun onQuestAnswered(questBean: UserQuestBean)

    fun updateQuestAnswer(index: Int, answer: String)

    fun appendEveryday(everyday: String)

    fun updateEveryday(index: Int, everyday: String)

    fun appendWish(wish: String)

    fun updateWish(index: Int, wish: String)
}
