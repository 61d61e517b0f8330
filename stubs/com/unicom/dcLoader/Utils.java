/*
 * Stand-in for China Unicom's billing SDK, which can't be had here. It bills nothing: it logs the
 * code it was asked to bill and answers unpaid, the user cancelling.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	/** Result code for a payment the user cancelled; only 1 means paid. */
	public static final int CANCELLED = 3;

	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String orderId, int resultCode, int cpParams, String msg);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		Log.i("Utils", "pay " + code);
		listener.PayResult(code, CANCELLED, 0, "cancelled");
	}
}
