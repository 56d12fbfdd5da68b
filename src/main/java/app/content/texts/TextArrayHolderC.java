/*
 * Singleton holding the same six entries as TextArrayHolderB; getTexts returns that static array
 * itself on every call.
 */
package app.content.texts;

public final class TextArrayHolderC {
    public static final TextArrayHolderC instance=new TextArrayHolderC();
    private static final String[] texts=new String[]{
            "色情低俗内容",
            "广告或推销",
            "侮辱诋毁引战",
            "恶心或令人不适",
            "违法有害信息",
            "其他"
    };

    private TextArrayHolderC(){}

    public final String[] getTexts(){
        return texts;
    }
};
