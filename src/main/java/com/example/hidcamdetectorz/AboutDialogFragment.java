/*
 * Builds an about dialog in a support DialogFragment with a fixed title, text and one OK button,
 * and reports that press to the hosting activity, which becomes the listener when the fragment
 * attaches.
 */
package com.example.hidcamdetectorz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import dordeno.kingappsdev.com.hiddencameradetector.R;

public class AboutDialogFragment extends DialogFragment {

	// the activity that shows the dialog hears of its buttons
	public interface NoticeDialogListener {
		public void onDialogPositiveClick(DialogFragment dialog);

		public void onDialogNegativeClick(DialogFragment dialog);

		public void onDialogNeutralClick(DialogFragment dialog);
	}

	NoticeDialogListener mListener;

	public static AboutDialogFragment newInstance(int num) {
		return new AboutDialogFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement NoticeDialogListener.
		mListener = (NoticeDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.about_title)
				.setMessage(R.string.about_text)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// No other button is set, so the other two callbacks never fire
								// from here.
								mListener.onDialogPositiveClick(AboutDialogFragment.this);
							}
						}).create();
	}
}
