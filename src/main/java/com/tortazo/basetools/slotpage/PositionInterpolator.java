package com.tortazo.basetools.slotpage;

/**
 * Gives an item's vertical shift in SlotPageView from its distance ratio to the centre.
 */
public interface PositionInterpolator {
    int getYOffsetInterpolation(float ratio, int mainHeight);
}
