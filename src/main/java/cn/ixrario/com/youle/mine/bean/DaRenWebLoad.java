/*
 * WebLoadData for an agreement page whose URL is built from SettingUtils.BASE_URL_SUB, loaded with
 * MODE_SONIC under a fixed title, with no share option.
 */
package cn.ixrario.com.youle.mine.bean;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class DaRenWebLoad implements WebLoadData {

    @Override
    public String getLoadUrl() {
        // Plain concatenation, so the result follows whatever BASE_URL_SUB holds at call time.
        return SettingUtils.BASE_URL_SUB + "/pageSize/drxy";
    }

    @Override
    public WebLoadType getWebLoadType() {
        return WebLoadType.MODE_SONIC;
    }

    @Override
    public String getTitleName() {
        return "达人协议";
    }

    @Override
    public boolean isShowShare() {
        return false;
    }

}
