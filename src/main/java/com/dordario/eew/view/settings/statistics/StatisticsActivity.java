/*
 * Hosts the statistics screen inside R.id.container and swaps in detail lists when rows are
 * clicked. onCreate either creates a StatisticsFragment under the tag "status" or reattaches the
 * one the fragment manager already holds. That fragment calls back into onStatisticsItemClick,
 * which builds a StatisticsDetailFragment from the item type, the book number and a mode. It then
 * replaces the container on the back stack, so back returns to the first fragment. For type 2 the
 * mode comes from a two-entry popup; every other type uses mode 0.
 */
package com.dordario.eew.view.settings.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import unnamed.IconMenuItem;
import unnamed.IconPopupMenu;

public class StatisticsActivity extends BaseActivity implements StatisticsFragment.StatisticsClickListener {

    @Override
    public int getLayoutResId() {
        return 2131558439;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(2131886166);
        // The tag lookup means a fragment restored by the fragment manager after recreation is
        // reused instead of a second one being placed in the container.
        StatisticsFragment statisticsFragment =
                (StatisticsFragment) getSupportFragmentManager().findFragmentByTag("status");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (statisticsFragment == null) {
            statisticsFragment = new StatisticsFragment();
            // No back stack entry is added here, so pressing back from this first fragment leaves
            // the activity rather than emptying the container.
            transaction
                    .setCustomAnimations(2130772021,
                            2130772023, 2130772020,
                            2130772024)
                    .replace(R.id.container, statisticsFragment, "status");
        } else {
            transaction.attach(statisticsFragment);
        }
        transaction.commit();
    }

    /**
     * Only itemType 2 asks the user for a mode first; the detail fragment reads mode only for
     * statistic position 2.
     */
    @Override
    public void onStatisticsItemClick(final int itemType, final int book_number, View view) {

        if (itemType == 2) {
            final IconPopupMenu popup = new IconPopupMenu(this);
            popup.setOnMenuItemClickListener(new IconPopupMenu.OnMenuItemClickListener() {

                @Override
                public void onMenuItemClick(IconMenuItem menuItem) {
                    // The clicked entry's id, 0 or 1 as added below, becomes the mode, so the
                    // fragment runs queryCardsByLearned(0, …) for 0 and queryUnlearnedCards plus
                    // the days-left column for 1.
                    StatisticsDetailFragment statisticsDetailFragment =
                            StatisticsDetailFragment.newInstance(itemType, book_number,
                                    menuItem.getItemId());
                    FragmentTransaction ft =
                            getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(2130772021,
                            2130772023,
                            2130772020,
                            2130772024);
                    ft.replace(R.id.container, statisticsDetailFragment,
                            "detail_fragment");
                    // Adding to the back stack lets back pop the detail and bring the previous
                    // fragment back with the last two animation values.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            // Item ids 0 and 1 here are the exact values that reach newInstance as the mode.
            popup.addItem(0, 2131886795).setIcon(
                    GoogleMaterial.Icon.gmd_sort_by_alpha).textAppearance = android.R.style.TextAppearance_Small;
            popup.addItem(1, 2131886794).setIcon(
                    GoogleMaterial.Icon.gmd_access_time).textAppearance = android.R.style.TextAppearance_Small;
            popup.show(view);
        } else {

            // Other item types open their detail straight away with mode 0.
            StatisticsDetailFragment statisticsDetailFragment =
                    StatisticsDetailFragment.newInstance(itemType, book_number,
                            0);
            FragmentTransaction ft =
                    getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(2130772021,
                    2130772023,
                    2130772020,
                    2130772024);
            ft.replace(R.id.container, statisticsDetailFragment, "detail_fragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Returning false without calling super means no search is started from this screen.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
