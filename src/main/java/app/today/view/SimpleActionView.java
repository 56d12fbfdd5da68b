package app.today.view;

import java.util.List;

/**
 * View contract of the empty recommend page, as RecommendEmptyPresenter calls it and the empty
 * fragments (RecommendEmptyBaseFragment, RecommendEmptyFragmentTest) write it.
 */
public interface SimpleActionView {
   /** The like count changed. */
   void onCountChanged(int count);

   /** The preferred gender of the match setting changed. */
   void refreshAll();

   /** Education verification passed. */
   void onEduVeriDone();

   /** The search page was used. */
   void hideSearchTip();

   /** The super-like count or the liked-me photos changed. */
   void refreshFootprints();

   /** Name verification passed: education verification comes next. */
   void openEducationVerify();

   /** The education page asked to go on to company verification. */
   void openCompanyVerify();

   /** The premium (featured) page opens. */
   void showPremiumPage();

   /** The avatars already shown on the featured entry. */
   void showAvatars(List<String> avatars);

}
