/*
 * Picks the platform implementation from the SIM operator code and starts libGDX with a new Game
 * built on it. One set of operator codes gives ImplAndroid and a second gives ImplAndroidLT. Any
 * other code, an empty one included, gives ImplAndroidDX.
 */
package com.dormelin.chaojizuma.egame.uc;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.tiny.d.DXPlatform;
import com.tiny.d.Game;

/**
 * Starts the game with the billing of the SIM's carrier: China Mobile, China Unicom, or else
 * China Telecom's egame.
 */
public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String op = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		DXPlatform platform;
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			platform = new ImplAndroid(this);
		} else if ("46001".equals(op) || "46006".equals(op)) {
			platform = new ImplAndroidLT(this);
		} else {
			platform = new ImplAndroidDX(this);
		}
		// The Game constructor stores itself in the static Game.app, which callbackPay relies on
		// once onCreate has run.
		initialize(new Game(platform), new AndroidApplicationConfiguration());
	}

	/**
	 * Forwards a billing result to whichever Game was built last, since Game.app is static and not
	 * a field of this launcher.
	 */
	public void callbackPay(boolean success) {
		Game.app.callbackPay(success);
	}
}
