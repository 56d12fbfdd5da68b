/*
 * Connects a preference-inspection screen to TestSpModel. The model serves as the adapter's data
 * source and as the reader and writer of string-set content by key. The adapter's selection
 * callback forwards the chosen item to ITestSpView.
 */
package com.zendator.galnoto.setting.presenter

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.setting.bean.SpKeyDetail
import com.zendator.galnoto.setting.adapter.TestSpAdapter
import com.zendator.galnoto.setting.model.TestSpModel
import com.zendator.galnoto.setting.view.ITestSpView

@StabilityInferred(parameters = 0)
class TestSpPresenter(baseView: IBaseView, iView: ITestSpView) : BaseMvpPresenter<TestSpModel, ITestSpView>(baseView, iView, TestSpModel()){

    /**
     * The cast requires TestSpModel to be an IAdapterArrayData; otherwise constructing the
     * presenter throws ClassCastException.
     */
    val spListAdapter = TestSpAdapter(model as IAdapterArrayData<SpKeyDetail>, -1){
        iView.updateSelectSp(it)
    }

    fun getStringSetContent(key:String):String?{
        return model.getStringSetContent(key)
    }

    /**
     * Writes go only to the model; nothing here refreshes the adapter or the view.
     */
    fun updateStringSetContent(key:String, content:String){
        model.updateStringSetContent(key, content)
    }
}
