/*
 * Gathers stateless static helpers: custom toasts, connectivity checks, checks of typed server
 * addresses, a per-install id and per-account folders kept through PreferencesHelper, thumbnail
 * decoding and time text. Nothing is cached in fields, so each call asks the system or the
 * preferences afresh. getErrorInfo maps a ReturnCode to a string resource, shows it as a long tip
 * and also returns it to the caller.
 */
package com.tg.cxzk.bm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.tg.cxzk.bm.R;
import com.zentalix.yuanjian.family.Utils.ReturnCode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers: tips, network state, device and storage paths, time text.
 */
public class ToolUtils {

    public static void showTip(Context context, int resId) {
        showTip(context, context.getString(resId), false);
    }

    /** Shows text in the custom toast; isLong keeps it up longer. */
    public static void showTip(Context context, String text, boolean isLong) {
        // The layout is inflated with the caller's context, but the Toast itself is built on the
        // application context.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network, which is why both checks below test for
        // null.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected Wi-Fi network; a network that is still connecting, or of
        // another type, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Bytes this app has received so far (0 where the count is unsupported). */
    public static long getTotalBytes(Context context) {
        // The system counts received bytes per app uid since the device booted, so this covers
        // every connection of the app.
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /** A random id made once per install and kept in the preferences. */
    public static long getUniqueId(Context context) {
        PreferencesHelper preferences = new PreferencesHelper(context);
        String id = preferences.getString("unique_id");
        if (TextUtils.isEmpty(id)) {
            // Masking the sign bit keeps the number non-negative; it is stored as decimal text and
            // parsed back on every call.
            id = "" + (new Random().nextLong() & Long.MAX_VALUE);
            preferences.put("unique_id", id);
        }
        return Long.parseLong(id);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Registers the account as the push alias (tags left unchanged). */
    public static void setAliasAndTags(Context context, String alias) {
        JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, null, null);
    }

    /** A host name: dot-separated labels with at least one letter (an IP is not one). */
    public static boolean checkIsHostName(String host) {
        // The lookahead demands a letter somewhere, so a dotted numeric IP fails; labels may hold
        // letters, digits and hyphens, and an empty label as in "a..b" fails.
        return host != null && host.matches("(?=.*[a-zA-Z])[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*");
    }

    public static boolean checkIsIp(String ip) {
        // Each octet must be 0 to 255 without leading zeros, so an octet of 256 or one written as
        // 01 makes the whole text fail.
        String part = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
        return ip != null && ip.matches(part + "(\\." + part + "){3}");
    }

    /** Shows and returns the text of a ReturnCode. */
    public static String getErrorInfo(Context context, int code) {
        int resId;
        // Several codes share one text, and any code not listed falls back to the generic login
        // failure text.
        switch (code) {
            case ReturnCode.USERNAME_ERROR:
            case ReturnCode.LOGIN_FAIL:
                resId = R.string.result_wrong_account;
                break;
            case ReturnCode.DECIPHERING_FAIL:
            case ReturnCode.DECRYPT_FAIL:
                resId = R.string.result_deciphering_fail;
                break;
            case ReturnCode.TCS_LOAD:
                resId = R.string.result_tcs_overload;
                break;
            case ReturnCode.USER_EXPIRE:
                resId = R.string.result_user_overtime;
                break;
            case ReturnCode.ES_NOT_EXIST:
                resId = R.string.result_es_offline;
                break;
            case ReturnCode.SAME_USENAME:
            case ReturnCode.EQUALLY_USENAME:
                resId = R.string.result_same_usename;
                break;
            case ReturnCode.LOGIN_USER_NUMBER_LIMIT:
                resId = R.string.result_login_user_number_limit;
                break;
            case ReturnCode.NETWORK_ERROR:
                resId = R.string.result_bad_network;
                break;
            case ReturnCode.LOGIN_DISABLE:
                resId = R.string.account_disabled;
                break;
            default:
                resId = R.string.login_fail;
        }
        // LOGIN_OTHER_PLACE overrides whatever the switch picked, filling the current local time
        // into its text.
        String text = code == ReturnCode.LOGIN_OTHER_PLACE
                ? context.getString(R.string.login_other_place, new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date()))
                : context.getString(resId);
        showTip(context, text, true);
        return text;
    }

    /** The app's external files folder. */
    public static String getSDPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /** "/<account>/videos" or "/<account>/pictures" under getSDPath, created if missing. */
    public static String getUserParh(Context context, boolean isVideo) {
        // The result is relative and begins with "/", so callers join it to getSDPath. The account
        // comes from the "lately_account" preference; with none saved the path begins "//".
        String path = "/" + new PreferencesHelper(context).getString("lately_account") + (isVideo ? "/videos" : "/pictures");
        new File(getSDPath(context) + path).mkdirs();
        return path;
    }

    public static String getImageName() {
        // A timestamp down to milliseconds, so names sort in creation order.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    /** The image at path scaled and cropped to width x height; null if it cannot be read. */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the size. Sampling then shrinks by the smaller ratio so the
        // image still covers width x height: a 4000x3000 file for 400x400 gives 7, which the
        // decoder rounds down to 4. An unreadable file leaves negative sizes, so the ratio falls
        // back to 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1)));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A width or height of 0 or less skips cropping and returns the sampled image as decoded.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatTime(int seconds) {
        // For example 3725 gives "01:02:05"; hours do not wrap at 24, so 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds as "HH:mm:ss". */
    public static String formatTime(long millis) {
        // The sub-second remainder is dropped, so 1999 ms formats as one second.
        return formatTime((int) (millis / 1000));
    }
}
