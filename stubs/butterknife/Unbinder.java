/*
 * Stand-in for ButterKnife's runtime butterknife.Unbinder (the generated *_ViewBinding classes
 * implement it).
 */
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
