/*
 * Edits a fixed set of text files in place. initData fills beans with a display name, a path taken
 * from the application's mediaManager, and tips. initView adds one clickable TextView per bean to
 * actionLayout in the same order, so a row's child index in actionLayout is also its index in
 * beans; the rows only appear if beans is filled before initView runs. Tapping a row selects its
 * bean, shows its name and tips in hintText and loads the file into inputText. Tapping labelText
 * writes inputText back to the selected bean's path.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import app.binding.ActivityEditBinding
import listener.ViewClickListener
import app.util2.toPixelInt
import app.view3.visible

class TestFileActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ActivityEditBinding>() {

    /**
     * Stays null until a row is tapped; while it is null, tapping labelText writes nothing.
     */
    private var selectedBean: TestFileBean? = null;
    /**
     * Its order must match the order of rows in actionLayout, because a row is matched to its bean
     * by index.
     */
    private val beans = ArrayList<TestFileBean>();

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        beans.add(TestFileBean("推荐页匹配", GalnoToApplication.instance.mediaManager.recommendControlDir, "时间需要升序排列（也就是从早到晚排列）"));
        beans.add(TestFileBean("弹出市场好评引导弹窗", GalnoToApplication.instance.mediaManager.appStoreCommentDir, "弹出的时间，时间需要升序排列（也就是从早到晚排列）"));
    }

    override fun initEvent() {
        // Only labelText goes through onClick; the rows get their own listeners in initView.
        setWrappedClickListeners(binding?.labelText)
    }

    private fun onBeanItemClick(view: View) {
        // indexOfChild returns -1 for a view that is not a child, and the range check below
        // rejects that; tapping the second row gives 1 and selects the second bean.
        val index = binding?.actionLayout?.indexOfChild(view)
        if (index != null && index >= 0 && index < beans.size) {
            selectedBean = beans[index];
            binding?.hintText?.visible();
            binding?.hintText?.setText("当前修改文件：${selectedBean!!.name}\n注意：\n${selectedBean!!.tips}");
            // With an empty path the hint still updates, but inputText keeps whatever it showed
            // before.
            if (selectedBean!!.path.isNotEmpty()) {
                // Read failures clear the input
                try {
                    val read = FileUtils.readText(selectedBean!!.path);
                    if (read.isEmpty()) {
                        binding?.inputText?.text?.clear();
                    } else {
                        binding?.inputText?.setText(read);
                    }
                } catch (e: Exception) {
                    binding?.inputText?.text?.clear();
                }
            }
        }
    }

    override fun initView() {
        initSystemBars()

        // Rows are added in the order of beans, which keeps the index match used by
        // onBeanItemClick.
        beans.forEach {
            val titleView = TextView(this);
            titleView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleView.text = it.name;
            val padding = 10.toPixelInt();
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setOnClickListener(ViewClickListener { view -> onBeanItemClick(view) });
            binding?.actionLayout?.addView(titleView)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return;
        }
        if (v == binding?.labelText) {
            // isNullOrEmpty is true both when nothing is selected and when the path is empty, so
            // the !! below cannot throw.
            if (selectedBean?.path.isNullOrEmpty()) {
                return;
            }

            FileUtils.writeText(selectedBean!!.path, binding?.inputText?.text.toString());
            setTitle3("修改成功");
            return;
        }

        super.onClick(v)
    }

    override fun createBinding(): ActivityEditBinding {
        return ActivityEditBinding.inflate(layoutInflater)
    }

    data class TestFileBean(val name: String, val path: String, val tips: String?) {

    }
}
