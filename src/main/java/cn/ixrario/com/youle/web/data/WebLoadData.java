/*
 * Tells the web screen its URL, title, load mode and share option. It is Serializable, so it can
 * travel as an intent extra.
 */
package cn.ixrario.com.youle.web.data;

import java.io.Serializable;

import cn.ixrario.com.youle.web.en.WebLoadType;

/**
 * 打开网页页面（WebSnoicActivity）时带的数据，以 "web_type" 传入
 */
public interface WebLoadData extends Serializable {

    String getLoadUrl();

    /**
     * @return 标题；为空或 "-1" 时不显示标题栏
     */
    String getTitleName();

    WebLoadType getWebLoadType();

    boolean isShowShare();
}
