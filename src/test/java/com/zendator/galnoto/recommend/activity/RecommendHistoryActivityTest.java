package com.zendator.galnoto.recommend.activity;

import static backend.StandInMembers.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.recommend.nav.RecommendNavigator;
import backend.BackendStandIn;
import backend.StandInMembers;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recommend history, as the empty recommend page opens it, shows today's likes from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendHistoryActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTodaysLikes() throws Exception {
    JsonObject liked = StandInMembers.signUp("13911110041", "{name:Iris,gender:0,birthday:'1997-06-01'}");
    JsonObject me = StandInMembers.signUp("13911110042", "{name:Jon,gender:1,birthday:'1990-01-01'}");
    StandInMembers.post("like", "accessId=" + me.get("accessId").getAsString() + "&tid=" + liked.get("accessId").getAsString());
    StandInMembers.logIn(me);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    RecommendNavigator.INSTANCE.openHistory(from, false, "推荐页");
    Intent open = shadowOf(from).getNextStartedActivity();
    RecommendHistoryActivity history = Robolectric.buildActivity(RecommendHistoryActivity.class, open).setup().get();
    View root = history.getWindow().getDecorView();
    assertEquals("Iris", await(() -> withText(root, "Iris")).getText().toString());
  }

  private static TextView withText(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
