// Replaces the UI toolkit's composer and renderer with a plain stand-in: the content runs on a vertical LinearLayout and puts plain TextView, Switch and Button views on it; layout, drawing and theming are not rebuilt.
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A destination's content: (scope, entry, composer, changed). */
object Compose {
    /** Makes a vertical LinearLayout the activity's content and runs the content on it. */
    @JvmStatic
    fun setContent(activity: ComponentActivity, content: ComposableBlock): Any {
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(root)
        return UiComposerImpl(activity, root, content).also { it.compose() }
    }
}

/** The content handed to setContent, kept under its key. */
class ComposableBlock(key: Int, tracked: Boolean, content: jl0) : KeyedContent(key, content)

object ComposerDefaults {
    /** What rememberedValue() gives for a position that holds nothing yet. */
    @JvmField val EMPTY = fm0.EMPTY as MarkerObject
}

/** The composer of an activity's content: remembered values by position, and the elements on plain views. */
class UiComposerImpl(
    @JvmField val activity: ComponentActivity,
    private val root: LinearLayout,
    private val content: jl0,
) : fm0() {
    /** The scope of the collectors and of the clicked actions; it ends with the activity. */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val watchers = ArrayList<Job>()
    private var pending = false

    /** The column's own padding, inside the window's insets (the system bars and the action bar). */
    private var padding = 0

    init {
        activity.lifecycleRegistry.addObserver { if (it == LifecycleState.DESTROYED) scope.cancel() }
        @Suppress("DEPRECATION")
        root.setOnApplyWindowInsetsListener { view, insets ->
            view.setPadding(
                padding + insets.systemWindowInsetLeft, padding + insets.systemWindowInsetTop,
                padding + insets.systemWindowInsetRight, padding + insets.systemWindowInsetBottom,
            )
            insets
        }
    }

    /** Whether the value differs from the one remembered at this position; a new one is remembered. */
    fun changed(value: Any?): Boolean {
        if (M() == value) return false
        updateRememberedValue(value)
        return true
    }

    fun rememberedValue(): Any? = M()

    /** When the key differs from the last pass's, what was remembered after it is forgotten. */
    fun startKeyed(key: Any?) {
        if (changed(key)) while (slots.size > cursor) slots.removeAt(slots.size - 1)
    }

    /** Runs the content on fresh views. */
    fun compose() {
        pending = false
        watchers.forEach(Job::cancel)
        watchers.clear()
        root.removeAllViews()
        rewind()
        content.h(this, 1)
    }

    /** Runs the content again, posted on the main thread, once the flow moves on from the value just read. */
    fun watch(flow: StateFlow<*>) {
        val seen = flow.value
        watchers += scope.launch {
            flow.first { it != seen }
            if (!pending) {
                pending = true
                root.post { if (scope.isActive) compose() }
            }
        }
    }

    /** The screen's options on its column. */
    fun column(options: ScreenModifier) {
        val px = (options.paddingDp * activity.resources.displayMetrics.density).toInt()
        if (px != padding) {
            padding = px
            root.requestApplyInsets()
        }
    }

    fun text(value: CharSequence, onClick: (() -> Unit)? = null) = add(TextView(activity)).apply {
        text = value
        if (onClick != null) setOnClickListener { onClick() }
    }

    fun switch(label: CharSequence, checked: Boolean, onChange: (Boolean) -> Unit) = add(Switch(activity)).apply {
        text = label
        isChecked = checked
        setOnCheckedChangeListener { _, on -> onChange(on) }
    }

    fun button(label: CharSequence, enabled: Boolean = true, onClick: () -> Unit) = add(Button(activity)).apply {
        text = label
        isEnabled = enabled
        setOnClickListener { onClick() }
    }

    /** Runs a suspend action, such as a navigation, from a click: at once, in the content's scope. */
    fun launch(action: suspend (Any?) -> Unit) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { action(null) }
    }

    private fun <V : View> add(view: V) = view.also(root::addView)
}

/** The options of a screen's column: the padding around it. */
class ScreenModifier(@JvmField val paddingDp: Int)

object StateCollectors {
    /** The state flow's value now; a later value runs the content again. */
    @JvmStatic
    fun collectAsState(flow: Any?, composer: UiComposerImpl): StateFlow<*> = (flow as StateFlow<*>).also(composer::watch)
}

/** What keeps view models by class until it is cleared. */
interface ModelStoreOwner {
    fun modelStore(): MutableMap<Any, Any>
}

object LocalModelStoreOwner {
    /** The activity of the content, when it keeps view models. */
    @JvmStatic
    fun current(composer: UiComposerImpl): ModelStoreOwner? = composer.activity as? ModelStoreOwner
}

object OwnerExtras {
    /** The owner offers no default creation extras. */
    @JvmStatic
    fun defaultExtras(owner: ModelStoreOwner): Any = emptyMap<Any, Any>()
}

data class ClassRef(val kotlinClass: KClass<*>)

object ClassRefs {
    @JvmStatic
    fun of(clazz: Class<*>) = ClassRef(ClassReferences.of(clazz) as KClass<*>)
}

/** Collects the view-model initializers by class (kind 2, its only kind). */
class FactoryBuilder(kind: Byte) {
    private val initializers = LinkedHashMap<ClassRef, (Any?) -> Any?>()

    fun addInitializer(clazz: ClassRef, initializer: (Any?) -> Any?) {
        initializers[clazz] = initializer
    }

    fun build() = ModelFactory(initializers.toMap())
}

/** Makes a view model with the initializer of its class. */
class ModelFactory(private val initializers: Map<ClassRef, (Any?) -> Any?>) {
    fun create(clazz: ClassRef, extras: Any?): Any =
        initializers[clazz]?.invoke(extras) ?: throw IllegalArgumentException("No initializer set for given class $clazz")
}

/** A view model: its scope on the main thread lives until its owner clears it. */
open class ViewModelBase {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    open fun clear() = scope.cancel()
}
