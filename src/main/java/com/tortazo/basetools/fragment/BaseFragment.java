/*
 * A fragment base that routes view clicks to its host activity. The host is captured in onAttach
 * and dropped in onDetach, and any view using this fragment as its click listener has the click
 * forwarded together with the fragment itself.
 */
package com.tortazo.basetools.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener{
    private OnFragmentViewClickListener listener;

    @Override
    public void onClick(View v) {
        // After onDetach the listener is null, so late clicks are dropped.
        if(listener!=null){
            listener.onClick(BaseFragment.this,v);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException.
        if(context instanceof OnFragmentViewClickListener){
            listener=(OnFragmentViewClickListener)context;
        }else{
            throw new RuntimeException(context.toString()+" must implement OnFragmentViewClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }
}
