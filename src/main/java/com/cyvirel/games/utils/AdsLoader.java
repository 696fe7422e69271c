/*
 * Declares interstitial and banner ad operations for an implementer, plus an exit dialog shown
 * over a given activity.
 */
package com.cyvirel.games.utils;

import android.app.Activity;

public interface AdsLoader {
	public abstract void loadInterestetial();
	public abstract void showInterestetial();
	public abstract void loadOnlyInterestetial();
	public abstract void loadBanner();
	public abstract void showExitDialogWInterestetial(Activity act);
}
