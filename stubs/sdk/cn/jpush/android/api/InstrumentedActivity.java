// Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity (push service, not served): a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
