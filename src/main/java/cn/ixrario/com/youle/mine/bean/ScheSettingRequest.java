/*
 * Schedule settings for one person: an id, an on/off switch and a list of weekday-tagged time
 * slots. All three are set in the constructor and can be changed through setters.
 */
package cn.ixrario.com.youle.mine.bean;

import java.util.List;

import retrofit2.BaseRequest;

public class ScheSettingRequest extends BaseRequest {

    private String did; // 达人id
    private String isorder; // ON && OFF  是否有排班
    private List<SelectTimeBean> timelist; // 时间段(带周几)

    public String getIsorder() {
        return isorder;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }

    public List<SelectTimeBean> getTimelist() {
        return timelist;
    }

    public void setTimelist(List<SelectTimeBean> timelist) {
        this.timelist = timelist;
    }

    public ScheSettingRequest(String did, String isorder, List<SelectTimeBean> timelist) {
        this.did = did;
        this.isorder = isorder;
        // The list is stored by reference, so later changes to the caller's list show up in this
        // request.
        this.timelist = timelist;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
