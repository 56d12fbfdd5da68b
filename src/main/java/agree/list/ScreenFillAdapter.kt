/*
 * Supplies a fixed number of empty SimpleImageBinding cells, enough to span the width of the
 * session manager's imManager bounds at 90dp per cell. The count is computed once when the adapter
 * is built. Binding does nothing, so each cell shows its layout exactly as inflated.
 */
package agree.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SimpleImageBinding
import app.util2.DensityUtils
import com.zendator.galnoto.GalnoToApplication

/** 屏幕填充型图片适配器 */
class ScreenFillAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /* --- 定义变量 -------------------------------------------------------------------------- */
    // 实际屏幕完全填充需要多少个条目
    private val itemCount: Int =
        GalnoToApplication.getSessionManager().imManager.getBounds().width() / DensityUtils.toPixelDp(90) + 1

    /* ---- 重写 RecyclerView.Adapter 类方法 ------------------------------------------------- */
    /**
     * 0. 给 RecyclerView 专用
     */
    override fun getItemCount(): Int {
        // Example: a width of 1080px, with 90dp at 270px, gives 1080 / 270 + 1 = 5. Integer
        // division drops a partly filled cell, and the extra one covers it.
        return this.itemCount
    }

    /**
     * 1. 给 RecyclerView 专用
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            SimpleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * 2. 给 RecyclerView 专用
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /* ---- 定义 BindingViewHolder 类 --------------------------------------------------------- */
    /**
     * 绑定 ViewHolder
     */
    inner class BindingViewHolder(binding: SimpleImageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
