/*
 * Names the two screens Game switches between; Game.screen starts at MAIN.
 */
package com.mygdx.tiny;

public enum emStage {
	MAIN, PLAY
}
