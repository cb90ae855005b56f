/*
 * Supplies the unit screen's three pages: position 1 is reading, position 2 is practice, and any
 * other position, in practice 0, is the word list. Each created fragment is recorded in its slot,
 * so the presenter can find the word list at index 0.
 */
package com.dordario.eew.view.unit.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenterFragment;
import unnamed.PracticeFragment;
import unnamed.ReadingFragment;
import unnamed.WordListFragment;

public final class UnitPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public UnitPagerAdapter(Fragment fragment) {
        super(fragment);
        // The list is pre-filled with three nulls so that set(i) in createFragment works for any
        // position. A page not yet created reads as null.
        this.fragments = new ArrayList(3);
        for (int i10 = 0; i10 < 3; i10++) {
            this.fragments.add(null);
        }
    }

    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    public Fragment createFragment(int i10) {
        BasePresenterFragment observable;
        if (i10 != 1) {
            if (i10 != 2) {
                observable = new WordListFragment();
            } else {
                observable = new PracticeFragment();
            }
        } else {
            observable = new ReadingFragment();
        }

        // A page that is recreated overwrites its slot, so the list holds the newest fragment for
        // each position.
        fragments.set(i10, observable);
        return (Fragment) observable;
    }

    public int getItemCount() {
        return 3;
    }
}
