package com.zendator.galnoto.post.activity;

import static backend.StandInAccounts.answerPermissionPrompt;
import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.MediaStore;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The post page's 拍照 asks for the camera: denied, it says so; allowed, the camera opens at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostAddActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void takePhotoOpensTheCameraOnceAllowed() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700000203", "Zoe", 1), false);
    PostAddActivity page = Robolectric.buildActivity(PostAddActivity.class).setup().visible().get();
    StandInAccounts.picture(page, "post-add");

    tapInWindow(viewWithText(page.getWindow().getDecorView(), page.getString(R.string.label_take_photo)));
    answerPermissionPrompt(page);
    assertEquals("没有相机权限", ShadowToast.getTextOfLatestToast());

    tapInWindow(viewWithText(page.getWindow().getDecorView(), page.getString(R.string.label_take_photo)));
    answerPermissionPrompt(page, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
  }
}
