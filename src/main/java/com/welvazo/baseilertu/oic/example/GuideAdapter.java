/*
 * Supplies the guide carousel's pages to a ViewPager, one ItemGuideFragment per image URL in the
 * UrlManager array that isDamage selects. As the pager creates and destroys pages, the adapter
 * records each live fragment by position. Its wrapped page-change listener uses that record to
 * find each page's CarouselLinearLayout and resize it while the user drags. The first page starts
 * at scale 0.95 and the others at 0.7, and scrolling moves pages between those two sizes.
 */
package com.welvazo.baseilertu.oic.example;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvazo.baseilertu.R;

public class GuideAdapter extends FragmentStatePagerAdapter {
	/**
	 * Fixed at construction from the length of the array isDamage selects, so it matches the array
	 * ItemGuideFragment indexes.
	 */
	private int countItem = 0;
	private Context context;
	private float scale;
	private ViewPager pager;
	/**
	 * Live fragments keyed by pager position, filled in instantiateItem and cleared in
	 * destroyItem; positions the pager has not created or has dropped are absent.
	 */
	private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
	private Boolean isDamage;

	public GuideAdapter(Context context, ViewPager pager, FragmentManager fm, Boolean isDamage) {
		super(fm);
		this.context = context;
		this.pager = pager;
		this.isDamage = isDamage;
		// A null isDamage throws NullPointerException here when it is unboxed.
		if(isDamage)
			countItem = UrlManager.urlGuidelineDMG.length;
		else
			countItem = UrlManager.urlGuideline.length;
	}

	@Override
	public int getCount() {
		return countItem;
	}

	@Override
	public Fragment getItem(int position) {

		try {
			// Only the first page opens enlarged, which matches the page shown when the pager
			// starts at item 0.
			if (position == 0) {
				scale = 0.95f;
			} else {
				scale = 0.7f;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ItemGuideFragment.newInstance(context, position, scale, isDamage);
	}

	public void addOnPageChangeListener(final ViewPager.OnPageChangeListener onPageChangeListener) {
		// The caller's listener is wrapped rather than registered directly, so the scaling runs
		// before each of its callbacks.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (positionOffset >= 0f && positionOffset <= 1f) {

					try {
						// On the last page, position + 1 has no registered fragment, so the lookup
						// throws. The catch then skips scaling for both pages, because neither
						// setScaleBoth call has run yet.
						CarouselLinearLayout cur = getRootView(position);
						CarouselLinearLayout next = getRootView(position + 1);

						// Shrink the current page and grow the next one while scrolling
						cur.setScaleBoth(0.95f - (0.25f * positionOffset));
						// At offset 0.5 both pages are at 0.825. At offset 1 the current page
						// reaches 0.7 and the next page 0.95, the same sizes getItem gives.
						next.setScaleBoth(0.7f + (0.25f * positionOffset));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				onPageChangeListener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				onPageChangeListener.onPageScrollStateChanged(state);
			}
		});
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// The base class may return a restored fragment rather than a new one, so recording it
		// here covers both cases.
		registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	private Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}

	private CarouselLinearLayout getRootView(int position) {
		// Throws if the position is not registered or its fragment has no view yet; the only
		// caller catches this.
		return getRegisteredFragment(position).getView().findViewById(R.id.root_container);

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// all pages are rebuilt with their starting scales.
		return POSITION_NONE;
	}
}
