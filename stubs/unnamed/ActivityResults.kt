// Replaces the library's activity-result registry and contract, the lifecycle state it watches, and the request-code sequence.
package unnamed

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent

/** An owner's lifecycle states in order; results are registered for before STARTED. */
enum class LifecycleState { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

/** An owner's lifecycle state, told to its observers on each move. */
class LifecycleTracker {
    fun interface Observer {
        fun onStateChanged(state: LifecycleState)
    }

    @JvmField var state = LifecycleState.INITIALIZED
    private val observers = ArrayList<Observer>()

    fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    fun moveTo(next: LifecycleState) {
        state = next
        for (observer in observers.toList()) observer.onStateChanged(next)
    }
}

/** The observers registered under one key, with the lifecycle they watch. */
class LifecycleContainer(@JvmField val lifecycle: LifecycleTracker) {
    @JvmField val observers: MutableList<ResultObserver> = ArrayList()
}

/** The result contract "start an activity for a result": the input is the Intent to start, the result its code and data. */
class ActivityHelper(context: Context) {
    fun createIntent(input: Any?): Intent = input as Intent

    fun parseResult(resultCode: Int, data: Intent?) = Instrumentation.ActivityResult(resultCode, data)
}

/** An activity's request codes by key; it launches them with startActivityForResult and hands each result to its key's observer. */
class ResultRegistry(private val activity: Activity) {
    @JvmField val codeToKey: MutableMap<Int, String> = LinkedHashMap()
    @JvmField val keyToCode = LinkedHashMap<String, Int>()
    @JvmField val keyToContainers = LinkedHashMap<String, LifecycleContainer>()
    private val keyToCallback = HashMap<String, ResultObserver>()
    /** Results that came while their owner was not started, kept until it starts. */
    private val pendingResults = HashMap<String, Instrumentation.ActivityResult>()

    fun launch(key: String, contract: ActivityHelper, input: Any?) {
        val code = keyToCode[key] ?: throw IllegalStateException("Attempting to launch the unregistered key $key")
        activity.startActivityForResult(contract.createIntent(input), code)
    }

    /** Returns false for a request code that no key holds. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = codeToKey[requestCode] ?: return false
        val observer = keyToCallback[key]
        if (observer != null) observer.deliver(resultCode, data)
        else pendingResults[key] = Instrumentation.ActivityResult(resultCode, data)
        return true
    }

    internal fun setCallback(key: String, observer: ResultObserver?) {
        if (observer == null) {
            keyToCallback.remove(key)
            return
        }
        keyToCallback[key] = observer
        pendingResults.remove(key)?.let { observer.deliver(it.resultCode, it.resultData) }
    }
}

/** While its owner is started, the key's results go through the contract to the callback. */
class ResultObserver(
    private val registry: ResultRegistry,
    private val key: String,
    private val callback: (Any?) -> Any?,
    private val contract: ActivityHelper,
) : LifecycleTracker.Observer {
    override fun onStateChanged(state: LifecycleState) =
        registry.setCallback(key, if (state >= LifecycleState.STARTED) this else null)

    fun deliver(resultCode: Int, data: Intent?) {
        callback.invoke(contract.parseResult(resultCode, data))
    }
}

/** Starts the request registered under the key (kind 3, its only kind). */
class ResultLauncher(private val registry: ResultRegistry, private val key: String, private val contract: ActivityHelper, kind: Byte) {
    fun launch(input: Any?) = registry.launch(key, contract, input)
}

/** kotlin's generateSequence from the seed and the step (kind 2, its only kind). */
class GeneratedSequence(private val seed: ValueFactory, private val step: SequenceStep, kind: Byte) : Sequence<Any> {
    override fun iterator() = generateSequence<Any>(seed, step).iterator()
}

/** The step of the request-code sequence (kind 28, its only kind): each next value is a fresh one from the seed. */
class SequenceStep(private val seed: ValueFactory, kind: Byte) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? = seed.invoke()
}

class SequenceIterable(private val sequence: GeneratedSequence) : Iterable<Any> {
    override fun iterator() = sequence.iterator()
}

object Errors {
    @JvmStatic
    fun noSuchElement(message: String) {
        throw NoSuchElementException(message)
    }
}
