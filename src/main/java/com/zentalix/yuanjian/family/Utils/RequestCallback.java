/*
 * No-op base callback; subclasses override onPostExecute to receive a result number.
 */
package com.zentalix.yuanjian.family.Utils;

public class RequestCallback {
    public void onPostExecute(int resultNo) {}
}
