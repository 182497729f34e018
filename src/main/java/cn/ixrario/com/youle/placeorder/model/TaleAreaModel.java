/*
 * Lowest district level; it adds nothing to the base fields.
 */
package cn.ixrario.com.youle.placeorder.model;

public class TaleAreaModel extends BaseDistrictModel {
}
