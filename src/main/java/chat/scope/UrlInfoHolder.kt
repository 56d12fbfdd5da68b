package chat.scope

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * A message that carries link previews: the presenters fill urlInfoList from the server's url
 * infos.
 */
interface UrlInfoHolder {
    var urlInfoList: List<MessageUrlInfoBean>?
}
