/*
 * Hosts the support screens. The constructor builds the activity presenter with a weak reference
 * to this activity. The base-class queries are answered from fixed field values. After the base
 * onCreate, the launch intent is handed to the presenter so that a ticket id extra can open a
 * ticket detail.
 */
package com.dordario.eew.view.support;

import android.os.Bundle;

import com.dordario.eew.view.base.BaseActivity;

import java.lang.ref.WeakReference;

import unnamed.DialogHelper;

public final class SupportActivity extends BaseActivity implements DialogHelper {

    private final int themeResId;
    private final boolean homeEnabled;
    private final boolean drawerEnabled;
    private final BaseActivity activityContext;
    private final SupportActivityPresenter presenter;

    public SupportActivity() {
        themeResId = 2131755021;
        homeEnabled = true;
        drawerEnabled = true;
        activityContext = this;
        // The weak reference stops the presenter from keeping the activity reachable on its own.
        presenter = new SupportActivityPresenterImpl(new WeakReference<>(this));
    }

    public final SupportActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public BaseActivity getActivityContext() {
        return activityContext;
    }

    @Override
    public boolean handlesBackPress() {
        return drawerEnabled;
    }

    @Override
    public boolean hasNavController() {
        return homeEnabled;
    }

    @Override
    public int getStartDestinationId() {
        // The value stored in the field named themeResId is what the base class receives as the
        // start destination.
        return themeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so base setup is finished before the presenter reads the
        // intent and possibly navigates.
        presenter.handleIntent(this);
    }

    @Override
    public int getLayoutResId() {
        return 2131558431;
    }
}
