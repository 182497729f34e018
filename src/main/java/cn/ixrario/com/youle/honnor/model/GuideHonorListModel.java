/*
 * Honor items as a list; the presenter fills it from a map's values.
 */
package cn.ixrario.com.youle.honnor.model;

import java.io.Serializable;
import java.util.List;

public class GuideHonorListModel implements Serializable {

    public List<GuideHonorItemModel> honor;

}
