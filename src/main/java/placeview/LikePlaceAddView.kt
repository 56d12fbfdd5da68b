package placeview

import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean

/** The like-place page: the comment's text, and its close with the pin that was saved. */
interface LikePlaceAddView : IBaseView {
    fun setInputText(text: String)

    fun finishWithResult(data: LikePlaceDetailBean?)
}
