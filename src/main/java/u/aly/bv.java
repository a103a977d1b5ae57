/*
 * Runs a bw request and reduces its bx response to a bx.a status. a(bw) works synchronously, and
 * a(bw, a) runs the same work on an AsyncTask. A null response becomes FAIL. The async path calls
 * the listener's a() before the work and a(bx.a) with the result after it. If the task fails to
 * start, the listener gets FAIL directly.
 */
package u.aly;

import android.os.AsyncTask;

public class bv extends by {
    private static final String TAG = bv.class.getName();

    public bv() {
    }

    public bx.a a(bw request) {
        bx result = this.a(request, bx.class);
        return result == null?bx.a.FAIL:result.a_4;
    }

    public void a(bw request, a listener) {
        try {
            new b(request, listener).execute(new Integer[0]);
        } catch (Exception e) {
            bt.b(TAG, "", e);
            if(listener != null) {
                listener.a(bx.a.FAIL);
            }
        }

    }

    public interface a {
        void a();

        void a(bx.a result);
    }

    private class b extends AsyncTask<Integer, Integer, bx.a> {
        private a listener;
        private bw request;

        public b(bw request, a listener) {
            this.request = request;
            this.listener = listener;
        }

        /**
         * Runs on the AsyncTask's background thread through doInBackground. The listener calls in
         * onPreExecute and onPostExecute run on the main thread.
         */
        protected bx.a a(Integer... params) {
            return bv.this.a(this.request);
        }

        protected void a(bx.a result) {
            if(this.listener != null) {
                this.listener.a(result);
            }

        }

        protected bx.a doInBackground(Integer... params) {
            return this.a(params);
        }

        protected void onPostExecute(bx.a result) {
            this.a(result);
        }

        protected void onPreExecute() {
            if(this.listener != null) {
                this.listener.a();
            }

        }
    }
}
