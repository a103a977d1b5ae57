/*
 * Wraps android.util.Log at the debug, error and info levels, logging only while the constant
 * isDebug is true. The one-argument forms use the fixed tag "personal" and skip null or empty
 * messages; the two-argument forms pass tag and message through unchecked.
 */
package com.zentalix.yuanjian.family.Utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

	public final static boolean isDebug = true;
	public final static boolean serverDebug = true;
	
	public static void d(String str){
		if(isDebug){
		if(!TextUtils.isEmpty(str))		
			Log.d("personal", str);
		}
	}
	
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}
	
	public static void e(String str){
		if(isDebug){
		if(!TextUtils.isEmpty(str))		
			Log.e("personal", str);
		}
	}
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}
	
	public static void i(String str){
		if(isDebug){
		if(!TextUtils.isEmpty(str))		
			Log.i("personal", str);
		}
	}
	
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
