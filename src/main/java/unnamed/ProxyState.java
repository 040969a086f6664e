package unnamed;

/**
 * A state of the proxy; RunningState is the one with clients connected.
 */
public interface ProxyState {
}
