/*
 * Drives Google Mobile Ads: a banner in the given AdView and one interstitial held in a field that
 * each load replaces. The key must be set before an interstitial load, because it is read when the
 * ad is created. The exit dialog shows the interstitial, if one has loaded, before finishing the
 * activity.
 */
package com.cyvirel.games.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dordeno.kingappsdev.com.hiddencameradetector.R;

public class AdmobLoader implements AdsLoader {
	AdView adView;
	Activity activity;
	InterstitialAd interstitial;
	String interstetialKey;

	public AdmobLoader(AdView adView, Activity activity) {
		this.adView = adView;
		this.activity = activity;
	}

	public void setInterstetialKey(String key) {
		interstetialKey = key;
	}

	@Override
	public void loadInterestetial() {
		// Runs first so the listener below attaches to the newly created ad, which then shows
		// itself once loaded.
		loadOnlyInterestetial();
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterestetial();
			}
		});
	}

	@Override
	public void showInterestetial() {
		// interstitial is null until the first load, so an early call does nothing.
		if (interstitial != null && interstitial.isLoaded())
			interstitial.show();
	}

	@Override
	public void loadOnlyInterestetial() {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(interstetialKey);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void loadBanner() {
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void showExitDialogWInterestetial(final Activity act) {
		new AlertDialog.Builder(act)
				.setMessage(R.string.exit_text)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showInterestetial();
								act.finish();
							}
						})
				.setNegativeButton(R.string.no, null).show();
	}
}
