/*
 * Adapts one pager banner entry to WebLoadData by exposing url as the load address and title as
 * the title name, with title defaulting to an empty string.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.model;

import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class HotPaggerItemModel implements WebLoadData {
    public String title = "";
    public boolean isShare = false;
    public String url;
    public String image;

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

    @Override
    public WebLoadType getWebLoadType() {
        return null;
    }
}
