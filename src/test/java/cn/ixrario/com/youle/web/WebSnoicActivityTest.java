/*
 * Robolectric tests of WebSnoicActivity opened the way the order screens open it, with
 * DefaultWebLoadData under "web_type" and the "speed" flag. One test follows a page as it loads
 * its URL under its title, shares to WeChat, answers the page's file input with a picked image and
 * closes when the page requests the close URL; the other opens the page without load data and
 * expects it to finish. StandIn.sentToWeChat collects what the page hands to WeChat, and
 * ImageChooser supplies the parameters of an image-only file input.
 */
package cn.ixrario.com.youle.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.web.data.DefaultWebLoadData;
import cn.ixrario.com.youle.wexin.WeiXinManager;

/**
 * The web page as the order screens open it (route /common/order/WebSnoicActivity, "web_type" and "speed").
 */
@RunWith(RobolectricTestRunner.class)
public class WebSnoicActivityTest {

    @Test
    public void loadsThePageUnderItsTitleWithShareTakesAChosenFileAndClosesOnTheCloseUrl() throws Exception {
        String url = SettingUtils.BASE_URL_SUB + "order/speedup/o1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSnoicActivity.class)
                .putExtra("web_type", new DefaultWebLoadData(url, "加速进度", true)).putExtra("speed", true);
        WebSnoicActivity page = Robolectric.buildActivity(WebSnoicActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The page loads exactly the URL it was given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("加速进度", ((TextView) page.findViewById(R.id.activity_top_title_text)).getText().toString());

        View share = page.findViewById(R.id.activity_right_fenxiang);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The list is taken before the tap and read after it, so it holds what the share hands to
        // WeChat.
        List<BaseReq> handed = StandIn.sentToWeChat(page);
        share.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the sped-up page goes out through WeChat's sign-in under the app's own id
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_weixin).performClick();
        // The first request must be a web-page message, or the casts fail; its link is a WeChat
        // sign-in link carrying the app's own id as appid, not the page URL itself.
        String link = ((WXWebpageObject) ((SendMessageToWX.Req) handed.get(0)).message.mediaObject).webpageUrl;
        assertTrue(link, link.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + WeiXinManager.APP_ID + "&"));

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The chrome client is called the way a WebView calls it for a file input; chosen::set
        // receives the Uri array the page hands back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::set, new ImageChooser());
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The page asks for the file with request code 2001; answering with a Uri as data gives
        // that Uri back as the array's first item.
        assertEquals(2001, chooser.requestCode);
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen.get()[0]);

        assertFalse(page.isFinishing());
        // Only the close URL, seen through shouldInterceptRequest with nothing loaded, finishes
        // the page.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://app.example/closeaction");
        assertTrue(page.isFinishing());
    }

    @Test
    public void closesWithoutItsLoadDataInsteadOfCrashing() {
        // Without "web_type" the page finishes during setup.
        WebSnoicActivity page = Robolectric.buildActivity(WebSnoicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebSnoicActivity.class)).setup().get();
        assertTrue(page.isFinishing());
    }

    /** What the page's file input asks for. */
    private static class ImageChooser extends WebChromeClient.FileChooserParams {
        /**
         * Only the mode and accept types carry values here, one file to open and images only; the
         * other members return null or false.
         */
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }
}
