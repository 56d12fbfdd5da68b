package content;

/**
 * 内容消息基类。
 */
public abstract class ContentBase extends ContentRoot {

}
