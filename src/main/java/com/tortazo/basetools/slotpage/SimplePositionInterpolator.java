/*
 * Returns a vertical offset of ratio times height over three, minus twenty.
 */
package com.tortazo.basetools.slotpage;

public class SimplePositionInterpolator implements PositionInterpolator {
    @Override
    public int getYOffsetInterpolation(float ratio, int mainHeight) {
        return (int) (ratio * mainHeight / 3) - 20;
    }

}
