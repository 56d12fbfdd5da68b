/*
 * Activity for adding a post, with a tab strip above a ViewPager2 whose adapter is owned by
 * PostAddPresenter. initView builds one tab per post type and highlights the tab matching the
 * presenter model's selected type. It stores the highlighted index in the title layout's tag so
 * page changes can repaint the old and new tabs. The title bar's right button takes a camera
 * photo, or asks for camera and storage permissions first. Pager state is saved to and restored
 * from the bundle under one key, and openImagePreview forwards theme, image path and gradient
 * colors to the preview screen.
 */
package com.zendator.galnoto.post.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.library.Utils.DisplayUtils as ScreenUtils
import com.zendator.library.camera.CameraHelper
import com.zendator.library.permission.PermissionManager as PermissionHelper
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.post.edit.activity.PostImagePreviewActivity
import com.zendator.galnoto.post.presenter.PostAddPresenter
import com.zendator.galnoto.post.view.PostAddView
import com.zendator.galnoto.tools.ThemeFilter
import com.zendator.galnoto.views.TitleBarLayout
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi

class PostAddActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>(), PostAddView {
    /**
     * Reuses the current presenter; otherwise builds a PostAddPresenter with this activity passed
     * for all four arguments.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *> {
        return if (presenter != null) {
            presenter as PostAddPresenter
        } else {
            PostAddPresenter(this, this, this,this)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        super.onRestoreState(savedInstanceState)
        if (savedInstanceState != null) {
            val presenter = this.presenter as PostAddPresenter
            // Reads the state that onSaveInstanceState stored under the same key.
            val pagerState = savedInstanceState.getParcelable<Parcelable>(
                "post_add_pager_state"
            )
            if (pagerState != null) {
                // A failure in restoreState is only printed, so the adapter keeps its current
                // pages and the activity carries on.
                try {
                    presenter.postAddViewPagerAdapter.restoreState(pagerState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 选中 的页面
     */
    var selectedIndex = -1

    override fun initData() {}

    override fun initEvent() {}

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initView() {
        initBaseView()
        // The type and title lists are used by the same index: title i labels type i, so the title
        // list must be at least as long as the type list.
        val addList = PostAddPresenter.getTypeList()
        val list = PostAddPresenter.getTitleList()
        //初始化 tab栏
        findViewById<LinearLayout>(R.id.llTitleLayout)
            .removeAllViews()
        // Tabs share the screen width minus 24dp equally, with integer division. For example,
        // 1080px screen, 24dp = 72px at density 3, 4 types: (1080 - 72) / 4 = 252px per tab.
        val tabWidth =
            (ScreenUtils.getScreenWidth(baseContext) - ScreenUtils.dp2px(
                baseContext,
                24f
            )) / addList.size
        val tabHeight = ScreenUtils.dp2px(baseContext, 46f)
        addList.forEachIndexed { index, postInfo ->
            val tabView = View.inflate(
                this,
                R.layout.layout_post_serch_tab,
                null
            )
            // Each tab keeps its own index, so a click jumps the pager straight to that page.
            tabView.setOnClickListener(TabClickListener(this, index))
            val tvText = tabView.findViewById<TextView>(R.id.tvText)
            tvText.text = list[index]
            val vLine = tabView.findViewById<View>(R.id.vLine)
            // When several types equal the model's selected type, the last match wins.
            if ((presenter as PostAddPresenter).model.selectedType==postInfo){
                selectedIndex=index
            }
            // The highlighted tab's index goes into the title layout's tag, which onPageSelected
            // reads as the tab to un-highlight.
            if (selectedIndex == index) {
                //选中
                vLine.visibility = View.VISIBLE
                tvText.setTextColor(getColorById(R.color.color_ff001030))
                findViewById<LinearLayout>(R.id.llTitleLayout)
                    .tag = index
            } else {
                vLine.visibility = View.INVISIBLE
                tvText.setTextColor(getColorById(R.color.color_66001030))
            }

            findViewById<LinearLayout>(R.id.llTitleLayout)
                .addView(
                    tabView,
                    tabWidth,
                    tabHeight
                )
        }
        //重置viewPager
        val vpPostSearchLayout =
            findViewById<ViewPager2>(R.id.vpPostAddLayout)
        vpPostSearchLayout.adapter = (presenter as PostAddPresenter).postAddViewPagerAdapter
        // The limit equals the number of titles, so every page stays alive while off screen.
        vpPostSearchLayout.offscreenPageLimit = PostAddPresenter.getTitleList().size
        (presenter as PostAddPresenter).postAddViewPagerAdapter.notifyDataSetChanged()
        //设置当前选中的view
        if (selectedIndex==-1)
            // With no matching type, the first page is shown.
            selectedIndex = 0
        vpPostSearchLayout.setCurrentItem(selectedIndex, false)
        // 监听ViewPager当前选择的页
        vpPostSearchLayout.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@PostAddActivity.selectedIndex = position
                // Tabs are repainted only when the tag holds an Int, which initView sets only when
                // a tab matched the selected type.
                if (findViewById<LinearLayout>(R.id.llTitleLayout)
                        .tag is Int
                ) {
                    val tagPosition = findViewById<LinearLayout>(R.id.llTitleLayout)
                        .tag as Int
                    // Selecting the page that is already highlighted needs no repaint.
                    if (tagPosition == position)
                        return
                    // Example: tag 0 and swipe to page 2. Tab 0 loses its line and takes the 66
                    // color, tab 2 shows its line in the ff color, and the tag becomes 2.
                    findViewById<LinearLayout>(R.id.llTitleLayout)
                        .tag = position
                    //切换tab
                    val unSelectedView = findViewById<LinearLayout>(R.id.llTitleLayout)
                        .getChildAt(tagPosition)
                    val selectedView = findViewById<LinearLayout>(R.id.llTitleLayout)
                        .getChildAt(position)
                    val unselectvLine =
                        unSelectedView.findViewById<View>(R.id.vLine)
                    unselectvLine.visibility = View.INVISIBLE
                    unSelectedView.findViewById<TextView>(R.id.tvText)
                        .setTextColor(getColorById(R.color.color_66001030))

                    val selectVline =
                        selectedView.findViewById<View>(R.id.vLine)
                    selectVline.visibility = View.VISIBLE
                    selectedView.findViewById<TextView>(R.id.tvText)
                        .setTextColor(getColorById(R.color.color_ff001030))
                }
            }
        })
        //拍照
        findViewById<TitleBarLayout>(R.id.vTitleBar).setRightClickListener {
            val presenter = this@PostAddActivity.presenter as PostAddPresenter
            val activity:Activity=this@PostAddActivity
            // Both permissions are checked in one call, and the result must equal
            // PERMISSION_GRANTED to go straight to the camera.
            if(PermissionHelper.getInstance().checkPermissions(activity, arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"))==PackageManager.PERMISSION_GRANTED){
                val dir = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath()
                // The file name is the current milliseconds plus ".jpg" in the camera directory,
                // so each tap gets a new path.
                presenter.photoPath= dir + System.currentTimeMillis() + ".jpg"
                try {
                    // The file is created before the camera is launched. An IOException from
                    // either step shows a retry toast instead of opening the camera.
                    presenter.createPhotoFile()
                    CameraHelper.takePhoto(activity, presenter.photoPath,PostAddPresenter.CAMERA_REQUEST)


                } catch (e: IOException) {
                    presenter.view.showToast("操作失败，请重试")
                }
            }else{
                // Requests with code 105; PermissionCallback receives the presenter and activity
                // to continue after the user answers.
                PermissionHelper.getInstance().requestPermissions(
                    this@PostAddActivity,
                    arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"),
                    105,
                    PostAddPresenter.PermissionCallback(presenter, activity)
                )
            }
        }
    }

    /**
     * 打开图片预览
     */
    override fun openImagePreview(path:String,backgroundStart:Int,backgroundEnd:Int){
        val intent= Intent(this,PostImagePreviewActivity::class.java)
        val presenter=this.presenter as PostAddPresenter
        val s = presenter.selectedTheme
        // A non-empty selected theme is passed only when ThemeFilter treats it as custom. In every
        // other case the presenter's first theme is passed, and no theme extra is set when that is
        // null.
        if (!s.isNullOrEmpty()){
            val theme=( this.presenter as PostAddPresenter).selectedTheme!!

            if(ThemeFilter.isCustomTheme(theme)){
               intent.putExtra("post_image_theme_selected",( this.presenter as PostAddPresenter).selectedTheme!!)
            }else{
                val firstColor= PostAddPresenter.getFirstTheme()
                if (firstColor!=null)
                    intent.putExtra("post_image_theme_selected",firstColor)
            }
        }else{
            val firstColor= PostAddPresenter.getFirstTheme()
            if (firstColor!=null)
                intent.putExtra("post_image_theme_selected",firstColor)
        }
        // The path and both background colors are always passed, whatever happened with the theme.
        intent.putExtra("post_image_path",path)
        intent.putExtra("post_image_background_start",backgroundStart)
        intent.putExtra("post_image_background_end",backgroundEnd)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val presenter = this.presenter as PostAddPresenter
        // Saved under the key that onRestoreState reads back.
        val pagerState = presenter.postAddViewPagerAdapter.saveState()
        outState.putParcelable(
            "post_add_pager_state",
            pagerState
        )
    }
    /**
     * onPostLoaded, onPostFailed and onPostEmpty take no action in this activity.
     */
    @ExperimentalCoroutinesApi
    override fun onPostLoaded() {

    }

    override fun onPostFailed() {

    }

    override fun onPostEmpty() {

    }

    override fun getLayoutId(): Int {
        // The layout must provide the llTitleLayout, vpPostAddLayout and vTitleBar ids that
        // initView looks up.
        return R.layout.activity_post_add
    }

    /**
     * Holds the activity and one tab index. Changing the page this way also fires onPageSelected,
     * which repaints the tabs.
     */
    private class TabClickListener(
        private val activity: PostAddActivity,
        private val index: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.findViewById<ViewPager2>(R.id.vpPostAddLayout)
                .setCurrentItem(index, false)
        }
    }

}
