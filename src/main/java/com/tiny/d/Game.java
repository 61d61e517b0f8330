/*
 * Runs the libGDX application. create loads the shared bag art, sets an 800x480 camera, has the
 * platform create ten bags and shows bag 1. Touches are unprojected into that space and passed to
 * each visible bag, and render asks the platform to draw every bag in BagList. Payment results
 * return through callbackPay, which adds goods according to the stored payType. The constructor
 * stores the instance in the static app so the launcher and platform code can reach it.
 */
package com.tiny.d;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;
import com.mygdx.tiny.Bag;
import com.mygdx.tiny.emStage;

/**
 * The game: shows the platform's gift bags on a fixed virtual screen, passes touches and the back
 * key to them and gives the goods of a paid bag.
 */
public class Game extends ApplicationAdapter {

	public static final int WIDTH = 800, HEIGHT = 480;

	/**
	 * Static, so they must be set before the bags are created to change what CreateBag builds.
	 */
	public static boolean trial, online;
	public static Game app;

	/** The flags the bags set on a screen. */
	public static class Screen {
		public boolean showHint = true, needRedraw;
		public final Panel panel = new Panel();
	}

	public static class Panel {
		public boolean visible = true;
	}

	public final DXPlatform platform;
	public int payType;
	public emStage screen = emStage.MAIN;
	public final Screen mainScreen = new Screen(), playScreen = new Screen();
	/**
	 * Goods added by callbackPay. items holds one count per item slot, matching the five counts
	 * give takes.
	 */
	public int coins, passes, revives;
	public final int[] items = new int[5];

	OrthographicCamera camera;
	SpriteBatch batch;

	public Game(DXPlatform platform) {
		this.platform = platform;
		app = this;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		// The art must be loaded before any bag is drawn.
		Bag.loadArt();
		camera = new OrthographicCamera();
		// A y-up 800x480 virtual screen, so the bag rectangles keep the same coordinates whatever
		// the device size.
		camera.setToOrtho(false, WIDTH, HEIGHT);
		for (int i = 0; i < 10; i++) {
			platform.CreateBag(i);
		}
		// Hides the main screen's hint and panel while bag 1 is shown; closing that bag restores
		// them.
		mainScreen.showHint = false;
		mainScreen.panel.visible = false;
		platform.ShowBag(1, true);
		// Catching BACK stops the system from closing the activity, so keyDown can route it to
		// exitGame.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				return touch(x, y, true);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				return touch(x, y, false);
			}

			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK) {
					platform.exitGame();
					return true;
				}
				return false;
			}
		});
	}

	boolean touch(int x, int y, boolean down) {
		// Touch coordinates arrive as y-down screen pixels; unproject maps them into the camera's
		// y-up 800x480 space that the bag areas use.
		Vector3 tp = camera.unproject(new Vector3(x, y, 0));
		// Every visible bag receives the event, not only the topmost, and the touch is always
		// reported as handled.
		for (int i = 0; i < DXPlatform.BagList.size; i++) {
			if (platform.BagIsVisible(i)) {
				if (down) {
					platform.TouchBagDown(tp, i);
				} else {
					platform.TouchBagUp(tp, i);
				}
			}
		}
		return true;
	}

	@Override
	public void render() {
		ScreenUtils.clear(0, 0, 0, 1);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// Every bag in the list is passed; whether a hidden one draws is up to DrawBag.
		for (int i = 0; i < DXPlatform.BagList.size; i++) {
			platform.DrawBag(i, batch);
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		Bag.disposeArt();
	}

	/** Gives the goods of the bag billed as payType; a failed payment gives nothing. */
	public void callbackPay(boolean success) {
		if (!success) {
			return;
		}
		// Each payType maps to a fixed bundle; for example, 18 adds 200 coins and items 2, 2, 3,
		// 2, 2. Any other value gives nothing.
		switch (payType) {
		case 1:
			coins += 400;
			break;
		case 2:
			coins += 800;
			break;
		case 3:
			coins += 2000;
			break;
		case 19:
			coins += 1;
			break;
		case 18:
			coins += 200;
			give(2, 2, 3, 2, 2);
			break;
		case 8:
			coins += 600;
			give(1, 1, 1, 1, 1);
			break;
		case 9:
			give(1, 1, 1, 1, 1);
			break;
		case 10:
			give(5, 5, 5, 5, 5);
			break;
		case 16:
			passes++;
			break;
		case 17:
			revives++;
			break;
		}
	}

	/**
	 * Needs at least five counts; counts[i] is added to slot i.
	 */
	void give(int... counts) {
		for (int i = 0; i < items.length; i++) {
			items[i] += counts[i];
		}
	}
}
