/*
 * Wraps the ordered list of sort tabs the view renders.
 */
package cn.ixrario.com.youle.hotspeed.model;

import java.util.List;

public class HotSpeedTabModel {

    public List<HotSpeedTabItemModel> list;
}
