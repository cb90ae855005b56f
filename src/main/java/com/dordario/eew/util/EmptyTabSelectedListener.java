/*
 * A stateless singleton TabLayout listener whose callbacks do nothing. Because it holds no state,
 * the one INSTANCE can be registered on several tab layouts at once.
 */
package com.dordario.eew.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Shared TabLayout listener that does nothing; tab listeners hand it the events they ignore.
 */
public final class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public static final EmptyTabSelectedListener INSTANCE = new EmptyTabSelectedListener();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EmptyTabSelectedListener() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
