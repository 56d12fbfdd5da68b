/*
 * Callbacks for agreement handling: a successful agreement, changes and status updates carrying
 * content and an integer type, result and dialog display, an error message, the agreement list and
 * a single AgreeContent.
 */
package app.today.view;

import com.zendator.galnoto.agree.bean.AgreeContent;

import java.util.List;

public interface AgreementView {
   void onAgreeSuccess();

   void onAgreeChanged(boolean agreed, String content, int type);

   void updateAgreeStatus(String content, int type);

   void showAgreeResult(boolean agreed, String title, String content, int type);

   void showAgreeDialog(boolean agreed,
           boolean required,
           String content,
           int type,
           String extra);

   void showAgreeError(String message);

   void setAgreeList(List items);

   void showAgreeContent(AgreeContent content);

}
