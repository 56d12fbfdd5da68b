/*
 * Callbacks for the gift card purchase flow: a created order, a payment starting with its price
 * and type, the payment list, and the list of cards.
 */
package app.gift.view;

import com.zendator.galnoto.base.mvp.IBaseView;
import app.view4.MvpView;
import com.zendator.framework.data.pay.GiftCardOrderBean;
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean;

import java.util.List;

public interface GiftCardView extends IBaseView, MvpView {

    void onOrderCreated(GiftCardOrderBean orderBean);

    void startPay(String payPrice,int payType);

    void showPayList(GiftCardPayListBean payListBean);

    void setGiftCards(List dataList);
}
