/*
 * Builds a UserPreviewDetailSlots from the three lambdas held by ComposableSingletons.INSTANCE,
 * passed in order one, two, three.
 */
package app.config2;

import app.session2.UserPreviewDetailSlots;

//组装一个默认的用户预览详情插槽
public abstract class DefaultParamsFactory {
    public static final UserPreviewDetailSlots createDefault() {
        return new UserPreviewDetailSlots(ComposableSingletons.INSTANCE.getLambda1(), ComposableSingletons.INSTANCE.getLambda2(), ComposableSingletons.INSTANCE.getLambda3());
    }
}
