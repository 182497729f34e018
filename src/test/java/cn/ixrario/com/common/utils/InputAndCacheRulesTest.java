/*
 * Checks that PhoneFormatHelper groups typed digits as 3-4-4 with spaces and keeps the cursor at
 * the end, and that RegexUtils.isMobile accepts only 11 bare digits that start with 1. It also
 * checks that the login and launch SpTextCache stores keep their values across new instances while
 * staying separate from each other.
 */
package cn.ixrario.com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixrario.com.common.cache.text.sp.SpTextCache;
import cn.ixrario.com.youle.utils.LaunchTextCacheManager;
import cn.ixrario.com.youle.utils.LoginTextCacheManager;

@RunWith(RobolectricTestRunner.class)
public class InputAndCacheRulesTest {

    @Test
    public void phoneNumbersAreGroupedThreeFourFour() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        PhoneFormatHelper helper = new PhoneFormatHelper(edit);
        edit.setText("1381234");
        // The helper reformats on every setText: 7 digits become 3 + 4, and 12 digits spill a
        // fourth group of one.
        assertEquals("138 1234", edit.getText().toString());
        edit.setText("138 1234 56789");
        assertEquals("138 1234 5678 9", edit.getText().toString());
        assertEquals(edit.getText().length(), edit.getSelectionEnd());
        // getEditTextValue returns the digits without the spaces.
        assertEquals("13812345678" + "9", helper.getEditTextValue());

        assertTrue(RegexUtils.isMobile("13812345678"));
        assertFalse(RegexUtils.isMobile("23812345678"));
        assertFalse(RegexUtils.isMobile("1381234567"));
        // Spaces make the check fail, so the value from getEditTextValue is the one to validate.
        assertFalse(RegexUtils.isMobile("138 1234 5678"));
    }

    @Test
    public void textCachesKeepWhatWasWrittenAcrossInstances() {
        SpTextCache login = LoginTextCacheManager.getInstance().newSpTextCache(RuntimeEnvironment.getApplication());
        assertEquals("", login.getString("uid"));
        // Arguments are key, value pairs. The last key has no value and is not stored, as contains
        // shows below.
        login.putStringAndCommit("uid", "u1", "mobile", "13812345678", "tokenid");
        SpTextCache again = LoginTextCacheManager.getInstance().newSpTextCache(RuntimeEnvironment.getApplication());
        assertEquals("u1", again.getString("uid"));
        assertEquals("13812345678", again.getString("mobile"));
        assertFalse(again.contains("tokenid"));

        SpTextCache launch = LaunchTextCacheManager.getInstance().newSpTextCache(RuntimeEnvironment.getApplication());
        assertFalse(launch.getBoolean("firstopen", false));
        launch.putBooleanAndCommit("firstopen", true);
        assertTrue(LaunchTextCacheManager.getInstance().newSpTextCache(RuntimeEnvironment.getApplication()).getBoolean("firstopen", false));
        // The login store does not see the launch flag, so the two managers keep separate stores.
        assertFalse(again.contains("firstopen"));
    }
}
