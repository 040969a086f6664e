// Replaces the HTTP client's call: its client, request and response, and whether its body may be received twice.
package unnamed;

public abstract class tq0 {
    public rq0 client;
    public m52 g;
    public r20 h;

    public tq0(rq0 client) {
        this.client = client;
    }

    public abstract boolean c();
}
