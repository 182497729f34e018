/*
 * Paging and filter parameters for an order list request. The constructor sets 20 items per page,
 * page 0 and direction "sent". Order_type and status start as null until the caller sets them.
 */
package cn.ixrario.com.youle.emitorder.model.request;

import retrofit2.BaseRequest;

public class GuideEmitOrderRequest extends BaseRequest {
    public String per_page;
    public int pageIndex;
    public String order_type;
    public String status;
    public String direction;

    public GuideEmitOrderRequest(){
        per_page = "20";
        pageIndex = 0;
        direction = "sent";
    }

    public void setStartIndex(int startIndex){
        this.pageIndex = startIndex;

    }

    public int getStartIndex(){
        return pageIndex;
    }

}
