/*
 * Proxy state for the running case, equal and hashed by clientsConnected alone.
 */
package unnamed;

public final class RunningState implements ProxyState {
    public final int clientsConnected;

    public RunningState(int clientsConnected) {
        this.clientsConnected = clientsConnected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RunningState)) return false;
        return this.clientsConnected == ((RunningState) other).clientsConnected;
    }
    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so 3 clients hash to 3.
        return Integer.hashCode(this.clientsConnected);
    }
    @Override
    public final String toString() {
        // The count is joined between the two string pieces to form the label.
        return StringHelpers.concat(this.clientsConnected, "Running(clientsConnected=", ")");
    }
}
