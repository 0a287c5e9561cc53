/*
 * An activity that hosts one fragment in the R.id.content container and can let that fragment
 * consume the back key. Subclasses supply the fragment and decide whether back presses are offered
 * to it.
 */
package com.tortazo.basetools.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.tortazo.basetools.R;

public abstract class SingleFragmentActivity extends FragmentActivity {

    protected abstract Fragment createFragment();
    protected abstract boolean allowDispatchEventBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        FragmentManager fm=getSupportFragmentManager();
        Fragment f=fm.findFragmentById(R.id.content);
        // After recreation, such as a rotation, the fragment manager restores the existing
        // fragment, so createFragment runs only on first creation and no duplicate is added.
        if(f==null){
            f=createFragment();
            fm.beginTransaction().add(R.id.content,f).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the fragment only when the subclass allows it and the fragment
        // implements FragmentBackPressListener; true from its onBackPressed consumes the key,
        // otherwise default handling runs.
        if(keyCode== KeyEvent.KEYCODE_BACK&&allowDispatchEventBack()){
            FragmentManager fm=getSupportFragmentManager();
            Fragment f=fm.findFragmentById(R.id.content);
            if(f instanceof FragmentBackPressListener){
                if(((FragmentBackPressListener) f).onBackPressed()){
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
