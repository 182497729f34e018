/*
 * A city record that holds its areas in a list.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.util.ArrayList;
import java.util.List;

public class TaleCityModel extends BaseDistrictModel {

    public List<TaleAreaModel> area = new ArrayList<>();

}
