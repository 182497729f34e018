/*
 * Adds an order id to the web page data and inherits everything else.
 */
package cn.ixrario.com.youle.web.data.oder;

import cn.ixrario.com.youle.web.data.WebLoadData;

/**
 * 订单的网页，分享时带上订单号
 */
public interface WebOrderLoadData extends WebLoadData {

    String getOrderId();
}
