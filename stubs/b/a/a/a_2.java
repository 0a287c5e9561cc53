/*
 * Stand-in for the badge library's Badge interface (q.rorbin.badgeview.Badge, shortened to
 * b.a.a.a_2 in the tree): a(int) setBadgeNumber, a(float, boolean) setBadgeTextSize,
 * a(float, float, boolean) setGravityOffset, b(float, boolean) setBadgePadding,
 * b(int) setBadgeBackgroundColor. The boolean says the size is in sp/dp rather than pixels.
 */
package b.a.a;

public interface a_2 {
    a_2 a(int number);

    a_2 a(float size, boolean isSpValue);

    a_2 a(float offsetX, float offsetY, boolean isDpValue);

    a_2 b(float padding, boolean isDpValue);

    a_2 b(int color);
}
