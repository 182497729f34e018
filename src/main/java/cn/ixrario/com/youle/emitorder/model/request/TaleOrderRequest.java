/*
 * Request body carrying an order id together with a LeOrder object.
 */
package cn.ixrario.com.youle.emitorder.model.request;

import cn.ixrario.com.youle.payorder.model.LeOrder;

import retrofit2.BaseRequest;

public class TaleOrderRequest extends BaseRequest {
    public String order_id;
    public LeOrder order;
}
