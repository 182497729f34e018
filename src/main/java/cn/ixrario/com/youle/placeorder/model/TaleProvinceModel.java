/*
 * A province record that holds its cities in a list.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.util.ArrayList;
import java.util.List;

public class TaleProvinceModel extends BaseDistrictModel  {
    public List<TaleCityModel> city = new ArrayList<>();
}
