/*
 * Keeps the edits of the profile pages in the model's edit fields and in photoList until a save.
 * The getters give the edited value when one exists and the stored profile's value otherwise.
 * takePickedPhotos turns picker and story results into photoList changes and sets storyEdited. A
 * save runs three steps as a chain of callbacks, each started by the previous one's success; a
 * failure at any step hides the progress and shows a toast, and the chain stops there.
 * uploadImageId links the progress dialog's cancel to the current upload.
 */
package user.edit

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.api.user.EditInfoApi
import com.zendator.galnoto.http.api.user.UpdateMyPhotoApi
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.edit.model.EditInfoModel
import com.zendator.galnoto.user.edit.view.IEditInfoView
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

/**
 * Presenter of the profile edit pages. The pickers write into the model's edit fields; initEdit
 * saves in order: new local photos go to OSS, the photo list is sent, then the edited fields and
 * the four lists, and the refreshed profile is published before the view hears editSuccess.
 */
class EditInfoPresenter(baseView: IBaseView, editInfoView: IEditInfoView) :
    BaseMvpPresenter<EditInfoModel, IEditInfoView>(baseView, editInfoView, EditInfoModel()) {

    /**
     * One controller serves every save, and cancel reaches it through uploadImageId.
     */
    private val shsUploadController = ShsUploadController(httpTag)
    /**
     * The id is raised before each upload, so the dialog's cancel stops the latest upload; it
     * stays 0 until an upload runs.
     */
    private var uploadImageId: Long = 0

    /** The photos shown in the drag layout, in order, with their stories and live parts; entries without fileUrl are still local. */
    val photoList: MutableList<UploadPromptFileBean> =
        AccountRuntimeServices.getMyProfileStore().get().user.let { user -> user.photo.orEmpty()
            .mapIndexed { i, url -> UploadPromptFileBean("").apply { fileUrl = url; user.photoInfo?.getOrNull(i)?.let { prompt = it.prompt; liveUrl = it.live } } }.toMutableList() }

    /** A story was edited on the story page: the photos are sent with it. */
    private var storyEdited = false

    /**
     * Read from the store on each access rather than kept, so every getter sees the current stored
     * profile.
     */
    private val profileUser get() = AccountRuntimeServices.getMyProfileStore().get().user

    /** Each value below is the edit when there is one, else the profile's. */
    val nickname: String get() = model.editName ?: profileUser.name
    /**
     * With no edit and no stored income, the value is 0.
     */
    val incomeState: Int get() = model.editIncome ?: profileUser.income ?: 0
    /**
     * The stored Boolean becomes 2 for true, 1 for false and 0 for null, the same codes that
     * uploadInfo sends back as ownCar == 2.
     */
    val carState: Int get() = model.editCar ?: profileUser.ownCar?.let { if (it) 2 else 1 } ?: 0
    val houseState: Int get() = model.editHouse ?: profileUser.ownHouse?.let { if (it) 2 else 1 } ?: 0
    /**
     * Whether an edit exists is decided by editHouse, not editHousePos: once a house edit is made,
     * an unset editHousePos gives null instead of the stored positions.
     */
    val housePos: List<String>? get() = if (model.editHouse != null) model.editHousePos else profileUser.housePos
    val familyText: String? get() = model.editFamily ?: profileUser.marriageAns?.family
    val idealText: String? get() = model.editIdeal ?: profileUser.marriageAns?.ideal
    val expectedLifeText: String? get() = model.editExpectedLife ?: profileUser.marriageAns?.expectedLife

    fun setName(name: String) {
        // Of the setters, only the name notifies the view.
        model.editName = name
        iView.editName()
    }

    fun setIncome(income: Int) {
        model.editIncome = income
    }

    // A null text clears it: it is kept as "" so that the save sends the empty value.
    fun setFamily(family: String?) {
        model.editFamily = family.orEmpty()
    }

    fun setIdeal(ideal: String?) {
        model.editIdeal = ideal.orEmpty()
    }

    fun setExpectedLife(expectedLife: String?) {
        model.editExpectedLife = expectedLife.orEmpty()
    }

    /**
     * Takes the photo picker's answer into photoList: 1006 (MultiMediaLauncher.selectPhotosFresh)
     * appends the picks up to six photos, 1104 (selectPhotoAtPosition) replaces the photo at
     * "image_position", 1076 (the story page) sets the stories it hands back. Returns whether the list changed.
     */
    fun takePickedPhotos(requestCode: Int, data: Intent?): Boolean {
        // A story is matched to a photo by remote URL or by local path; stories that match no
        // photo change nothing. storyEdited stays true once set, even if later results are empty.
        if (requestCode == 1076) {
            // The story page (PictureNarrateActivity, type 1) hands back the photo with its story.
            val stories = data?.getParcelableArrayListExtra<PictureNarrateItem>("key_data").orEmpty()
            for (story in stories) photoList.filter { it.fileUrl != null && it.fileUrl == story.path || it.localFile.isNotEmpty() && it.localFile == story.filePath }.forEach { it.prompt = story.prompt }
            storyEdited = storyEdited || stories.isNotEmpty()
            return stories.isNotEmpty()
        }
        // Only local beans with a path are kept, and prompts are paired with those kept picks by
        // their index.
        val picks = data?.getParcelableArrayExtra("multi_photo_select_paths").orEmpty()
            .filterIsInstance<UploadImageLocalBean>().filter { it.localFile.isNotEmpty() }
        if (picks.isEmpty()) return false
        val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
        val beans = picks.mapIndexed { i, pick -> UploadPromptFileBean(pick.localFile).apply { prompt = prompts?.getOrNull(i) } }
        when (requestCode) {
            // Appends only up to six photos in all; for example, 4 photos plus 3 picks adds 2.
            1006 -> photoList.addAll(beans.take(6 - photoList.size))
            1104 -> {
                // data is non-null here because picks came from it. A missing position reads as 0,
                // an index out of range leaves the list unchanged and returns false, and only the
                // first pick is used.
                val index = data!!.getIntExtra("image_position", 0)
                if (index !in photoList.indices) return false
                photoList[index] = beans[0]
            }
            else -> return false
        }
        return true
    }

    fun setHouse(house: Int) {
        model.editHouse = house
    }

    fun setHousePos(housePos: List<String>?) {
        model.editHousePos = housePos
    }

    fun setCarValue(car: Int) {
        model.editCar = car
    }

    fun initEdit(
        context: Context,
        questList: List<UserQuestBean>?,
        choose1: Array<String>?,
        choose2: Array<String>?,
        commentList: List<UserCommentBean>?
    ) {
        iView.showProgress(object : ProgressDialog.OnProgressDialogListener {
            override fun onProgressDialogCancel() {
                shsUploadController.cancel(uploadImageId)
            }
        })
        // next chains the photo-list save into the field save; it runs at once when nothing needs
        // uploading, or after a successful upload.
        val next = { savePhotos { uploadInfo(questList, choose1, choose2, commentList) } }
        // Only photos with a local path and no remote URL are uploaded, so photos given a URL by
        // an earlier, failed save are not uploaded again.
        val localFiles = photoList.filter { it.localFile.isNotEmpty() && it.fileUrl.isNullOrEmpty() }
        if (localFiles.isEmpty()) {
            next()
            return
        }
        uploadImageId += 1
        shsUploadController.uploadPhotos(context, uploadImageId, ImageType.PHOTO,
            list = localFiles.toMutableList(),
            compress = { path: String ->
                ShsUploadController.commonCompress(path, UiUtils.getDisplayWidth(context), UiUtils.getDisplayHeight(context))
            },
            uploadPhotoListener = object : ShsUploadController.UploadPhotoListener {
                override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                    // Keys are matched to localFiles by position, and any extra keys are dropped
                    // by getOrNull.
                    keyArray.forEachIndexed { index, key -> localFiles.getOrNull(index)?.fileUrl = key }
                    next()
                }

                override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                    iView.dismissProgress()
                    // errorType 3 is the user's cancel, which needs no toast.
                    if (errorType != 3) baseView?.showToast("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                }

                override fun onUploadProgress(count: Int) {
                    // Progress is the share of files done, in whole percent; for example, 1 of 3
                    // gives 33.
                    iView.showProgress(count * 100 / localFiles.size)
                }
            })
    }

    /** Sends the photo list only when it differs from the profile's photos or a story was edited. */
    private fun savePhotos(then: () -> Unit) {
        val urls = photoList.map { it.fileUrl }
        // The comparison goes by URL and by order, so moving a photo also counts as a change and
        // triggers a send.
        if (!storyEdited && urls == AccountRuntimeServices.getMyProfileStore().get().user.photo.orEmpty()) {
            then()
            return
        }
        // Each photo goes out with its URL, story and live part; the two middle fields are sent as
        // null.
        val items = photoList.map { PictureNarrateItem(it.fileUrl, it.prompt, null, null, it.liveUrl) }
        UpdateMyPhotoApi(httpTag, items).requestPostJson(object : HttpListener<UpdatePhotoBean> {
            override fun requestSuccess(t: UpdatePhotoBean?) = then()

            override fun requestFailed(code: Int, msg: String) = fail(msg)
        })
    }

    private fun uploadInfo(
        questList: List<UserQuestBean>?,
        choose1: Array<String>?,
        choose2: Array<String>?,
        commentList: List<UserCommentBean>?
    ) {
        val user = AccountRuntimeServices.getMyProfileStore().get().user
        // Only fields that have an edit are put in the map, and the map keeps the order they were
        // added in.
        val data = LinkedHashMap<String, Any>()
        model.editMbti?.let { data["mbti"] = it }
        model.editBirthday?.let { data["birthday"] = it }
        model.editIdeal?.let { data["ideal"] = it }
        model.editIncome?.let { data["income"] = it }
        // The profile reads the house and car back as ownHouse / ownCar (2 has, 1 has not).
        model.editHouse?.let { data["ownHouse"] = it == 2 }
        model.editHousePos?.let { data["housePos"] = it }
        model.editCar?.let { data["ownCar"] = it == 2 }
        model.editEducation?.let { data["education"] = it }
        model.editOccupation?.let { data["occupation"] = it }
        model.editEmployer?.let { data["employer"] = it }
        // Aim uses -1, not null, to mean it has no edit.
        if (model.editAim != -1) data["aim"] = model.editAim
        model.editLoveType?.let { data["loveType"] = it }
        model.editFamily?.let { data["family"] = it }
        model.editChild?.let { data["child"] = it }
        model.editExpectedLife?.let { data["expectedLife"] = it }
        model.editCigarette?.let { data["cigarette"] = it }
        model.editAlcohol?.let { data["alcohol"] = it }
        model.editFitness?.let { data["fitness"] = it }
        model.editIceBreaker?.let { data["iceBreaker"] = it }
        model.editRelationship?.let { data["relationship"] = it }
        model.editRelationshipOpen?.let { data["relationshipVisible"] = it }
        model.editMeet?.let { data["meet"] = it }
        // For example, with choose1 ["a","b"], choose2 null and stored answers u1 to u6, the
        // result is ["a","b","",u4,u5,u6].
        if (choose1 != null || choose2 != null) {
            // Slots 0-2 hold the everyday answers and 3-5 the wishes; a list left unedited keeps
            // the stored half.
            data["answer"] = Array(6) { i ->
                val edited = if (i < 3) choose1 else choose2
                (if (edited != null) edited.getOrNull(i % 3) else user.answer.getOrNull(i)) ?: ""
            }
        }
        // Pairs with an empty question or answer are dropped, so the two lists keep the same
        // length and order.
        questList?.filter { it.question.isNotEmpty() && it.answer.isNotEmpty() }?.let { quests ->
            data["questions"] = quests.map { it.question }
            data["answers"] = quests.map { it.answer }
        }
        // An empty comment list sends an empty id list, while a null list leaves the key out.
        commentList?.let { comments -> data["commentId"] = comments.map { it.cid } }
        // A height of 0 or less counts as unedited and falls back to the preview height.
        val height = if (model.editHeight > 0) model.editHeight else user.previewHeight
        // Name, height and region are always sent, taken from the edit or else from the profile's
        // preview values.
        EditInfoApi(httpTag, model.editName ?: user.previewName, height, model.editEditRegion ?: user.previewRegion)
            .request(data, object : HttpListener<Any> {
                override fun requestSuccess(t: Any?) = refreshProfile()

                override fun requestFailed(code: Int, msg: String) = fail(msg)
            })
    }

    private fun refreshProfile() {
        // The current notification permission is passed along with the profile refresh.
        val notificationsEnabled = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
        model.freshMyProfile(notificationsEnabled, object : HttpListener<MyProfileBean?> {
            override fun requestSuccess(t: MyProfileBean?) {
                t?.let { MyProfilePublisher.set(it) }
                // The edit_info event goes out, carrying this presenter's hash code as text,
                // before the view hears editSuccess.
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
                iView.dismissProgress()
                iView.editSuccess()
            }

            // A failed refresh still ends as a success because the save itself went through; only
            // the profile is not published.
            override fun requestFailed(code: Int, msg: String) = requestSuccess(null)
        })
    }

    private fun fail(msg: String) {
        iView.dismissProgress()
        baseView?.showToast(msg)
    }
}
