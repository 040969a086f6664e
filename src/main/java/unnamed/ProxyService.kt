package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The worker's name for the running state. */
typealias Running = RunningState

/** The proxy's state while it is not running. */
object Stopped : ProxyState {
    override fun toString() = "Stopped"
}

/**
 * The proxy. It starts and stops the network with the capacity from the settings, keeps its state
 * (RunningState with the clients connected, or Stopped), and adds each client's event to today's
 * day_stats row.
 */
class ProxyService(
    private val settings: PreferenceKeys,
    private val dao: StatsDao,
    @JvmField val network: ProxyNetwork = ProxyNetwork()
) : ProxyNetwork.Listener {
    private val current = MutableStateFlow<ProxyState>(Stopped)
    val state: StateFlow<ProxyState> = current

    /** Where the proxy is started from a worker. */
    val dispatcher: CoroutineContext = Dispatchers.IO

    /** Starts the proxy; a running proxy goes on as it is. */
    @Synchronized
    fun start() {
        if (current.value is RunningState) return
        network.start(settings.flow.value.capacity.clients, this)
        current.value = RunningState(0)
    }

    @Synchronized
    fun cancel() {
        network.stop()
        current.value = Stopped
    }

    override fun onClientConnected() {
        count(1)
        dao.add(UsageRecord(connections = 1))
    }

    override fun onClientDisconnected() = count(-1)

    override fun onConnectionFailed() = dao.add(UsageRecord(failedConnections = 1))

    override fun onTransfer(inbound: Long, outbound: Long) =
        dao.add(UsageRecord(inbound = inbound, outbound = outbound))

    private fun count(change: Int) =
        current.update { if (it is RunningState) RunningState(it.clientsConnected + change) else it }
}
