package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;

/**
 * A single-page fragment that only inflates fragment_credit into the given container.
 */
public class CreditFragment extends CommonFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit, container, false);
    }
}
