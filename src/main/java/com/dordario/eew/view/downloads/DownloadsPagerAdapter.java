/*
 * Supplies the three pages of a ViewPager2 downloads screen: position 0 shows an overview, and
 * positions 1 and 2 each get a DownloadsFragment for pictures and for sounds. When a list page is
 * created, the presenter is given a DownloadsTypeRequest holding the page's type, the presenter
 * itself and a weak reference to the new fragment, so the request can reach that page without
 * keeping it alive.
 */
package com.dordario.eew.view.downloads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.downloads.objects.DownloadsType;

import java.lang.ref.WeakReference;

import unnamed.DownloadsFragment;
import unnamed.DownloadsOverviewFragment;
import unnamed.DownloadsTypeRequest;

public final class DownloadsPagerAdapter extends FragmentStateAdapter {
    private final DownloadsPresenter presenter;

    public DownloadsPagerAdapter(FragmentActivity activity, DownloadsPresenter activityPresenter) {
        super(activity);
        presenter = activityPresenter;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        BaseFragment fragment;
        switch (position) {
            case 1:
                fragment = new DownloadsFragment();
                presenter.setOtherListener(new DownloadsTypeRequest(DownloadsType.PICTURES, presenter, new WeakReference<>(fragment)));
                break;
            case 2:
                fragment = new DownloadsFragment();
                presenter.setSoundsListener(new DownloadsTypeRequest(DownloadsType.SOUNDS, presenter, new WeakReference<>(fragment)));
                break;
            // Position 0, and any position outside the three counted, falls back to the overview
            // page, which registers nothing with the presenter.
            default:
                fragment = new DownloadsOverviewFragment();
                break;
        }
        return fragment;
    }
}
