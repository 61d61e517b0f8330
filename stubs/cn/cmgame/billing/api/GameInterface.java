/*
 * Stand-in for China Mobile's billing SDK, which can't be had here. It bills nothing: it logs the
 * code it was asked to bill and answers unpaid, the user cancelling.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

	/** Result code for a payment the user cancelled; only 1 means paid. */
	public static final int CANCELLED = 3;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex);
		callback.onResult(CANCELLED, billingIndex, null);
	}
}
