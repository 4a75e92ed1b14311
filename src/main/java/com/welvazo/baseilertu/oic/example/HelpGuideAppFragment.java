/*
 * Hosts the guide carousel. It inflates the screen and, depending on the mode, sets the host
 * activity's title and the guide text. It then wires a ViewPager to a GuideAdapter, a
 * CircleIndicator and a button that leaves the screen. The mode, location guide or damage close-up
 * guide, arrives as the "is_car_dmg" argument; onCreate reads it before onCreateView uses it. One
 * instance is cached in a static field until it is destroyed.
 */
package com.welvazo.baseilertu.oic.example;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;

import me.relex.circleindicator.CircleIndicator;

public class HelpGuideAppFragment extends Fragment {

	private boolean isOnPageScrolled = false;
	private boolean isDamage = false;
	public ViewPager viewPager;
	public GuideAdapter guideAdapter;
	public CircleIndicator indicator;
	Button btnNextStep;
	static HelpGuideAppFragment fragment;
	TextView tvGuide;

	public static HelpGuideAppFragment newInstance(Boolean isDamage) {
		// While an instance is cached, later calls return it unchanged, so the isDamage passed
		// then is not applied.
		if (fragment == null) {
			fragment = new HelpGuideAppFragment();
			Bundle args = new Bundle();
			args.putBoolean("is_car_dmg", isDamage);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing argument falls back to the location guide.
		isDamage = getArguments().getBoolean("is_car_dmg", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_help_guide_app, container, false);
		viewPager = view.findViewById(R.id.pager_help_guide);
		indicator = view.findViewById(R.id.indicator);
		btnNextStep = view.findViewById(R.id.btn_next_step_guide);
		tvGuide = view.findViewById(R.id.tv_guide);
		btnNextStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button closes the guide through the activity's back handling.
				getActivity().onBackPressed();
			}
		});

		// Must come after the findViewById calls, because it writes to tvGuide.
		setGuide();

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int margin = deviceWidth / 10;

		// Turning clipping off lets pages draw into the pager's padding; the page margin is in
		// pixels.
		viewPager.setClipToPadding(false);
		viewPager.setPageMargin(16);
		// Keeps up to three pages on each side of the current one alive, so their views exist for
		// GuideAdapter's scroll scaling.
		viewPager.setOffscreenPageLimit(3);
		// The child fragment manager ties the page fragments to this fragment's lifecycle.
		guideAdapter = new GuideAdapter(getActivity(), viewPager, this.getChildFragmentManager(), isDamage);
		viewPager.setAdapter(guideAdapter);

		guideAdapter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		// Placed after setAdapter so the indicator can read the adapter's page count.
		indicator.setViewPager(viewPager);
		// Posted to the view's queue so the selection runs after the current layout work.
		viewPager.post(new Runnable() {

			@Override
			public void run() {
				viewPager.setCurrentItem(0);
			}
		});

		return view;
	}

	private void setGuide() {
		// Both branches cast the host to CarAcidentActivity, so this fragment must be attached to
		// that activity or a ClassCastException follows.
		if(!isDamage) {
			((CarAcidentActivity)getActivity()).setTitle(getString(R.string.txt_title_location));
			((CarAcidentActivity)getActivity()).hideToolbarLeft();
			tvGuide.setText(getText(R.string.guide_location));
		} else {
			((CarAcidentActivity)getActivity()).setTitle(getString(R.string.txt_title_damage));
			((CarAcidentActivity)getActivity()).hideToolbarLeft();
			tvGuide.setText(getText(R.string.guide_damage));
		}
	}

	private void setButton(final int position) {
		View.OnClickListener onClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(position+1);
			}
		};
		btnNextStep.setOnClickListener(onClick);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cache lets the next newInstance build a fresh fragment with new arguments.
		fragment = null;
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
