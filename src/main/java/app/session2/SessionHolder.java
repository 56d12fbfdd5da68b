/*
 * Builds one UserPreviewDetailSlots at class load from the live photo, soul distribution and MBTI
 * slots of PreviewSlotSingletons. getSession returns that same instance on every call.
 */
package app.session2;

public abstract class SessionHolder {
   private static final UserPreviewDetailSlots session;

   static {
      PreviewSlotSingletons slots = PreviewSlotSingletons.INSTANCE;
      session = new UserPreviewDetailSlots(slots.getLivePhotoSlot(), slots.getSoulDistributionSlot(), slots.getSoulMbtiSlot());
   }

   public static final UserPreviewDetailSlots getSession() {
      return session;
   }
}
