/*
 * Supplies onboarding pages to a ViewPager from an ordered list of scene ids, with the factory
 * building each page from its id. It also records the fragment live at each position, so callers
 * can reach the current page object through getRegisteredFragment. The page count is always the
 * size of the scene id list.
 */
package com.pelriria.ui.onboarding.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelriria.ui.onboarding.OnboardingFragmentFactory;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {

  private final OnboardingFragmentFactory onboardingFragmentFactory;
  /**
   * Maps position to the fragment currently instantiated there; entries exist only between
   * instantiateItem and destroyItem.
   */
  private final SparseArray<Fragment> fragments;
  /**
   * The given list is stored as is, so changing it changes getCount and getItem.
   */
  private final List<Integer> sceneIds;

  OnboardingPagerAdapter(FragmentManager fragmentManager, OnboardingFragmentFactory onboardingFragmentFactory, List<Integer> sceneIds) {
    super(fragmentManager);
    this.onboardingFragmentFactory = onboardingFragmentFactory;
    fragments = new SparseArray<>(sceneIds.size());
    this.sceneIds = sceneIds;
  }

  @Override
  public Fragment getItem(int position) {
    // Called only when no fragment for this position already exists in the FragmentManager, so
    // restored pages skip the factory.
    return onboardingFragmentFactory.create(sceneIds.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass returns either an existing fragment or one from getItem; the result is
    // recorded either way.
    final Fragment fragment = (Fragment) super.instantiateItem(container, position);
    // append replaces any entry already at this position, so each position maps to one fragment.
    fragments.append(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  public Fragment getRegisteredFragment(int position) {
    // Returns null for a position the pager has not instantiated or has already destroyed.
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return sceneIds.size();
  }

}
