package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectStepOneActivity;

public class BlueOrderFragement extends CommonFragment {
    private View rootView;
    private TextView actionTextView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both helpers below read rootView, so it must be inflated first; attachToRoot is false
        // because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_blue_order, container, false);
        findViews();
        // Order matters: findViews assigns actionTextView and setListeners
        // dereferences it, so swapping them throws a NullPointerException.
        removeFailedPage();
        setListeners();
        return rootView;
    }

    private void findViews() {
        actionTextView = rootView.findViewById(R.id.blue_exam_order_tv_action);
    }

    private void removeFailedPage() {

    }

    private void setListeners() {
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BlueExamDetectStepOneActivity.class));
            }
        });
    }
}
