/*
 * Holds a guide's detail data (rewards, program, programmes, medals and photos) and also acts as a
 * WebLoadData source, so the same object can drive a web page load keyed by its did.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

import java.io.Serializable;
import java.util.List;

public class GuideDetailModel implements Serializable, WebLoadData {

    public String did = "";
    public List<String> rewards;
    public LeProgram program;
    public TaleItemProgrammes programmes;
    public List<TaleHonorItem> medals;
    public List<TaleItemPhotoDetail> photolist;

    @Override
    public String getLoadUrl() {
        return SettingUtils.BASE_URL_SUB + "pageSize/introduction?did=" + did;
    }

    @Override
    public String getTitleName() {
        return "-1";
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
