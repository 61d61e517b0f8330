/*
 * Sends a message to the libGDX log under the tag "Logger".
 */
package com.tiny.d;

import com.badlogic.gdx.Gdx;

public class Logger {

	public static void log(String s) {
		Gdx.app.log("Logger", s);
	}
}
