// Stand-in for the proxy's network library: it takes start (with the capacity) and stop, and reports
// the clients' events to a listener. No client ever arrives on its own: connect, transfer and
// disconnect are called by whoever plays a client (a test).
package unnamed

class ProxyNetwork {
    interface Listener {
        fun onClientConnected()
        fun onClientDisconnected()
        fun onConnectionFailed()
        fun onTransfer(inbound: Long, outbound: Long)
    }

    private var listener: Listener? = null
    private var capacity = 0
    private var clients = 0

    @Synchronized
    fun start(capacity: Int, listener: Listener) {
        this.capacity = capacity
        this.listener = listener
        clients = 0
    }

    @Synchronized
    fun stop() {
        listener = null
        clients = 0
    }

    /** A client asks to connect: it is served while there is room, else its connection fails. */
    @Synchronized
    fun connect(): Boolean {
        val listener = listener ?: return false
        if (clients >= capacity) {
            listener.onConnectionFailed()
            return false
        }
        clients++
        listener.onClientConnected()
        return true
    }

    /** A served client's bytes: inbound to the proxy, outbound from it. */
    @Synchronized
    fun transfer(inbound: Long, outbound: Long) {
        if (clients > 0) listener?.onTransfer(inbound, outbound)
    }

    @Synchronized
    fun disconnect() {
        if (clients == 0) return
        clients--
        listener?.onClientDisconnected()
    }
}
