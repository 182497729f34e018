/*
 * Fixed WebLoadData description for a contact page: a constant static URL, a fixed title,
 * MODE_SONIC loading and sharing turned off. Nothing varies per instance.
 */
package cn.ixrario.com.youle.mine.bean;

import cn.ixrario.com.youle.web.data.WebLoadData;
import cn.ixrario.com.youle.web.en.WebLoadType;

public class ContactUSWebLoad implements WebLoadData {

    @Override
    public WebLoadType getWebLoadType() {
        return WebLoadType.MODE_SONIC;
    }

    @Override
    public String getLoadUrl() {
        return "http://www.site.example/jingtaiWeb/contactus.html";
    }

    @Override
    public String getTitleName() {
        return "联系我们";
    }

    @Override
    public boolean isShowShare() {
        return false;
    }

}
