/*
 * Robolectric tests of static ToolUtils helpers: telling dotted IPv4 addresses from host names,
 * turning ReturnCode values into error texts that are also shown as a toast, and formatting
 * durations as HH:mm:ss. The formatTime cases show that an int argument is read as seconds and a
 * long argument as milliseconds.
 */
package com.tg.cxzk.bm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.zentalix.yuanjian.family.Utils.ReturnCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolUtilsTest {
    @Test
    public void addressChecks() {
        // Every valid IPv4 address is rejected as a host name, so the two checks never both accept
        // the same string.
        for (String ip : new String[]{"127.0.0.1", "255.255.255.255", "0.0.0.0", "10.199.20.9"}) {
            assertTrue(ip, ToolUtils.checkIsIp(ip));
            assertFalse(ip, ToolUtils.checkIsHostName(ip));
        }
        // Rejected: a part over 255, three or five parts, a trailing dot, a negative part, empty
        // text and null; null gives false rather than an exception.
        for (String no : new String[]{"256.1.1.1", "1.2.3", "1.2.3.4.5", "1.2.3.", "1.2.-3.4", "", null}) {
            assertFalse(no, ToolUtils.checkIsIp(no));
        }
        for (String host : new String[]{"localhost", "gw.login.example", "cam-01.example.com"}) {
            assertTrue(host, ToolUtils.checkIsHostName(host));
            assertFalse(host, ToolUtils.checkIsIp(host));
        }
        for (String no : new String[]{"300.1.2.3", "a..b", "a b", "host_x", "example.", "", null}) {
            assertFalse(no, ToolUtils.checkIsHostName(no));
        }
    }

    @Test
    public void errorTextsAreShown() {
        Context c = RuntimeEnvironment.getApplication();
        // Pairs of {return code, expected text id}; several codes share one text, and an unknown
        // code such as 12345 falls back to login_fail.
        int[][] cases = {{ReturnCode.USERNAME_ERROR, R.string.result_wrong_account},
                {ReturnCode.LOGIN_FAIL, R.string.result_wrong_account},
                {ReturnCode.DECIPHERING_FAIL, R.string.result_deciphering_fail},
                {ReturnCode.DECRYPT_FAIL, R.string.result_deciphering_fail},
                {ReturnCode.TCS_LOAD, R.string.result_tcs_overload},
                {ReturnCode.USER_EXPIRE, R.string.result_user_overtime},
                {ReturnCode.ES_NOT_EXIST, R.string.result_es_offline},
                {ReturnCode.SAME_USENAME, R.string.result_same_usename},
                {ReturnCode.EQUALLY_USENAME, R.string.result_same_usename},
                {ReturnCode.LOGIN_USER_NUMBER_LIMIT, R.string.result_login_user_number_limit},
                {ReturnCode.NETWORK_ERROR, R.string.result_bad_network},
                {ReturnCode.LOGIN_DISABLE, R.string.account_disabled},
                {12345, R.string.login_fail}};
        for (int[] k : cases) {
            assertEquals("code " + k[0], c.getString(k[1]), ToolUtils.getErrorInfo(c, k[0]));
            // getErrorInfo also shows the text as a toast with a custom view, and each case checks
            // that latest toast's text.
            assertEquals(c.getString(k[1]), ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.tv_toast_text)).getText().toString());
        }
        String other = ToolUtils.getErrorInfo(c, ReturnCode.LOGIN_OTHER_PLACE);
        // The text reads "your account was logged in on another device at" a date and time, so
        // only its shape is matched.
        assertTrue(other, other.matches("您的账号于\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d在其他设备登录.*"));
    }

    @Test
    public void formatTime() {
        assertEquals("00:00:00", ToolUtils.formatTime(0));
        assertEquals("00:00:59", ToolUtils.formatTime(59));
        assertEquals("01:02:05", ToolUtils.formatTime(3725));
        // Hours are not wrapped at 24: 93600 seconds show as 26:00:00.
        assertEquals("26:00:00", ToolUtils.formatTime(93600));
        // The long overload takes milliseconds and drops the remainder: 999 ms gives 0 s, and
        // 3,725,999 ms gives 3725 s, that is 01:02:05.
        assertEquals("00:00:00", ToolUtils.formatTime(999L));
        assertEquals("01:02:05", ToolUtils.formatTime(3725999L));
    }
}
