// Replaces the library's options object: made with a kind, or as the navigation request (a route) that destinations are matched against.
package unnamed;

public class Options {
    public final byte kind;
    public String route;

    public Options(byte kind) {
        this.kind = kind;
    }

    public Options(String route) {
        this.kind = 0;
        this.route = route;
    }
}
