/*
 * Binds the views of BasicInfoActivityNew's layout into the activity's fields and routes clicks on
 * ten of them to its onViewClicked. The constructor looks up each view by id in the given source
 * view, casts it to the declared widget type and stores it on target. Views that get a click
 * listener are also kept in this class's own fields. unbind undoes the work: it clears the target
 * reference first, then nulls every injected field, then detaches each stored listener. The
 * constructor runs once on the UI thread after the layout exists, and unbind may be called only
 * once after that.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.dkw.R;

public class BasicInfoActivityNew_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null here as its already-unbound marker.
     */
    private BasicInfoActivityNew target;

    /**
     * These fields hold the views that received click listeners, so unbind can still reach them
     * after the target's fields are nulled. viewRightTv has no matching field on the target.
     */
    private View viewTvIdentityInfo;
    private View viewTvMarriage;
    private View viewLayoutCard;
    private View viewRelationOne;
    private View viewNumberOne;
    private View viewRelationTwo;
    private View viewNumberTwo;
    private View viewRelationThree;
    private View viewNumberThree;
    private View viewRightTv;

    /**
     * Every lookup is required. findRequiredView throws IllegalStateException, naming the field or
     * method from the description string, when the id is absent from source. castView throws when
     * the view is not the declared class. A layout change that drops or retypes one of these ids
     * therefore fails here at bind time, not later as a NullPointerException.
     */
    @UiThread
    public BasicInfoActivityNew_ViewBinding(final BasicInfoActivityNew target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_identity_info, "field 'mTvIdentityInfo' and method 'onViewClicked'");
        target.mTvIdentityInfo = Utils.castView(view, R.id.tv_identity_info, "field 'mTvIdentityInfo'", TextView.class);
        viewTvIdentityInfo = view;
        // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
        // still pending, so a fast double tap reaches onViewClicked once. All ten views share that
        // one handler, which must tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'mTvMarriage' and method 'onViewClicked'");
        target.mTvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
        viewTvMarriage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are injected as fields only; they get no listener and so have no entry among
        // the stored views.
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
        target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
        target.mLayoutIdCard = Utils.findRequiredViewAsType(source, R.id.layout_id_card, "field 'mLayoutIdCard'", LinearLayout.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_card, "field 'mLayoutCard' and method 'onViewClicked'");
        target.mLayoutCard = Utils.castView(view, R.id.layout_card, "field 'mLayoutCard'", LinearLayout.class);
        viewLayoutCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
        view = Utils.findRequiredView(source, R.id.relation_one, "field 'mRelationOne' and method 'onViewClicked'");
        target.mRelationOne = Utils.castView(view, R.id.relation_one, "field 'mRelationOne'", TextView.class);
        viewRelationOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_one, "field 'mNumberOne' and method 'onViewClicked'");
        target.mNumberOne = Utils.castView(view, R.id.number_one, "field 'mNumberOne'", TextView.class);
        viewNumberOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relation_two, "field 'mRelationTwo' and method 'onViewClicked'");
        target.mRelationTwo = Utils.castView(view, R.id.relation_two, "field 'mRelationTwo'", TextView.class);
        viewRelationTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_two, "field 'mNumberTwo' and method 'onViewClicked'");
        target.mNumberTwo = Utils.castView(view, R.id.number_two, "field 'mNumberTwo'", TextView.class);
        viewNumberTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relation_three, "field 'mRelationThree' and method 'onViewClicked'");
        target.mRelationThree = Utils.castView(view, R.id.relation_three, "field 'mRelationThree'", TextView.class);
        viewRelationThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_three, "field 'mNumberThree' and method 'onViewClicked'");
        target.mNumberThree = Utils.castView(view, R.id.number_three, "field 'mNumberThree'", TextView.class);
        viewNumberThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // right_tv is bound for its click alone. The target has no field for it, so only
        // viewRightTv keeps the reference that unbind needs.
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and nulling this.target before any other step makes a second unbind call throw
        // instead of touching the views twice.
        BasicInfoActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the injected fields lets the activity drop its view references; target code that
        // reads them after unbind sees null.
        target.mTvIdentityInfo = null;
        target.mTvMarriage = null;
        target.mEtEmail = null;
        target.mTvName = null;
        target.mLayoutName = null;
        target.mTvIdCard = null;
        target.mLayoutIdCard = null;
        target.mTvCard = null;
        target.mLayoutCard = null;
        target.mEtBank = null;
        target.mRelationOne = null;
        target.mNumberOne = null;
        target.mRelationTwo = null;
        target.mNumberTwo = null;
        target.mRelationThree = null;
        target.mNumberThree = null;

        // Each anonymous listener captures target, so removing it stops a view that outlives the
        // binding from keeping the activity reachable.
        viewTvIdentityInfo.setOnClickListener(null);
        viewTvIdentityInfo = null;
        viewTvMarriage.setOnClickListener(null);
        viewTvMarriage = null;
        viewLayoutCard.setOnClickListener(null);
        viewLayoutCard = null;
        viewRelationOne.setOnClickListener(null);
        viewRelationOne = null;
        viewNumberOne.setOnClickListener(null);
        viewNumberOne = null;
        viewRelationTwo.setOnClickListener(null);
        viewRelationTwo = null;
        viewNumberTwo.setOnClickListener(null);
        viewNumberTwo = null;
        viewRelationThree.setOnClickListener(null);
        viewRelationThree = null;
        viewNumberThree.setOnClickListener(null);
        viewNumberThree = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
