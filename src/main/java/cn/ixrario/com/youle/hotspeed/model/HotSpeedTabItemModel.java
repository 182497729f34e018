/*
 * One sort tab: a label, a server order code, and two ordering keys chosen between by type.
 */
package cn.ixrario.com.youle.hotspeed.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

public class HotSpeedTabItemModel extends BaseTabModel {

    public int type = -1;
    public static final int IMAGE_UP = 2;

    public String keyDesc = "";
    public String text = "";
    public int order_by;
    public String keyAsc = "";

    /**
     * Returns keyAsc only when type is IMAGE_UP (2); the default -1 gives keyDesc, e.g. "desc" for
     * the price tab.
     */
    public String getKey() {
        String key = keyDesc;
        if (type == IMAGE_UP) {
            key = keyAsc;
        }
        return key;
    }
}
