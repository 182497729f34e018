/*
 * One public id field, null until set.
 */
package cn.ixrario.com.youle.web.data.share;

import java.io.Serializable;

/**
 * 网页分享的对象id
 */
public class WebShareData implements Serializable {

    public String id;
}
