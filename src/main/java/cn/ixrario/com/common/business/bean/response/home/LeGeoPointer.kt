package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

/**
 * 经纬度
 */
data class LeGeoPointer(var latitude: Double, var longitude: Double) : Serializable
