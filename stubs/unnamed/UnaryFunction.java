// Replaces the library's one-argument function type under its second name: the same type as Func1.
package unnamed;

public interface UnaryFunction extends Func1 {
}
