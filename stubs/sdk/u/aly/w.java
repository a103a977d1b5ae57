// Stand-in for a piece of the Umeng analytics SDK (u.aly.w, not served): takes a send policy.
package u.aly;

public interface w {
    void a(f.a policy);
}
