/*
 * Shared layout operation whose place step passes scope.arg(0) to component.apply; constraints,
 * tree and value are ignored.
 */
package unnamed;

public final class EndAlignedLayout extends LayoutOperation {
    public static final EndAlignedLayout END_ALIGN = new EndAlignedLayout(0, 1, 1);

    @Override
    public final void place(OperationArgs scope, LayoutConstraints constraints, LayoutComponent component, LayoutTree tree, LayoutValue value) {
        component.apply(scope.arg(0));
    }

    public EndAlignedLayout(int first, int second, int third) {
        super(first, second, third);
    }
}
