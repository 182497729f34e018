/*
 * Root of the district tree: provinces, each holding cities, which hold areas.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaleDistrictModel implements Serializable {

    public List<TaleProvinceModel> districts =  new ArrayList<>();
}
