// Stand-in for a piece of the Umeng analytics SDK (u.aly.bx, not served): a report answer.
package u.aly;

public class bx {
    public a a_4;

    public enum a {
        FAIL
    }
}
