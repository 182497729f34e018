package cn.ixrario.com.common.ui.array.data;

import java.io.Serializable;

/**
 * 横向排列的条目（BaseArrayHolder）的数据基类
 */
public class BaseTabModel implements Serializable {
}
