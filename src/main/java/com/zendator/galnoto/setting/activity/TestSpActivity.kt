/*
 * Shows a list of preference keys and lets the user edit the stored value of the chosen key. The
 * presenter's detailList adapter fills the RecyclerView. showKeyDetail records the chosen
 * SpKeyDetail, shows either the toggle or the text field for it, and loads the current value. The
 * title bar's right button then writes the edited value back through
 * PreferenceStoreProvider.store, or through the presenter for Set keys, and finishes the activity
 * on success.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.setting.bean.SpKeyDetail
import app.binding.SettingsListBinding
import app.presenter.TestSpPresenter
import app.preferences.PreferenceStoreProvider
import app.settings2.SpKeyView

class TestSpActivity : BaseActivityViewBinding<TestSpPresenter, SettingsListBinding>(), SpKeyView {

    // Primitive key types are compared against the Kotlin companion classes (Int.javaClass etc.)
    override fun showKeyDetail(spKeyDetail: SpKeyDetail) {
        // Stored before the binding check, so the selection is kept even if the view is not yet
        // bound and the save action can still use it.
        currentDetail = spKeyDetail
        val b = binding ?: return
        b.valueText.text =
                "当前选中: ${spKeyDetail.desc} (${spKeyDetail.getTypeDesc()})"

        val isBoolean = spKeyDetail.type == Boolean.javaClass
        b.toggle.visibility = if (isBoolean) View.VISIBLE else View.GONE //GONE是不占位置
        b.editText.visibility = if (isBoolean) View.GONE else View.VISIBLE

        // Only Int keys get a numeric keyboard. Float and Long keys get free text, and updateValue
        // rejects any text that does not parse.
        if (spKeyDetail.type != Int.javaClass)
            b.editText.inputType = InputType.TYPE_CLASS_TEXT
        else
            b.editText.inputType = InputType.TYPE_CLASS_NUMBER

        // A type that matches no branch leaves the text field holding whatever the previously
        // selected key put there.
        if (spKeyDetail.type == Set::class.java) {
            b.editText.setText(presenter!!.getSpContent(spKeyDetail.key))
        } else if (spKeyDetail.type == Boolean.javaClass) {
            b.toggle.isChecked = PreferenceStoreProvider.store.getBoolean(spKeyDetail.key, false)
        } else if (spKeyDetail.type == String.javaClass) {
            b.editText.setText(PreferenceStoreProvider.store.getStringValue(spKeyDetail.key))
        } else if (spKeyDetail.type == Int.javaClass) {
            b.editText.setText(PreferenceStoreProvider.store.getIntValue(spKeyDetail.key).toString())
        } else if (spKeyDetail.type == Float.javaClass) {
            b.editText.setText(PreferenceStoreProvider.store.getFloatValue(spKeyDetail.key).toString())
        } else if (spKeyDetail.type == Long.javaClass) {
            b.editText.setText(PreferenceStoreProvider.store.getLongValue(spKeyDetail.key).toString())
        }
    }

    override fun initData() {
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * Stays null until showKeyDetail runs. Until then the save action only reports that nothing is
     * selected.
     */
    private var currentDetail: SpKeyDetail? = null

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener {
            onRightClick()
        }
    }

    private fun onRightClick() {
        val b = binding ?: return
        // The elvis fallback after this block runs when no key has been selected yet.
        currentDetail?.let { detail ->
            val value = if (detail.type == Boolean.javaClass) {
                updateSwitch(detail, b.toggle.isChecked)
                setTitle3("修改完成")
                finish()
                return
            } else {
                b.editText.text.toString()
            }

            // Set keys may be saved with empty text. For every other type an empty field stops the
            // save and leaves the screen open.
            if (TextUtils.isEmpty(value) && detail.type != Set::class.java) {
                setTitle3("请输入内容")
                return
            }

            // A false result, from text that does not parse or a type with no branch, keeps the
            // activity open and shows the format error message.
            if (updateValue(detail, value)) {
                setTitle3("修改完成")
                finish()
            } else {
                setTitle3("数据格式有误")
            }
        } ?: setTitle3("未选中内容")

    }

    private fun updateSwitch(spKeyDetail: SpKeyDetail, value: Boolean) {
        PreferenceStoreProvider.store.putBoolean(spKeyDetail.key, value)
    }

    /**
     * Parses the text per key type and returns whether anything was written. For example, an Int
     * key with "42" calls putInt(key, 42) and returns true, while "12a" gives toIntOrNull() ==
     * null and falls through to return false.
     */
    private fun updateValue(spKeyDetail: SpKeyDetail, value: String): Boolean {
        if (spKeyDetail.type == Set::class.java) {
            presenter!!.updateSpContent(spKeyDetail.key, value)
            return true
        } else if (spKeyDetail.type == String.javaClass) {
            PreferenceStoreProvider.store.putString(spKeyDetail.key, value)
            return true
        } else if (spKeyDetail.type == Int.javaClass) {
            // The `return true` inside each let exits updateValue, so the final return is reached
            // only when parsing failed.
            value.toIntOrNull()
                    ?.let {
                        PreferenceStoreProvider.store.putInt(spKeyDetail.key, it)
                        return true
                    }
        } else if (spKeyDetail.type == Float.javaClass) {
            value.toFloatOrNull()
                    ?.let {
                        PreferenceStoreProvider.store.putFloat(spKeyDetail.key, it)

                        return true
                    }
        } else if (spKeyDetail.type == Long.javaClass) {
            value.toLongOrNull()
                    ?.let {
                        PreferenceStoreProvider.store.putLong(spKeyDetail.key, it)
                        return true
                    }
        }

        return false
    }

    override fun createBinding(): SettingsListBinding = SettingsListBinding.inflate(layoutInflater)

    /**
     * presenter!! relies on createPresenter having already supplied the presenter. createPresenter
     * always returns a new TestSpPresenter.
     */
    override fun initView() {
        prepareView()
        val layoutManager = InvalidContentLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = presenter!!.detailList
    }

    override fun createPresenter(): TestSpPresenter? = TestSpPresenter(this, this)
}
