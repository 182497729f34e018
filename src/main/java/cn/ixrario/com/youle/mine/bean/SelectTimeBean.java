package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

/**
 * 档期设置里选中的一个时间段（旧接口的请求内容）。
 */
public class SelectTimeBean implements Serializable {
}
