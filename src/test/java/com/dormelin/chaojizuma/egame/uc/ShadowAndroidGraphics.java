/*
 * Stand-in for the GPU, which this machine lacks: Robolectric has no EGL, so libGDX's check for
 * OpenGL ES 2.0 answers yes.
 */
package com.dormelin.chaojizuma.egame.uc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
