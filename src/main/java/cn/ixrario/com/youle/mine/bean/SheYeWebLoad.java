/*
 * WebLoadData for a partner plan page built from SettingUtils.BASE_URL_SUB, loaded with MODE_SONIC
 * under a fixed title. It is the one page description here with sharing enabled.
 */
package cn.ixrario.com.youle.mine.bean;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class SheYeWebLoad implements WebLoadData {

    @Override
    public String getLoadUrl() {
        // No separator is inserted, so the joined URL depends on how BASE_URL_SUB ends.
        return  SettingUtils.BASE_URL_SUB + "partner/index";
    }

    @Override
    public WebLoadType getWebLoadType() {
        return WebLoadType.MODE_SONIC;
    }

    @Override
    public String getTitleName() {
        return "事业合伙人计划";
    }

    @Override
    public boolean isShowShare() {
        return true;
    }

}
