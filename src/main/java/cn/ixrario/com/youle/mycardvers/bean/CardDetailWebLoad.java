/*
 * Describes a web page to open for one package id. The URL is the sub base URL, then the coupon
 * share-detail path, then the id. The page loads in MODE_SONIC with a fixed title and sharing
 * turned off.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class CardDetailWebLoad implements WebLoadData {
    private String pkgid;

    public CardDetailWebLoad(String pkgid) {
        this.pkgid = pkgid;
    }

    @Override
    public String getLoadUrl() {
        return SettingUtils.BASE_URL_SUB + "coupon/sharedetail/" + pkgid;
    }

    @Override
    public WebLoadType getWebLoadType() {
        return WebLoadType.MODE_SONIC;
    }

    @Override
    public String getTitleName() {
        return "领取详情";
    }

    @Override
    public boolean isShowShare() {
        return false;
    }
}
