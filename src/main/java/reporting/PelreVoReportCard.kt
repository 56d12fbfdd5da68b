package reporting

import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.message.adapter.MessageAdapterModel
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache

/**
 * The love test card of a one-to-one chat reads the peer's result, which the chat presenter keeps
 * in PelreVoResultCache under the peer's uid once it has loaded it; null (or type 0) until then.
 */
private fun MessageAdapterModel.pelreVoResult(): PelreVoResultBean? =
    messageUserBean?.uid?.let { PelreVoResultCache.get(it) }

fun MessageAdapterModel.reportTitle(): String? = pelreVoResult()?.firstTitle

fun MessageAdapterModel.reportSubtitle(): String? = pelreVoResult()?.secondTitle

fun MessageAdapterModel.reportType(): Int = pelreVoResult()?.pelreVoType ?: 0
