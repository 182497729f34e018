/*
 * Serializable detail record for a person whose string fields start as empty strings. It also
 * serves as share data through ShareRequestData: the share type is always TALENT, the uid comes
 * from did, and there is never an order id.
 */
package cn.ixrario.com.youle.detail.model;

import cn.ixrario.com.youle.share.en.ShareTypeEnum;
import cn.ixrario.com.youle.share.listener.ShareRequestData;

import java.io.Serializable;

/**
 * 达人详情
 */
public class GuideTaleModel implements Serializable,ShareRequestData {

    public String istalent      = "";  //是否为达人(0/1) 1表示为达人
    public String did           = "";      //达人ID
    public String dimg          = "";     //达人头像
    public String nikename      = "";  //达人昵称
    public String gender        = "";      //达人性别
    public String age           = "";         //达人年纪
    public String label         = "";       //达人标签
    public String lv            = "";           //达人等级
    public String fansnum       = "";      //粉丝数
    public String follownum     = "";    //关注数
    public String ordernum      = "";     //订单数
    public String hxuuid        = "";       //环信id
    public boolean is_online        = false;       //is_online true在线、false不在线

    /**
     * Only the exact string "1" counts as true; "0", an empty string or null give false.
     */
    public boolean isTalent(){
        return "1".equals(istalent);
    }

    /**
     * Not initialised here, so it is null until assigned and callers must check it first.
     */
    public GuideTaleInfoModel talentInfo;

    @Override
    public ShareTypeEnum getType() {
        return ShareTypeEnum.TALENT;
    }

    @Override
    public String getUid() {
        return did;
    }

    /**
     * Returns null for every instance, so ShareRequestData callers must accept a null order id.
     */
    @Override
    public String getOrderId() {
        return null;
    }
}
