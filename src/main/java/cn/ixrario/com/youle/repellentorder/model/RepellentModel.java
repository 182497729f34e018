/*
 * Wraps the list of reason entries, each one a RepellentItemModel.
 */
package cn.ixrario.com.youle.repellentorder.model;

import java.util.List;

public class RepellentModel {
    public List<RepellentItemModel> reasons;
}
