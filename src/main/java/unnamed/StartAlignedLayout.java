/*
 * Shared layout operation whose place step posts a ComponentCallback for the tree and component at
 * the component's cursor; constraints and value are unused.
 */
package unnamed;

public final class StartAlignedLayout extends LayoutOperation {
    public static final StartAlignedLayout START_ALIGN = new StartAlignedLayout(0, 0, 3);

    @Override
    public final void place(OperationArgs scope, LayoutConstraints constraints, LayoutComponent component, LayoutTree tree, LayoutValue value) {
        component.post(component.cursor, new ComponentCallback(tree, component, (byte) 9));
    }

    public StartAlignedLayout(int first, int second, int third) {
        super(first, second, third);
    }
}
