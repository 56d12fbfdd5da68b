/*
 * An input panel whose layout setup step does nothing.
 */
package com.zendator.galnoto.message.panel;

public final class StubInputPanel extends AbsInputPanel
{
    @Override
    public final void initLayoutComp() {
        //无需初始化
    }

}
