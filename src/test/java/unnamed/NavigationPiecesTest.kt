/*
 * Tests destination lookup and back dispatch. The root graph holds home, a settings graph with one
 * child, and two detail routes, one a pattern with {id} and one literal, so lookups can be checked
 * by id, by route, by pattern and across graph levels. The dispatch tests push entries onto an
 * EntryStack and dispatch through a ParentScope to a DispatchTask that wraps a TaggedHandler.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class NavigationPiecesTest {
    private val home = Destination(1, "home")
    private val main = Destination(3, "settings/main")
    private val detail = Destination(4, "detail/{id}")
    private val newDetail = Destination(5, "detail/new")
    private val settings = DestinationGraph(2, "settings").add(main)
    private val root = DestinationGraph(0, null).add(home).add(settings).add(detail).add(newDetail)

    @Test
    fun scopeResolverFindsChildrenByIdRouteAndPattern() {
        assertSame(home, root.resolver.findById(1))
        assertSame(home, root.resolver.findByName("home", false))
        // detail/7 matches the {id} pattern, while detail/7/x has an extra segment and matches
        // nothing.
        assertSame(detail, root.resolver.findByName("detail/7", false))
        assertNull(root.resolver.findByName("detail/7/x", true))
        // the closest match wins, found through the parent
        assertSame(detail, settings.resolver.collectMatches(null, Options("detail/9"), true, null)!!.destination)
        // For the same route the literal detail/new wins over the detail/{id} pattern.
        assertSame(newDetail, settings.resolver.collectMatches(null, Options("detail/new"), true, null)!!.destination)
    }

    @Test
    fun scopeResolverClimbsToParentsAndSearchesSiblingGraphsOnlyWhenAsked() {
        // From settings, findById reaches home in the root, but findByName does so only when its
        // second argument is true; a blank name finds nothing.
        assertSame(home, settings.resolver.findById(1))
        assertNull(settings.resolver.findByName("home", false))
        assertSame(home, settings.resolver.findByName("home", true))
        assertNull(settings.resolver.findByName(" ", true))
        // From the root, findById does not look inside the settings graph for id 3, while
        // findInScope with true does.
        assertNull(root.resolver.findById(3))
        assertSame(main, root.resolver.findInScope(3, root, null, true))
        // with an anchor, only the anchor itself is taken
        assertNull(root.resolver.findInScope(1, root, Destination(1, "home"), false))
        assertSame(home, root.resolver.findInScope(1, root, home, false))
    }

    @Test
    fun dispatchTaskPopsTheTopEntryAndSignalsOnlyWhenRemoved() {
        var changes = 0
        val stack = EntryStack()
        stack.listeners.add(Runnable { changes++ })
        stack.push(StackEntry(home.info))
        stack.push(StackEntry(main.info))
        val back = ParentScope()
        val task = DispatchTask(TaggedHandler(0, StackOwner(stack), true), back)
        // Dispatch removes the top entry, leaves home and fires the listener once.
        assertTrue(back.dispatch())
        assertEquals(listOf(home.info), stack.entries.map { it.info })
        assertEquals(1, changes)

        val refusing = object : EntryStack() {
            override fun remove(key: Any?, inclusive: Boolean, saveState: Boolean) = false
        }
        refusing.listeners.add(Runnable { changes++ })
        refusing.push(StackEntry(home.info))
        // This stack's remove returns false, so its listener must not fire.
        DispatchTask(TaggedHandler(0, StackOwner(refusing), true), back).run()
        stack.entries.clear()
        // On an empty stack the first task finds nothing to pop, so changes stays at 1.
        task.run()
        assertEquals(1, changes)
    }

    @Test
    fun dispatchTaskFollowsItsAndTheNodesEnabledFlags() {
        val handled = ArrayList<TaggedHandler>()
        val node = TaggedHandler(1, CallbackRegistry { handled.add(it) }, false)
        val back = ParentScope()
        val task = DispatchTask(node, back)
        task.setEnabled(true)
        // The task is enabled but its node is not, so dispatch is not handled.
        assertFalse(back.dispatch())
        node.enabled = true
        task.setEnabled(true)
        // With both enabled, the registry receives the node itself.
        assertTrue(back.dispatch())
        assertEquals(listOf(node), handled)
        task.setEnabled(false)
        // Disabling the task stops dispatch again, although the node is still enabled.
        assertFalse(back.dispatch())
    }
}
