/*
 * Supplies fixed settings for an in-app web page: a URL under BASE_URL_SUB, a constant title and
 * sharing turned off.
 */
package cn.ixrario.com.youle.hotspeed.model;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class HotSpeedUrlModel implements WebLoadData {
    @Override
    public WebLoadType getWebLoadType() {
        return null;
    }

    @Override
    public String getLoadUrl() {
        return SettingUtils.BASE_URL_SUB + "pageSize/yljs";
    }

    @Override
    public String getTitleName() {
        return "加速玩法";
    }

    @Override
    public boolean isShowShare() {
        return false;
    }
}
