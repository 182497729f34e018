/*
 * Query parameters for one page of the talent list; the presenter turns page and per_page into an
 * item offset.
 */
package cn.ixrario.com.youle.hotspeed.model.request;

import retrofit2.BaseRequest;

public class HotSpeedRequest extends BaseRequest {

    public String citycode;
    public String latitude;
    public String longitude;
    public int order_by;

    public int page = 0;
    public int per_page = 20;
    public String ordering = "asc";

    /**
     * Takes a page number, not an item index: page 2 with per_page 20 gives offset 40.
     */
    public void setStartIndex(int page) {
        this.page = page;
    }

    public int getStartIndex() {
        return this.page;
    }

}
