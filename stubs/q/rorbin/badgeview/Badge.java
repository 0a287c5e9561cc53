/*
 * Stand-in for the badge library's Badge interface (q.rorbin.badgeview.Badge). The boolean says
 * the size is in sp/dp rather than pixels.
 */
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);
}
