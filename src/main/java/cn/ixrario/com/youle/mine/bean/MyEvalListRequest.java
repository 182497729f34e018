/*
 * Request parameters for a paged evaluation list: an order id, a did value and a page number, all
 * supplied through the constructor.
 */
package cn.ixrario.com.youle.mine.bean;

import retrofit2.BaseRequest;

public class MyEvalListRequest extends BaseRequest {

    private String order_id;
    private String did;
    /**
     * Public with no accessors, unlike the other two fields.
     */
    public int page;

    public MyEvalListRequest(String order_id,String did,int _page) {
        this.order_id = order_id;
        this.did = did;
        this.page = _page;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
