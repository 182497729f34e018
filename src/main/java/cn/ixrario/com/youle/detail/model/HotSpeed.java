/*
 * Supplies web-load data for a page whose URL joins the sub base URL, the path "order/speedup/"
 * and the stored id. The title and load type are null, and sharing is turned off.
 */
package cn.ixrario.com.youle.detail.model;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

import java.io.Serializable;

public class HotSpeed implements Serializable, WebLoadData {

    private String id;

    public HotSpeed(String id) {
        this.id = id;
    }

    @Override
    public String getLoadUrl() {
        // For id "42" the result is BASE_URL_SUB followed by "order/speedup/42"; a null id would
        // produce "order/speedup/null".
        return SettingUtils.BASE_URL_SUB + "order/speedup/" + id;
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public WebLoadType getWebLoadType() {
        return null;
    }

    @Override
    public boolean isShowShare() {
        return false;
    }
}
