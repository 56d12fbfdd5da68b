/*
 * Singleton holding four fixed Chinese-language options; getTexts returns the same static array on
 * every call, not a copy.
 */
package app.content.texts;

public final class TextArrayHolderA {
    public static final TextArrayHolderA instance=new TextArrayHolderA();
    private static final String[] texts=new String[]{
            "倾向直接见面，真诚且高效",
            "先网聊看看，觉得合拍就可以见面",
            "比较慢热，希望熟悉后再见面",
            "佛系交友，见面随缘"
    };

    private TextArrayHolderA(){}

    public final String[] getTexts(){
        return texts;
    }
};
