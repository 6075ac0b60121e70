/*
 * A fragment that shows the recommendation card layout, inflated only once and reused.
 * onCreateView binds ButterKnife to that view each time and onDestroyView unbinds it.
 */
package com.garrolia.dkw.activity.precision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;

public class PrecisionRecommendFragment extends CommonFragment {
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a recreated view returns the same layout. Passing a
        // null parent means the root's layout params from XML are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_precision_recommend, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow a matching bind in onCreateView, since unbinding twice throws.
        unbinder.unbind();
    }
}
