package com.zendator.galnoto.im.netease.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import org.junit.Test;

/** A custom IM message as sent (CustomAttachment.toJson) is read back by CustomMessageParser as its own kind. */
public class CustomMessageParserTest {
  private final CustomMessageParser parser = new CustomMessageParser();

  @Test
  public void sentAttachmentParsesBackAsItsKind() {
    PostCustomAttachment post = new PostCustomAttachment();
    post.setPid("p7");
    post.setText("hello");
    post.setImgCount(3);
    MsgAttachment read = parser.parse(post.toJson(true));
    assertTrue(read instanceof PostCustomAttachment);
    assertEquals("p7", ((PostCustomAttachment) read).getPid());
    assertEquals("hello", ((PostCustomAttachment) read).getText());
    assertEquals(Integer.valueOf(3), ((PostCustomAttachment) read).getImgCount());
    assertNull(((PostCustomAttachment) read).getComment());
  }

  @Test
  public void markedSharedTypesAndUnknownTypesAreUnknown() {
    assertTrue(parser.parse("{\"type\":3,\"icebreakerType\":1,\"pid\":\"p\"}") instanceof UnknowAttachment);
    assertTrue(parser.parse("{\"type\":4,\"superStatus\":1}") instanceof UnknowAttachment);
    assertTrue(parser.parse("{\"type\":4}") instanceof HobbyCustomAttachment);
    assertTrue(parser.parse("{\"type\":424242}") instanceof UnknowAttachment);
    assertTrue(parser.parse("{\"id\":\"s\"}") instanceof UnknowAttachment);
    // An attach that is no JSON object at all, such as an empty one, is unknown too.
    assertTrue(parser.parse("") instanceof UnknowAttachment);
  }
}
