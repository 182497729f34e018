package cn.ixrario.com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The utilcode rules that the screens rest on, used as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilcodeRulesTest {

    @Test
    public void loginAcceptsElevenDigitNumbersStartingWithOne() {
        assertTrue(RegexUtils.isMobileSimple("13812345678"));
        assertTrue(RegexUtils.isMobileSimple("19912345678"));
        assertFalse(RegexUtils.isMobileSimple("1381234567"));
        assertFalse(RegexUtils.isMobileSimple("138123456789"));
        assertFalse(RegexUtils.isMobileSimple("23812345678"));
        assertFalse(RegexUtils.isMobileSimple("138 1234 5678"));
        assertFalse(RegexUtils.isMobileSimple(null));
        // LoginActivity cuts a WeChat nickname longer than 6; null has length 0
        assertEquals(0, StringUtils.length(null));
    }

    @Test
    public void orderTimesAndSpans() throws Exception {
        long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-03-05 08:09:10").getTime();
        assertEquals("2024-03-05 08:09:10", TimeUtils.millis2String(created));
        assertEquals("2024-03-05", TimeUtils.millis2String(created, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));

        long now = System.currentTimeMillis();
        // OrderDetailActivity: an order unpaid for more than 15 minutes (span < -15) has lapsed
        assertEquals(-20, TimeUtils.getTimeSpanByNow(now - 20 * 60000L - 500, TimeConstants.MIN));
        assertFalse(TimeUtils.getTimeSpanByNow(now - 10 * 60000L, TimeConstants.MIN) < -15);
        // GuidePayOrderHolder: the time left to pay is 15 minutes after creation, less the time gone by
        Date deadline = TimeUtils.getDate(now - 5 * 60000L, 15, TimeConstants.MIN);
        long left = TimeUtils.getTimeSpanByNow(deadline, TimeConstants.MSEC);
        assertTrue(left > 10 * 60000L - 1000 && left <= 10 * 60000L);

        assertTrue(TimeUtils.isToday(new Date(now)));
        assertFalse(TimeUtils.isToday(new Date(now - 86400000L)));

        assertEquals("刚刚", TimeUtils.getFriendlyTimeSpanByNow(now - 30000));
        assertEquals("5分钟前", TimeUtils.getFriendlyTimeSpanByNow(now - 5 * 60000L - 500));
        assertEquals("3小时前", TimeUtils.getFriendlyTimeSpanByNow(now - 3 * 3600000L - 500));
        assertEquals("2天前", TimeUtils.getFriendlyTimeSpanByNow(now - 2 * 86400000L - 500));
        assertEquals("2024-03-05", TimeUtils.getFriendlyTimeSpanByNow(created));
    }

    @Test
    public void theUserCacheIsKeptInFilesOfTheCacheDir() throws Exception {
        CacheDiskUtils cache = CacheDiskUtils.getInstance("user");
        assertNull(cache.getJSONObject("cache_user"));
        cache.put("cache_user", new JSONObject().put("_id", "u1").put("nickname", "小明"));
        cache.put("installation", "inst-1");
        HashMap<String, String> city = new HashMap<>();
        city.put("name", "上海市");
        CacheDiskUtils.getInstance("userCity").put("city", city);

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "user");
        assertEquals(2, dir.listFiles().length);
        assertEquals("小明", CacheDiskUtils.getInstance("user").getJSONObject("cache_user").getString("nickname"));
        assertEquals("inst-1", CacheDiskUtils.getInstance("user").getString("installation"));
        assertEquals(city, CacheDiskUtils.getInstance("userCity").getSerializable("city", "default"));
        assertEquals("default", CacheDiskUtils.getInstance("user").getSerializable("city", "default"));

        cache.remove("cache_user");
        assertNull(cache.getJSONObject("cache_user"));
        assertEquals("inst-1", cache.getString("installation"));
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void backgroundWorkReportsOnTheMainThread() throws Exception {
        final Object[] result = new Object[2];
        ThreadUtils.executeByIo(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                return Looper.myLooper() == Looper.getMainLooper() ? "main" : "io";
            }

            @Override
            public void onSuccess(String value) {
                result[0] = value;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable t) {
                result[0] = t;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("io", result[0]);
        assertEquals(true, result[1]);
    }
}
