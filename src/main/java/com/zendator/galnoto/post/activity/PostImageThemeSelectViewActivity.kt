/*
 * Lets the user pick a theme for a post image and returns it to the caller in the
 * "post_image_theme_selected" result extra. The incoming extra with the same key seeds
 * selectedTheme, which sets both the owned-theme load and the highlighted item. The screen lists
 * owned themes plus hot themes the user does not already own. Picking a theme finishes at once
 * with RESULT_OK. Picking the null entry opens InputPostThemeActivity, and a non-empty theme sent
 * back from it is returned the same way.
 */
package com.zendator.galnoto.post.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.post.viewmodel.PostImageThemeSelectViewModel
import post.theme.PostThemeSelectScreen

class PostImageThemeSelectViewActivity : BaseComposeActivity<PostImageThemeSelectViewModel>(PostImageThemeSelectViewModel::class.java) {

    /**
     * First assigned in initViewModel, so initViewModel must run before initViews or InitView
     * reads this, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var selectedTheme: String

    @SuppressLint("MutableCollectionMutableState")
    @Composable
    override fun InitView() {
        initStatusBar(true)
        val myList = viewModel.mineThemeList.collectAsState()
        // Recommended themes exclude the ones the user already owns
        val recommendList = viewModel.hotThemeList.filterNot { myList.value?.contains(it) == true }
        PostThemeSelectScreen(themes = myList.value, default = recommendList, selectTheme = selectedTheme, goBack = {
            finishSelf()
        }, onItemClick = {
            onThemeChosen(it)
        })
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.loadMineThemes(selectedTheme)
    }

    override fun initViewModel() {
        // A missing extra becomes an empty string.
        selectedTheme = this.intent.getStringExtra("post_image_theme_selected") ?: ""
        registerActivityResultCallback("input_post_theme") {
            onInputResult(it)
        }
    }

    private fun finishSelf(){
        finish()
    }

    // A null theme means the user wants to enter a new one
    private fun onThemeChosen(theme: String?) {
        if (theme != null) {
            selectedTheme = theme
            val intent = Intent()
            intent.putExtra("post_image_theme_selected", selectedTheme)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // The launcher is looked up under the key registered in initViewModel, and nothing
            // launches if none is found.
            val launcher = getActivityResultCallbacks()["input_post_theme"] as ActivityResultLauncher<Intent>?
            launcher?.launch(Intent(this, InputPostThemeActivity::class.java))
        }
    }

    private fun onInputResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val newTheme = result.data?.getStringExtra("post_image_theme_add")
            // A cancelled or empty result leaves this screen open for another choice.
            if (!newTheme.isNullOrEmpty()) {
                selectedTheme = newTheme
                val intent = Intent()
                intent.putExtra("post_image_theme_selected", selectedTheme)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object
}
