/*
 * Shows one guide image in the carousel. newInstance packs the page position, starting scale and
 * mode into the fragment's arguments. onCreateView reads them back to pick the URL from
 * UrlManager, load it with Glide and set the page's starting size.
 */
package com.welvazo.baseilertu.oic.example;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ItemGuideFragment extends Fragment {

	private static final String POSITON = "position";
	private static final String SCALE = "scale";
	private static final String ISDAMAGE = "isDamage";
	private ImageView imageGuide;
	private TextView tvGuide;
	private String imageUrl;
	private Boolean isDamage = false;

	public static Fragment newInstance(Context context, int pos, float scale, Boolean isDamage) {
		Bundle b = new Bundle();
		b.putInt(POSITON, pos);
		b.putFloat(SCALE, scale);
		b.putBoolean(ISDAMAGE, isDamage);
		// Data passed as arguments is kept when the system recreates the fragment.
		return Fragment.instantiate(context, ItemGuideFragment.class.getName(), b);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_fragment_help_guide, container, false);
		CarouselLinearLayout root = layout.findViewById(R.id.root_container);
		imageGuide = layout.findViewById(R.id.image_guide);
		tvGuide = layout.findViewById(R.id.tv_title_help_guide_app);
			
		// Must be below the length of the selected array; GuideAdapter takes its count from the
		// same array, so pager positions stay in range.
		final int position = this.getArguments().getInt(POSITON);
		Boolean isDamage = this.getArguments().getBoolean(ISDAMAGE, false);
		float scale = this.getArguments().getFloat(SCALE);
		if(!isDamage) {
			imageUrl = UrlManager.urlGuideline[position];
		} else {
			imageUrl = UrlManager.urlGuidelineDMG[position];
		}

		// Glide loads asynchronously. DiskCacheStrategy.ALL keeps both the source and the
		// transformed image on disk, so revisiting a page can skip the download.
		Glide.with(getActivity()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageGuide);

		// GuideAdapter later rescales this same root_container view during scrolls.
		root.setScaleBoth(scale);

		return layout;
	}
}
