/*
 * Holds a title and a URL and exposes them as WebLoadData for a web page load. It reports no load
 * type and turns sharing off.
 */
package cn.ixrario.com.youle.lemain.bean;

import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class ScreenAdvWeb implements WebLoadData {

    private String title;
    private String url;

    public ScreenAdvWeb(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public WebLoadType getWebLoadType() {
        // Callers get null here instead of a WebLoadType value.
        return null;
    }

    @Override
    public String getLoadUrl() {
        return url;
    }

    @Override
    public String getTitleName() {
        return title;
    }

    @Override
    public boolean isShowShare() {
        return false;
    }
}
