/*
 * Serializable order record whose public fields take a server response as is: amounts, status
 * flags, sender, receiver, line items, timestamps and timeouts. Through WebOrderLoadData it also
 * describes a web page to load. The title is fixed, sharing is on and the load type is null. The
 * page URL and the order id both come from the id field.
 */
package cn.ixrario.com.youle.emitorder.model;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.oder.WebOrderLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

import java.io.Serializable;
import java.util.List;

public class TaleEmitItemModel implements Serializable,WebOrderLoadData{
    public String id;
    public String uid;
    public String order_type;
    public String order_status;
    public String payment_status;
    public String order_price;
    public String paid_price;
    public String paid_at;
    public String payment_method;
    public TaleSenderModel sender;
    public TaleReciviceModel receiver;
    public List<TaleDetailModel> detal;
    public String created;
    public String modified;
    public String deleted;
    public String talent_uid;
    public String can_pay;

    public String show_restpay;
    public String show_downpay;
    public int status;

    public int can_cancel;
    public int comment_status;
    public long restpay_timeout;
    public long payremantime;
    public long speedup_timeout;
    public long accept_timeout;


    /**
     * True only when can_cancel equals 1. Zero or any other value means the order cannot be
     * cancelled.
     */
    public boolean canCancleOrder(){
        return can_cancel == 1 ? true : false;
    }

    @Override
    public String getTitleName() {
        return "加速进度";
    }

    @Override
    public WebLoadType getWebLoadType() {
        return null;
    }

    @Override
    public boolean isShowShare() {
        return true;
    }

    @Override
    public String getLoadUrl() {
        // Appends the order id to the sub base URL. For example, id "42" gives BASE_URL_SUB +
        // "order/speedup/42".
        return SettingUtils.BASE_URL_SUB + "order/speedup/" + id;
    }

    @Override
    public String getOrderId() {
        return id;
    }
}
