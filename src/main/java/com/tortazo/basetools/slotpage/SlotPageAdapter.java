/*
 * Supplies SlotPageView with item views, their count, and how many items fit across one page.
 */
package com.tortazo.basetools.slotpage;

import android.view.View;
import android.view.ViewGroup;

public interface SlotPageAdapter {

    Object getItem(int position);
    
    long getItemId(int position);
    
    View getView(int position, View convertView, ViewGroup parent);
    
    int getCount();
    
    int getShownCount();

}
