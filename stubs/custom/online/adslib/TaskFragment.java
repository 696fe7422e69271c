// Stand-in for the ads library's TaskFragment: the request is not sent anywhere.
package custom.online.adslib;

import android.support.v4.app.FragmentActivity;

public class TaskFragment {
	public static void StartAddRequest(FragmentActivity activity) {
	}
}
