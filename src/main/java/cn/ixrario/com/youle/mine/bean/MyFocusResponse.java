package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

/**
 * 关注列表的一项（旧接口的返回，无字段被读取）。
 */
public class MyFocusResponse implements Serializable {
}
