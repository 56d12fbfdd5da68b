/*
 * Calls made on an agree list screen: content and status by index, binding an item, closing, and
 * removing a row.
 */
package app.agree;

import com.zendator.galnoto.agree.bean.AgreeContent;

import app.view4.MvpView;

public interface AgreeListView extends MvpView {

    void showContent(int index, AgreeContent articleContent);

    void setStatus(int index);

    void bindAgree(AgreeContent confirmContent);

    void close();

    void onItemRemoved(int position);
}
