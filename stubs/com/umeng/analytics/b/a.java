/*
 * Stand-in for the analytics class that the game calls, which no served analytics SDK holds: it
 * logs each event it is given.
 */
package com.umeng.analytics.b;

import android.util.Log;

public class a {

	public static void a(String event) {
		Log.i("analytics", event);
	}
}
