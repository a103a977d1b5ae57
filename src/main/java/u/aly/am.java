/*
 * Keeps a singleton that decides whether enough time has passed since the timestamp from store.o()
 * to send again, and with what delay. The first call to a(Context, aa) creates the instance and
 * applies the policy from f, and a(f.a) can later replace the interval and latent window. a()
 * records the chosen delay and elapsed time, which b() and c() then return, so read them only
 * after a() returns true.
 */
package u.aly;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class am implements w {
    private static am instance = null;

    private final long defaultInterval = 1296000000L;
    private final long noDelayInterval = 129600000L;
    private final int maxLatentWindow = 1800000;
    private final int defaultLatentWindow = 10000;
    private long interval;
    private int latentWindow = defaultLatentWindow;
    private Context context;
    private long delay = 0;
    private long sinceLastSend = 0;
    private com.umeng.analytics.h pendingReports;
    private aa store;
    private am(Context context, aa store) {
        this.interval = defaultInterval;
        this.context = context;
        this.pendingReports = com.umeng.analytics.h.a(context);
        this.store = store;
    }

    public static synchronized am a(Context context, aa store) {
        if(instance == null) {
            instance = new am(context, store);
            // The policy is applied only when the instance is created; later calls return the
            // existing instance and ignore their arguments.
            instance.a(f.a(context).b());
        }
        return instance;
    }

    @Override
    public void a(f.a policy) {
        this.interval = policy.a(this.defaultInterval);
        int latency = policy.b(0);
        // A policy latency of 0 falls back to AnalyticsConfig.sLatentWindow when it lies in (0,
        // maxLatentWindow]. Otherwise the default is used; for example, 2000000 is above 1800000,
        // so the window becomes 10000.
        if(latency == 0) {
            if(AnalyticsConfig.sLatentWindow > 0 && AnalyticsConfig.sLatentWindow <= maxLatentWindow) {
                this.latentWindow = AnalyticsConfig.sLatentWindow;
            } else {
                this.latentWindow = defaultLatentWindow;
            }
        } else {
            this.latentWindow = latency;
        }
    }

    public boolean a() {
        long elapsed;
        // Nothing is due while pendingReports.g() or store.f() reports true, and delay and
        // sinceLastSend keep their previous values.
        if(this.pendingReports.g() || this.store.f()) {
            return false;
        } else {
            elapsed = System.currentTimeMillis() - this.store.o();
            // With the default interval, an elapsed time of 200000000 ms is above 129600000 but
            // not 1296000000, so the delay is 0. Above the interval, the delay comes from the
            // latent window and the udid string.
            if(elapsed > this.interval) {
                String udid = c.a(this.context);
                this.delay = com.umeng.analytics.b.a(this.latentWindow, udid);
                this.sinceLastSend = elapsed;
                return true;
            } else if(elapsed > noDelayInterval){
                this.delay = 0;
                this.sinceLastSend = elapsed;
                return true;
            }
        }
        return false;
    }

    public long b() {
        return this.delay;
    }

    public long c() {
        return this.sinceLastSend;
    }
}
