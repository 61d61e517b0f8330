/*
 * Stand-in for the analytics SDK, which can't be had here: it logs each event it is given.
 */
package com.umeng.analytics.b;

import android.util.Log;

public class a {

	public static void a(String event) {
		Log.i("analytics", event);
	}
}
