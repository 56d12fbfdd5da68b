/*
 * Collects a user's edited everyday entries, wishes and question-answer pairs, sends them to the
 * server through EditInfoApi and then refreshes the stored profile. The view hands the three
 * edited sections to complete, which stores them in fields that uploadInfo reads to build the
 * request map; a null field means that section was not edited and is either filled from the stored
 * profile or left out. After the upload succeeds, the model reloads the profile and the result is
 * published to MyProfilePublisher and as an "edit_info" event. onActivityResult turns results from
 * the editor screens into add or change calls on the view, and the index-status helpers give list
 * items a first, middle or last position code.
 */
package com.zendator.galnoto.user.edit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.EditInfoApi
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.adapter.CompleteShowHelpAdapter
import com.zendator.galnoto.user.edit.model.EditShowModel
import com.zendator.galnoto.user.edit.view.IEditShowView

class EditShowPresenter(baseView: IBaseView, editShowView: IEditShowView) : BaseMvpPresenter<EditShowModel?, IEditShowView?>(baseView, editShowView, EditShowModel()) {

    /**
     * Created on first access, so the adapter is only built if the view asks for it.
     */
    val completeShowHelpAdapter: CompleteShowHelpAdapter by lazy { CompleteShowHelpAdapter()
    }

    /**
     * Each of these three fields is null until complete sets it, and uploadInfo treats null as
     * "section unchanged".
     */
    private var editEverydayList: Array<String>? = null

    private var editWishList: Array<String>? = null

    private var editUserQuestList: List<UserQuestBean>? = null

    /**
     * Builds the request map from whichever sections were edited and only calls the server when at
     * least one was. It reads the current profile from the account store for the fixed name,
     * avatar and empl arguments and for any section left unedited.
     */
    private fun uploadInfo() {
        val name = AccountRuntimeServices.myProfileStore.get().user.previewName
        val avatar = AccountRuntimeServices.myProfileStore.get().user.previewHeight
        val empl = AccountRuntimeServices.myProfileStore.get().user.previewRegion

        // Set once any section adds a key to the map; if it stays false no request is sent.
        var flag = false
        val map: MutableMap<String, Any> = LinkedHashMap()
        if (editEverydayList != null || editWishList != null) {
            flag = true
            // The answer array has six fixed slots: 0 to 2 hold everyday entries and 3 to 5 hold
            // wishes. For example, an edited everyday list of ["a","b"] with no wish edits gives
            // ["a","b","", stored[3], stored[4], stored[5]], with any missing stored slots set to
            // "". Entries past the third in either list are dropped.
            val answers = arrayOfNulls<String>(6)
            if (editEverydayList != null) {
                for (i in 0..2) {
                    if (i < editEverydayList!!.size) {
                        answers[i] = editEverydayList!![i]
                    } else {
                        answers[i] = ""
                    }
                }
            } else {
                // Everyday was not edited, so the first three stored answers are kept so the
                // six-slot array does not wipe them.
                for (i in 0..2) {
                    if (i < AccountRuntimeServices.myProfileStore.get().user.answer.size) {
                        answers[i] = AccountRuntimeServices.myProfileStore.get().user.answer[i]
                    } else {
                        answers[i] = ""
                    }
                }
            }

            if (editWishList != null) {
                for (i in 0..2) {
                    if (i < editWishList!!.size) {
                        answers[3 + i] = editWishList!![i]
                    } else {
                        answers[3 + i] = ""
                    }
                }
            } else {
                // Wishes were not edited, so stored slots 3 to 5 are copied, and stored arrays
                // shorter than six are padded with "".
                for (i in 0..2) {
                    if (3 + i < AccountRuntimeServices.myProfileStore.get().user.answer.size) {
                        answers[3 + i] = AccountRuntimeServices.myProfileStore.get().user.answer[3 + i]
                    } else {
                        answers[3 + i] = ""
                    }
                }
            }
            map["answer"] = answers
        }

        if (editUserQuestList != null) {
            flag = true
            val questions = ArrayList<String?>()
            val answers = ArrayList<String?>()
            val questIds = ArrayList<String?>()
            // Profile flag isShe selects the form of the payload; in this branch only pairs where
            // both question and answer are non-empty are sent, with no questId list.
            if (AccountRuntimeServices.myProfileStore.get().isShe) { //如果是女性，不需要传递qid
                for (i in editUserQuestList!!.indices) {
                    if (!TextUtils.isEmpty(editUserQuestList!![i].question)) {
                        if (!TextUtils.isEmpty(editUserQuestList!![i].answer)) {
                            questions.add(editUserQuestList!![i].question)
                            answers.add(editUserQuestList!![i].answer)
                        }
                    }
                }
                map["questions"] = questions
                map["answers"] = answers
            } else {
                // In this branch questId gets exactly one entry per item, while questions and
                // answers get a null pair for items with a qid and skip items without a qid whose
                // question or answer is empty. For example, items [qid "5"], [no qid, "Q","A"] and
                // [no qid, empty answer] give questId ["5",null,null], questions [null,"Q"] and
                // answers [null,"A"].
                for (i in editUserQuestList!!.indices) {//如果是男生，首先检查qid 是否为空，如果不为空，只提交qid；
                    if (!TextUtils.isEmpty(editUserQuestList!![i].qid)) {
                        questIds.add(editUserQuestList!![i].qid)
                        questions.add(null) //用null占位
                        answers.add(null)
                    } else {
                        questIds.add(null)
                        if (!TextUtils.isEmpty(editUserQuestList!![i].question)) {
                            if (!TextUtils.isEmpty(editUserQuestList!![i].answer)) {
                                questions.add(editUserQuestList!![i].question)
                                answers.add(editUserQuestList!![i].answer)
                            }
                        }
                    }
                }
                map["questId"] = questIds
                map["questions"] = questions
                map["answers"] = answers
            }
        }
        if (flag) {
            // A failed upload dismisses the loading indicator and shows the server message, but
            // does not call editSuccess, so the view stays on the edit screen.
            EditInfoApi(httpTag, name, avatar, empl).request(map, object : HttpListener<Any> {
                override fun requestFailed(code: Int, msg: String) {
                    if (baseView != null) {
                        baseView!!.dismissLoadingProgress()
                    }
                    if (baseView != null) {
                        baseView!!.showToast(msg)
                    }
                }

                override fun requestSuccess(`object`: Any?) {
                    // The current notification permission state is passed to the profile refresh
                    // together with the reload.
                    val manager = NotificationManagerCompat.from(GalnoToApplication.getInstance())
                    val notificationsEnabled: Boolean = manager.areNotificationsEnabled()
                    model!!.freshMyProfile(notificationsEnabled, object : HttpListener<MyProfileBean> {
                        override fun requestSuccess(myProfileBean: MyProfileBean?) {
                            if (myProfileBean != null) {
                                // The fresh profile is published before the "edit_info" event is
                                // posted, so listeners that react to the event can read the new
                                // data.
                                MyProfilePublisher.set(myProfileBean)
                                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
                                if (baseView != null) {
                                    baseView!!.dismissLoadingProgress()
                                }
                                if (baseView != null) {
                                    baseView!!.showToast("修改成功")
                                }
                                if (iView != null) {
                                    iView!!.editSuccess()
                                }
                            }
                        }

                        // If the profile reload fails after a successful upload, the stored
                        // profile is patched locally with the same six-slot answer layout and the
                        // edited quest list, and the edit is still reported as successful.
                        override fun requestFailed(code: Int, msg: String) {
                            val myProfileBean: MyProfileBean = AccountRuntimeServices.myProfileStore.get()
                            var everyday = editEverydayList
                            var wish = editWishList
                            // This rebuilds the array the same way as the upload map, so the local
                            // copy matches what was sent.
                            if (everyday != null || wish != null) {
                                val an = arrayOfNulls<String>(6)
                                if (everyday != null) {
                                    for (i in 0..2) {
                                        if (i < everyday.size) {
                                            an[i] = everyday[i]
                                        } else {
                                            an[i] = ""
                                        }
                                    }
                                } else {
                                    for (i in 0..2) {
                                        if (i < AccountRuntimeServices.myProfileStore.get().user.answer.size) {
                                            an[i] = AccountRuntimeServices.myProfileStore.get().user.answer[i]
                                        } else {
                                            an[i] = ""
                                        }
                                    }
                                }
                                if (wish != null) {
                                    for (i in 0..2) {
                                        if (i < wish.size) {
                                            an[3 + i] = wish[i]
                                        } else {
                                            an[3 + i] = ""
                                        }
                                    }
                                } else {
                                    for (i in 0..2) {
                                        if (3 + i < AccountRuntimeServices.myProfileStore.get().user.answer.size) {
                                            an[3 + i] = AccountRuntimeServices.myProfileStore.get().user.answer[3 + i]
                                        } else {
                                            an[3 + i] = ""
                                        }
                                    }
                                }
                                myProfileBean.user.answer = an
                            }
                            if (editUserQuestList != null) {
                                // The raw edited list is stored, including items that the upload
                                // loop skipped for empty text.
                                myProfileBean.user.quest = editUserQuestList
                            }

                            if (baseView != null) {
                                baseView!!.dismissLoadingProgress()
                            }
                            if (baseView != null) {
                                baseView!!.showToast("修改成功")
                            }
                            if (iView != null) {
                                iView!!.editSuccess()
                            }
                            OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
                        }
                    })
                }
            })
        } else {
            // Nothing was edited, so the edit finishes at once without a network call or a toast.
            if (baseView != null) {
                baseView!!.dismissLoadingProgress()
            }
            if (iView != null) {
                iView!!.editSuccess()
            }
        }
    }

    /**
     * Shows the loading indicator and stores all three sections before uploadInfo runs, because
     * uploadInfo reads these fields rather than parameters; uploadInfo later dismisses the
     * indicator. Passing null for a section marks it as unchanged.
     */
    fun complete(editUserQuests: List<UserQuestBean>?, editEveryday: Array<String>?, editWishes: Array<String>?) {
        if (baseView != null) {
            baseView!!.showLoadingProgress()
        }
        editUserQuestList = editUserQuests
        editEverydayList = editEveryday
        editWishList = editWishes
        uploadInfo()
    }

    /**
     * Gives a position code for an item in a list of two or three entries: 1 for the first item, 2
     * for the middle item and 3 for the last. With two entries, any index other than 0 returns 3.
     * Any other list size returns 0; for example, size 3 with index 1 gives 2, and size 1 gives 0.
     */
    fun getEverydayIndexStatus(everyday: List<String>, index: Int): Int {
        if (everyday.size == 2) {
            return if (index == 0) {
                1
            } else {
                3
            }
        }
        if (everyday.size == 3) {
            return if (index == everyday.size - 1) {
                3
            } else if (index == 0) {
                1
            } else {
                2
            }
        }
        return 0
    }

    /**
     * Same position codes as getEverydayIndexStatus, applied to question-answer items: 1, 2 or 3
     * for two or three items and 0 for any other count.
     */
    fun getQaIndexStatus(userQuestBeans: List<UserQuestBean>, index: Int): Int {
        if (userQuestBeans.size == 2) {
            return if (index == 0) {
                1
            } else {
                3
            }
        }
        if (userQuestBeans.size == 3) {
            return if (index == userQuestBeans.size - 1) {
                3
            } else if (index == 0) {
                1
            } else {
                2
            }
        }
        return 0
    }

    /**
     * Same position codes applied to the wish list, with 0 returned unless the list holds exactly
     * two or three wishes.
     */
    fun getWishIndexStatus(wishes: List<String>, index: Int): Int {
        if (wishes.size == 2) {
            return if (index == 0) {
                1
            } else {
                3
            }
        }
        if (wishes.size == 3) {
            return if (index == wishes.size - 1) {
                3
            } else if (index == 0) {
                1
            } else {
                2
            }
        }
        return 0
    }

    /**
     * Ignores any result that is not RESULT_OK or comes with no Intent. In each branch, an index
     * extra of -1 means a new item is added and any other value means the item at that index is
     * changed.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                9 -> { // 问答
                    if (data != null) {
                        val question = data.getStringExtra("own_qa_question")
                        val answer = data.getStringExtra("own_qa_answer")
                        val id = data.getStringExtra("edit_qa_id")
                        val index = data.getIntExtra("own_qa_edit_index", -1)
                        // When an existing pair is edited, only the new answer is forwarded; the
                        // question and id extras are not used, and an empty answer leaves the item
                        // unchanged.
                        if (index != -1) {
                            if (!TextUtils.isEmpty(answer)) {
                                if (iView != null) {
                                    iView!!.changeQa(index, answer!!)
                                }
                            }
                        } else {
                            // A new pair is only added when both question and answer are
                            // non-empty; its qid comes from the "edit_qa_id" extra and may be
                            // null.
                            if (question != null && question.length != 0 && answer != null && answer.length != 0) {
                                val bean = UserQuestBean()
                                bean.qid = id
                                bean.question = question
                                bean.answer = answer
                                if (iView != null) {
                                    iView!!.addQa(bean)
                                }
                            }
                        }
                    }
                }
                6 -> { // 日常
                    if (data != null) {
                        val everyDay = data.getStringExtra("input_content_content")
                        // Empty content is ignored before the index is read, so neither add nor
                        // change runs.
                        if (!TextUtils.isEmpty(everyDay)) {
                            val index = data.getIntExtra("input_content_edit_index", -1)
                            if (index != -1) {
                                if (iView != null) {
                                    iView!!.changeEveryday(index, everyDay!!)
                                }
                            } else {
                                if (iView != null) {
                                    iView!!.addEveryday(everyDay!!)
                                }
                            }
                        }
                    }
                }
                7 -> { // 心愿
                    if (data != null) {
                        val wish = data.getStringExtra("input_content_content")
                        // Returning here exits onActivityResult entirely; this ends the same way
                        // as the empty check in the everyday branch, because no code follows the
                        // when block.
                        if (TextUtils.isEmpty(wish)) {
                            return
                        }
                        val index = data.getIntExtra("input_content_edit_index", -1)
                        if (index != -1) {
                            if (iView != null) {
                                iView!!.changeWish(index, wish!!)
                            }
                        } else {
                            if (iView != null) {
                                iView!!.addWish(wish!!)
                            }
                        }
                    }
                }
            }
        }
    }
}
