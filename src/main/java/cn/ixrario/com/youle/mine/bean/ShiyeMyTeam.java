/*
 * Team data: the current user's own LePartner record plus the list of LeUser team members.
 */
package cn.ixrario.com.youle.mine.bean;

import cn.ixrario.com.common.business.bean.response.home.LePartner;
import cn.ixrario.com.common.business.bean.response.home.LeUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */
public class ShiyeMyTeam implements Serializable {

    public LePartner info; // 自己的信息
    /**
     * Starts as an empty list, so a newly constructed instance has a non-null team list.
     */
    public List<LeUser> teams = new ArrayList<>();

}
