/*
 * Serializable holder for a distance and its unit, both starting as empty strings.
 */
package cn.ixrario.com.youle.detail.model;

import java.io.Serializable;

/**
 * 达人距离
 */
public class GuideDistanceModel implements Serializable {

    public String distance            = "";
    public String unit                = "";          //单位
}
