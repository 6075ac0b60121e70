/*
 * Caches its inflated root view and drives a one-time loadData call through the loadState counter.
 * onActivityCreated marks the fragment visible, moving state 0 to 1, and the next onResume moves 1
 * to 2 and loads once. Calling requestLoad first sets 6, so loading happens in onActivityCreated
 * instead and onResume skips it, while a state of 7 reloads on every resume.
 */
package com.garrolia.dkw.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;

public abstract class BaseFragment extends CommonFragment {

    protected View rootView;

    protected Activity hostActivity;


    /**
     * Layout resource that onCreateView inflates on first use; subclasses must set it before then.
     */
    protected int layoutId;


    protected int loadState   = 0;
    public void requestLoad() {
        loadState = 6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the same view is returned, keeping whatever state it already holds.
        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，不然会抛出rootView已有父控件
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(layoutId, container, false);
            hostActivity = getActivity();
            if(hostActivity == null){
                // Falls back to the inflater's context when the fragment has no activity yet; the
                // cast assumes that context is an Activity.
                hostActivity = (Activity)inflater.getContext();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
        if(loadState == 6){
            loadData();
        }
    }

    public abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if (loadState == 0) {
                loadState = 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadState == 1) {
            loadState = 2;
            loadData();
        } else if (loadState == 7) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDataReady() {

    }
}
