package cn.ixrario.com.youle.citys.api;

/**
 * 城市接口的Retrofit服务（城市数据已改由 NetworkHelper.getAllCities 取得，这里没有方法被调用）
 */
public interface CityService {
}
