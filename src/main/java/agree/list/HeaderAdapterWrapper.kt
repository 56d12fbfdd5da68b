/*
 * Wraps another adapter and, when headerShown is true, adds one header row at position 0 and
 * shifts every inner position down by one for counts, types, creation and binding. The header
 * holds an overlay whose visibility is the inverse of the stored visibility value, and a tap on it
 * calls the OnHeaderClickListener. The setters only change fields and nothing here notifies
 * RecyclerView, so a caller changing headerShown or the overlay value must trigger a refresh
 * itself.
 */
package agree.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOverlayBinding
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R

/** 列表内容适配器 Header 包装器，Wrapper */
class HeaderAdapterWrapper(private val agreePhotoDecorator: RecyclerView.Adapter<RecyclerView.ViewHolder?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /** 添加Header列表点击监听【业务类】 */
    interface OnHeaderClickListener {
        fun onClick()
    }

    /* --- 定义变量 -------------------------------------------------------------------------- */
    private var listener: OnHeaderClickListener? = null
    fun getListener(): OnHeaderClickListener? {
        return listener
    }

    fun setListener(listener: OnHeaderClickListener?) {
        this.listener = listener
    }

    private var headerShown: Boolean = false
    fun isHeaderShown(): Boolean {
        return headerShown
    }

    fun setHeaderShown(shown: Boolean) {
        this.headerShown = shown
    }

    private var visibility: Int = 0
    fun getOverlayVisibility(): Int {
        return visibility
    }

    fun setOverlayVisibility(isVisible: Int) {
        visibility = isVisible
    }

    /* ---- 重写 RecyclerView.Adapter 类方法 ------------------------------------------------- */
    override fun getItemCount(): Int {
        // Example: an inner count of 5 gives 6 with the header and 5 without it.
        return if (headerShown) agreePhotoDecorator.getItemCount() + 1 else agreePhotoDecorator.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with the header shown, position 2 maps to inner position 1. HEADER_TYPE is 101,
        // so the inner adapter must not use that type, or its rows would be built as headers.
        return if (headerShown && position == 0) HEADER_TYPE else agreePhotoDecorator.getItemViewType(if (headerShown) position - 1 else position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER_TYPE) {
            val binding =
                ImageOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        }
        return agreePhotoDecorator.onCreateViewHolder(parent, viewType)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The mapping is inverted: the stored value View.VISIBLE, which is 0 and the default,
            // hides the overlay, while any other value, such as View.GONE, shows it.
            holder.binding.overlayView.setVisibility(if (visibility != View.VISIBLE) View.VISIBLE else View.GONE)
        } else {
            agreePhotoDecorator.onBindViewHolder(holder, if (headerShown) position - 1 else position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // A payload update to the header just redoes the overlay state. Other rows forward the
        // payloads with the shifted position, so the inner adapter can run its own partial
        // refresh.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is HeaderViewHolder) {
                holder.binding.overlayView
                    .setVisibility(if (visibility != View.VISIBLE) View.VISIBLE else View.GONE)
            } else {
                agreePhotoDecorator.onBindViewHolder(holder, if (headerShown) position - 1 else position, payloads)
            }
        }
    }

    /* ---- 定义 HeaderViewHolder 类 --------------------------------------------------------- */
    /**
     * 给Header像中添加点击事件【UI类】
     */
    inner class HeaderViewHolder(val binding: ImageOverlayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(view: View?) {
                    if (listener != null) listener!!.onClick()
                }
            })
            // The icon is chosen once, when the holder is created, from the current profile's
            // isShe flag, so a later profile change does not reach a header that already exists.
            binding.iconImage.setImageResource(
                if (RuntimeRegistry.getInstance()
                        .getLazyAccountId().getProfile().isShe
                ) R.drawable.light else R.drawable.dark
            )
        }
    }

    /* ------------------------------------------------------------------------------------- */
    companion object {
        private const val HEADER_TYPE = 101
    }
}
