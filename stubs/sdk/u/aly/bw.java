// Stand-in for a piece of the Umeng analytics SDK (u.aly.bw, not served): a report request.
package u.aly;

public class bw {
}
