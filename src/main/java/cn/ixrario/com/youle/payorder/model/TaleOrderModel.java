/*
 * Serializable order record from the server. Money and timestamps are strings, timeout fields are
 * longs, and the record nests sender, receiver and detail lines.
 */
package cn.ixrario.com.youle.payorder.model;

import cn.ixrario.com.youle.emitorder.model.TaleDetailModel;
import cn.ixrario.com.youle.emitorder.model.TaleReciviceModel;
import cn.ixrario.com.youle.emitorder.model.TaleSenderModel;

import java.io.Serializable;
import java.util.List;

public class TaleOrderModel implements Serializable{

    public long payremantime;
    public long restpay_timeout;
    public long speedup_timeout;
    public String id;
    public String modified;
    public String created;   //订单创建时间
    public long timeout;
    public String deleted;
    public String talent_uid;
    public String uid;
    public String order_type;
    public String order_price;    //订单总价
    public String paid_price;   //已付款总价
    public String payment_method;
    public String paid_at;
    /**
     * can_cancel, status and comment_status are ints, while order_status, payment_status and
     * can_pay are strings, so each must be compared with its own type.
     */
    public int can_cancel;
    public int status;
    public String show_downpay;
    public String show_restpay;
    public String order_status;
    public String payment_status;
    public int comment_status;
    public String can_pay;
    public TaleSenderModel sender;
    public TaleReciviceModel receiver;
    public List<TaleDetailModel> detail;
}
