// Stand-in for a piece of the Umeng analytics SDK (u.aly.aa, not served): the report store's state.
package u.aly;

public interface aa {
    /** True while sending is held back. */
    boolean f();

    /** Time of the last send (ms). */
    long o();
}
