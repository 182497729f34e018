/*
 * Holds the presenter's talent results; the list starts empty, so callers need no null check.
 */
package cn.ixrario.com.youle.hotspeed.model;

import cn.ixrario.com.common.business.bean.response.home.LeUser;

import java.util.ArrayList;
import java.util.List;

public class HotSpeedModel {

    public List<LeUser> talents = new ArrayList<>();

}
