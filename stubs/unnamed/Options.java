// Replaces the navigation library's request that destinations are matched against: a route.
package unnamed;

public class Options {
    public String route;

    public Options(String route) {
        this.route = route;
    }
}
