/*
 * Shows a screen whose list area opens the ad list activity. Each time the fragment resumes, it
 * shows an interstitial spot ad, but only when the ad library reports its ads loaded.
 */
package com.ks.www.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ks.www.R;

import net.youmi.android.spot.SpotManager;

public class AdFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guanggao, null);
		RelativeLayout listLayout = (RelativeLayout) view
				.findViewById(R.id.guanggao_list);
		listLayout.setOnClickListener(new AdListClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// If loading is not complete, nothing is shown and no retry is made until the next resume.
		if (SpotManager.getInstance(getActivity()).checkLoadComplete()) {
			SpotManager.getInstance(getActivity()).showSpotAds(getActivity());
		}
	}

}
