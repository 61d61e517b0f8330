package com.tiny.d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * What the game asks of the platform it runs on: dialogs, the gift bags and their billing.
 * BagList holds the ten bags that CreateBag makes, shared by every platform.
 */
@SuppressWarnings("rawtypes")
public interface DXPlatform {

	Array BagList = new Array();

	boolean createDialog(String message);

	void exitGame();

	void CreateBag(int nID);

	void ShowBag(int nID, boolean b);

	void DrawBag(int nID, SpriteBatch batch);

	void TouchBagUp(Vector3 touch, int nID);

	void TouchBagDown(Vector3 touch, int nID);

	boolean BagIsVisible(int nID);

	String getUserId();

	void SetBagFontScale(float s, int nID);

	void MoreGame();

	boolean dxCtrlShowBag();

	int isMusicOn();

	void statistics(int t);
}
