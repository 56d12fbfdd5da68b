/*
 * Singleton holding six fixed Chinese-language options; getTexts returns the same static array on
 * every call, not a copy.
 */
package app.content.texts;

public final class TextArrayHolderB {
    public static final TextArrayHolderB instance=new TextArrayHolderB();
    private static final String[] texts=new String[]{
            "色情低俗内容",
            "广告或推销",
            "侮辱诋毁引战",
            "恶心或令人不适",
            "违法有害信息",
            "其他"
    };

    private TextArrayHolderB(){}

    public final String[] getTexts(){
        return texts;
    }
};
