/*
 * Stand-in for ButterKnife's runtime butterknife.Unbinder (the generated *_ViewBinding classes
 * implement it). Nothing in the tree calls unbind(), so the bindings that don't override it
 * inherit a no-op.
 */
package butterknife;

public interface Unbinder {
    default void unbind() {
    }

    Unbinder EMPTY = new Unbinder() {
    };
}
