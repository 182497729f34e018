package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

/**
 * 提交评价的返回（无内容）。
 */
public class InvTegResponse implements Serializable {
}
