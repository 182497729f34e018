/*
 * Serializable wrapper for the LeShow list that GallerCoverHolder.builder loads when it is
 * non-null.
 */
package cn.ixrario.com.youle.fancycover.model;

import cn.ixrario.com.common.business.bean.response.LeShow;

import java.io.Serializable;
import java.util.List;

public class FancyCoverModel implements Serializable {

    public List<LeShow> list;

}
