// Stand-in for a piece of the Umeng analytics SDK (u.aly.by, not served): the report sender. No
// analytics server is reached, so there is never an answer.
package u.aly;

public class by {
    /** The server's answer to the request as the given type; null (no answer). */
    public <T> T a(bw request, Class<T> type) {
        return null;
    }
}
