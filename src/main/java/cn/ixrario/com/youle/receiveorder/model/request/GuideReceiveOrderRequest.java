/*
 * Paged query parameters for receive orders, defaulting to page 1 of 20 with direction receive.
 */
package cn.ixrario.com.youle.receiveorder.model.request;

import retrofit2.BaseRequest;

public class GuideReceiveOrderRequest extends BaseRequest {
    public String status;
    public String page = "1";
    public String per_page = "20";
    public int pageIndex = 1;
    public String direction = "receive";//接单受邀请

    public String order_type;//订单类型

    /**
     * Sets pageIndex and its string copy page together, e.g. 3 gives "3"; assigning page directly
     * leaves pageIndex unchanged.
     */
    public void setStartIndex(int startIndex){
        this.pageIndex = startIndex;
        page  = ""+pageIndex;
    }
    public int getStartIndex(){
        return pageIndex;
    }
}
