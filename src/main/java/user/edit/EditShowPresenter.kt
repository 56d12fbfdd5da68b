/*
 * Backs a profile-editing screen: it maps list positions to item-type codes for three lists, turns
 * activity results from input screens into view updates, and submits edited answers and quests to
 * the server. updateEditData stores the edited values and calls submitEdits, which merges them
 * with the cached user's answers, sends one update request and then refreshes the profile. A
 * failed update request only resumes the base view and shows the error text. Both outcomes of the
 * refresh resume the view, show a message, close the screen and dispatch "edit_info", except a
 * successful refresh with a null profile, which does nothing further.
 */
package user.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.event.bus.EventBus
import app.launcher.PelnoVelProfileUpdater
import app.player.PlayerView
import app.quest.EditShowContractView
import app.ui.adapter.EditQuestHelper
import app.user.request.UpdateProfileRequest
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.edit.model.EditShowModel

class EditShowPresenter(
    baseView: PlayerView,
    editShowView: EditShowContractView
) : BaseMvpPresenter<EditShowModel, EditShowContractView>(baseView, editShowView, EditShowModel()) {
    /**
     * Casts mvpView to the contract type with a nullable cast, so it yields null when mvpView is
     * null; every caller uses ?. and the call is then skipped.
     */
    private fun getContract(): EditShowContractView? {
        return mvpView as EditShowContractView?
    }

    /**
     * Built by createQuestHelper on first access and reused for the rest of the presenter's
     * lifetime.
     */
    val questHelper: EditQuestHelper by lazy { createQuestHelper() }
    /**
     * The edited values captured by updateEditData; null means that part was not edited, so
     * submitEdits falls back to the cached user's answers for that half.
     */
    private var firstAnswers: Array<out String?>? = null
    private var secondAnswers: Array<out String?>? = null
    /**
     * Null keeps quests out of the request; when set, it is also written to the cached user if the
     * profile refresh fails.
     */
    private var questList: List<UserQuestBean>? = null

    private fun createQuestHelper(): EditQuestHelper {
        return EditQuestHelper()
    }


    /**
     * Derives an item-type code from the list size and the position. With two items, position 0
     * gives 1 and any other position gives 3. With three items, 0 gives 1, the last position gives
     * 3 and position 1 gives 2. Any other size gives 0, so a list of size 3 at position 1 returns
     * 2.
     */
    fun getEverydayItemType(everyday: List<String?>, position: Int): Int {
        if (everyday.size == 2) {
            when (position) {
                0 -> {
                    return 1
                }

                else -> {
                    return 3
                }
            }

        } else if (everyday.size == 3) {
            if (position == everyday.size - 1) {
                return 3
            }
            if (position == 0) {
                return 1
            }
            return 2
        }
        return 0
    }

    /**
     * Applies the same size and position mapping as getEverydayItemType to quest entries; only the
     * size is read, so null entries don't change the result.
     */
    fun getQuestItemType(userQuestBeans: List<UserQuestBean?>, position: Int): Int {
        if (userQuestBeans.size == 2) {
            when (position) {
                0 -> {
                    return 1
                }

                else -> {
                    return 3
                }
            }

        } else if (userQuestBeans.size == 3) {
            if (position == userQuestBeans.size - 1) {
                return 3
            }
            if (position == 0) {
                return 1
            }
            return 2
        }
        return 0
    }

    /**
     * Uses the same mapping as the other two item-type methods, so a one-item or four-item list
     * returns 0 for every position.
     */
    fun getWishItemType(wishes: List<String?>, position: Int): Int {
        if (wishes.size == 2) {
            when (position) {
                0 -> {
                    return 1
                }

                else -> {
                    return 3
                }
            }
        } else if (wishes.size == 3) {
            if (position == wishes.size - 1) {
                return 3
            }
            if (position == 0) {
                return 1
            }
            return 2
        }
        return 0
    }

    /**
     * This is the save entry point. The release() call on the base view is matched by resume() on
     * the completion paths of submitEdits. The fields must be assigned before submitEdits runs,
     * because it and its callbacks read them, not parameters.
     */
    fun updateEditData(
        questList: List<UserQuestBean>?,
        firstAnswers: Array<out String?>?,
        secondAnswers: Array<out String?>?
    ) {
        baseView?.release()
        this.questList = questList
        this.firstAnswers = firstAnswers
        this.secondAnswers = secondAnswers
        this.submitEdits()
    }

    /**
     * Only RESULT_OK results are handled. Request codes 6 and 7 follow one pattern: an absent
     * index extra (default -1) means append, and any other index replaces that entry. A null or
     * empty text is ignored.
     */
    override fun onActivityResult3(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            6 -> {
                if (data != null) {
                    val answer = data.getStringExtra("input_content_content")
                    if (!TextUtils.isEmpty(answer)) {
                        val editIndex =
                            data.getIntExtra("input_content_edit_index", -1)
                        if (editIndex != -1) {
                            getContract()?.updateEveryday(editIndex, answer!!)
                        } else {
                            getContract()?.appendEveryday(answer!!)
                        }
                    }
                }
            }

            7 -> {
                if (data != null) {
                    val answer = data.getStringExtra("input_content_content")
                    if (!TextUtils.isEmpty(answer)) {
                        val editIndex =
                            data.getIntExtra("input_content_edit_index", -1)
                        if (editIndex != -1) {
                            getContract()?.updateWish(editIndex, answer!!)
                        } else {
                            getContract()?.appendWish(answer!!)
                        }
                    }
                }
            }

            // With an index, only the answer at that quest position is replaced, and the question
            // and id extras are ignored. Without one, a new quest is built only when both question
            // and answer are non-empty, and its qid may be null.
            9 -> if (data != null) {
                val title: String? = data.getStringExtra("own_qa_question")
                val answer: String? = data.getStringExtra("own_qa_answer")
                val qid: String? = data.getStringExtra("edit_qa_id")
                val editIndex: Int = data.getIntExtra("own_qa_edit_index", -1)
                if (editIndex != -1) {
                    if (!TextUtils.isEmpty(answer)) {
                        getContract()?.updateQuestAnswer(editIndex, answer!!)
                    }
                } else if (title != null && title.length != 0 && answer != null && answer.length != 0) {
                    val userQuestBean: UserQuestBean = UserQuestBean()
                    userQuestBean.qid = qid
                    userQuestBean.question = title
                    userQuestBean.answer = answer
                    getContract()?.onQuestAnswered(userQuestBean)
                }
            }
        }
    }

    /**
     * Reads the cached user once for the name, height and region passed to UpdateProfileRequest.
     * It then adds the "answer" and quest keys to params only for the parts that were edited. If
     * neither part was edited, no request is sent and the screen closes directly.
     */
    private fun submitEdits() {
        val runtimeStateReader = RuntimeRegistry.lazyAccountId.runtimeStateReader
        val previewName = runtimeStateReader.user.previewName
        val previewHeight = runtimeStateReader.user.previewHeight
        val previewRegion = runtimeStateReader.user.previewRegion
        val params = LinkedHashMap<String, Any?>()
        var hasAnswers = false
        if (firstAnswers != null || secondAnswers != null) {
            hasAnswers = true
            // Slots 0-2 hold the first answer set, slots 3-5 the second one.
            val answers = arrayOfNulls<String?>(6)
            // Each half is filled on its own: an edited half takes up to three entries and pads
            // the rest with empty strings, while an unedited half is copied from the cached
            // answers. Example: firstAnswers ["a","b"], secondAnswers null and cached
            // ["x","y","z","p","q","r"] give ["a","b","","p","q","r"].
            if (firstAnswers != null) {
                for (i in 0..<3) {
                    if (i < firstAnswers!!.size) {
                        answers[i] = firstAnswers!![i]
                    } else {
                        answers[i] = ""
                    }
                }
            } else {
                val originAnswers: Array<String?> = runtimeStateReader.user.answer
                for (i in 0..<3) {
                    if (i < originAnswers.size) {
                        answers[i] = originAnswers[i]
                    } else {
                        answers[i] = ""
                    }
                }
            }


            if (secondAnswers != null) {
                for (i in 0..<3) {
                    if (i < secondAnswers!!.size) {
                        answers[i + 3] = secondAnswers!![i]
                    } else {
                        answers[i + 3] = ""
                    }
                }
            } else {
                // Indexes 3 to 5 of the cached array are read, so if the cached array is shorter
                // than six, the missing slots are padded with empty strings.
                val originAnswers: Array<String?> = runtimeStateReader.user.answer
                for (i in 0..<3) {
                    if (i + 3 < originAnswers.size) {
                        answers[i + 3] = originAnswers[i + 3]
                    } else {
                        answers[i + 3] = ""
                    }
                }
            }
            params["answer"] = answers
        }
        var hasQuest = false
        if (questList != null) {
            hasQuest = true
            val questions = ArrayList<String?>()
            val answers = ArrayList<String?>()
            val questIds = ArrayList<String?>()
            // When isShe is true, only free-form pairs are sent. Entries with an empty question or
            // answer are dropped, so questions and answers stay aligned by index.
            if (RuntimeRegistry.lazyAccountId.runtimeStateReader.isShe) {
                val size = questList!!.size
                for (i in 0..<size) {
                    if (TextUtils.isEmpty(questList!![i].question)) {
                        continue
                    }
                    if (TextUtils.isEmpty(questList!![i].answer)) {
                        continue
                    }
                    questions.add(questList!![i].question)
                    answers.add(questList!![i].answer)
                }
                params["questions"] = questions
                params["answers"] = answers
            } else {
                // Otherwise, each entry with a qid sends its id with a null question and answer.
                // Each entry without one adds a null id, then adds its text pair only if both
                // parts are non-empty. Example: ["5" id], [no id, "Q","A"], [no id, "Q",""] give
                // questId ["5",null,null], questions [null,"Q"] and answers [null,"A"].
                val size = questList!!.size
                for (i in 0..<size) {
                    if (!TextUtils.isEmpty(questList!![i].qid)) {
                        questIds.add(questList!![i].qid)
                        questions.add(null)
                        answers.add(null)
                    } else {
                        questIds.add(null)
                        if (TextUtils.isEmpty(questList!![i].question)) {
                            continue
                        }
                        if (TextUtils.isEmpty(questList!![i].answer)) {
                            continue
                        }
                        questions.add(questList!![i].question)
                        answers.add(questList!![i].answer)
                    }
                }
                params["questId"] = questIds
                params["questions"] = questions
                params["answers"] = answers
            }
        }

        if (hasQuest || hasAnswers) {
            UpdateProfileRequest(httpTag, previewName, previewHeight, previewRegion).sendWithParams(
                params,
                object : HttpCallback<Any?> {
                    // A failed update resumes the base view and shows the server message, but
                    // leaves the screen open and the stored fields unchanged.
                    override fun onError(code: Int, msg: String) {
                        baseView?.resume()
                        baseView?.setTitle3(msg)
                    }

                    // After a successful update, the profile is refreshed, passing whether
                    // notifications are currently enabled for the application.
                    override fun onSuccess(o: Any?) {
                        val notificationManager =
                            NotificationManagerCompat.from(GalnoToApplication.instance)
                        val notificationsEnabled = notificationManager.areNotificationsEnabled()

                        model.freshMyProfile(
                            notificationsEnabled,
                            object : HttpCallback<Any?> {
                                // If the refresh fails, the cached user is patched locally with
                                // the same merge as submitEdits. The screen then completes in the
                                // same way as the success path.
                                override fun onError(
                                    code: Int,
                                    msg: String
                                ) {
                                    val userProfileBean =
                                        RuntimeRegistry.lazyAccountId.runtimeStateReader
                                    if (firstAnswers != null || secondAnswers != null) {
                                        val answers: Array<String?> =
                                            arrayOfNulls<String>(6)
                                        if (firstAnswers != null) {
                                            for (i: Int in 0..<3) {
                                                if (i < firstAnswers!!.size) {
                                                    answers[i] = firstAnswers!![i]
                                                } else {
                                                    answers[i] = ""
                                                }
                                            }
                                        } else {
                                            val originAnswers: Array<String?> =
                                                RuntimeRegistry.lazyAccountId.runtimeStateReader.user.answer
                                            for (i: Int in 0..<3) {
                                                if (i < originAnswers.size) {
                                                    answers[i] = originAnswers[i]
                                                } else {
                                                    answers[i] = ""
                                                }
                                            }
                                        }


                                        if (secondAnswers != null) {
                                            for (i: Int in 0..<3) {
                                                if (i < secondAnswers!!.size) {
                                                    answers[i + 3] = secondAnswers!![i]
                                                } else {
                                                    answers[i + 3] = ""
                                                }
                                            }
                                        } else {
                                            val originAnswers: Array<String?> =
                                                RuntimeRegistry.lazyAccountId.runtimeStateReader.user.answer
                                            for (i: Int in 0..<3) {
                                                if (i + 3 < originAnswers.size) {
                                                    answers[i + 3] = originAnswers[i + 3]
                                                } else {
                                                    answers[i + 3] = ""
                                                }
                                            }
                                        }


                                        // Assigning the rebuilt array replaces the cached answers.
                                        // An unedited half keeps its values because it was copied
                                        // from that same cache above.
                                        userProfileBean.user.answer = answers
                                    }
                                    if (questList != null) {
                                        userProfileBean.user.quest = questList!!
                                    }
                                    baseView?.resume()
                                    baseView?.setTitle3("修改成功")
                                    getContract()?.close()
                                    EventBus.shared
                                        .dispatch("edit_info", hashCode().toString())
                                }

                                override fun onSuccess(o: Any?) {
                                    // Completion (resume, message, finish) runs only when the
                                    // refreshed profile is non-null. The profile is handed to
                                    // PelnoVelProfileUpdater before "edit_info" is dispatched.
                                    val profileBean = o as MyProfileBean?
                                    if (profileBean != null) {
                                        PelnoVelProfileUpdater.instance
                                            .updateProfile(profileBean)
                                        EventBus.shared
                                            .dispatch(
                                                "edit_info",
                                                hashCode().toString()
                                            )
                                        baseView?.resume()
                                        baseView?.setTitle3("修改成功")
                                        getContract()?.close()
                                    }
                                }
                            }
                        )
                    }
                }
            )
            // Returning here keeps the direct resume-and-close below from running while the
            // request is in flight.
            return
        }
        // Reached only when nothing was edited, so no request is sent, no message is shown and no
        // "edit_info" event is dispatched.
        baseView?.resume()
        getContract()?.close()
    }
}
