/*
 * Task that runs a TaggedHandler's action: kind 0 removes the top entry of the target's stack, and
 * any other kind passes the handler to a CallbackRegistry. Whether it is active depends on both
 * this task's flag and the node's flag.
 */
package unnamed;

public final class DispatchTask extends ToggleableTask {
    public final TaggedHandler node;
    public boolean enabled;

    public DispatchTask(TaggedHandler node, ParentScope parent) {
        // Initial activity comes from node.enabled, while this task's own flag starts true.
        super(parent, node.enabled);
        this.node = node;
        this.enabled = true;
    }

    @Override
    public final void run() {
        TaggedHandler handler = this.node;
        switch (handler.kind) {
            case 0: {
                EntryStack stack = ((StackOwner) handler.target).stack;
                // An empty stack is a no-op, so top() is never reached on it.
                if (stack.entries.isEmpty()) {
                    return;
                }
                StackEntry entry = stack.top();
                // dispatchChange runs only when remove reports success.
                if (stack.remove(entry.info.key, true, false)) {
                    stack.dispatchChange();
                }
                return;
            }
            default: {
                ((CallbackRegistry) handler.target).handle(handler);
                return;
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Both flags must be true; enabling this task while the node is disabled leaves it
        // inactive.
        this.setActive(enabled && this.node.enabled);
    }
}
