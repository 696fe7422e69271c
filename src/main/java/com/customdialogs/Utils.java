/*
 * Shows a rate-the-app dialog and counts each showing under show_rate_counter. Rate opens the
 * app's store page through a market URI built from the package name.
 */
package com.customdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import dordeno.kingappsdev.com.hiddencameradetector.R;

public class Utils {
	// asks the user to rate the app; declining hands the pressed button to onDecline
	public static void ShowRatePopUp(SharedPreferences prefs, final Activity act,
			final View.OnClickListener onDecline) {
		// commit writes synchronously, so the count is stored before the dialog shows; a missing
		// key reads as 0 and becomes 1.
		prefs.edit()
				.putInt("show_rate_counter", prefs.getInt("show_rate_counter", 0) + 1)
				.commit();
		new AlertDialog.Builder(act)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_text)
				.setPositiveButton(R.string.rate,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=" + act.getPackageName())));
							}
						})
				.setNegativeButton(R.string.no_thanks,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is BUTTON_NEGATIVE here, so onDecline receives the No
								// thanks Button as its View.
								onDecline.onClick(((AlertDialog) dialog).getButton(which));
							}
						}).show();
	}
}
