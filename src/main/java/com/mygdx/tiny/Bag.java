package com.mygdx.tiny;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.tiny.d.Game;

/**
 * One gift bag: a panel centred on the game's virtual screen with its title, text, contents, a
 * pay button and a close button.
 */
public class Bag {

	public static final float WIDTH = 480, HEIGHT = 320;
	public static final float LEFT = (Game.WIDTH - WIDTH) / 2, BOTTOM = (Game.HEIGHT - HEIGHT) / 2;

	/** 0 coins, 1 revive, 2 level pass, 3 items, 4 coins and items. */
	public int kind;
	public String coins;
	public final String[] items = new String[5];
	public String title, info;
	public boolean highlight, visible, payPressed, closePressed;

	public final Rectangle payArea = new Rectangle(LEFT + (WIDTH - 140) / 2, BOTTOM + 20, 140, 50);
	public final Rectangle closeArea = new Rectangle(LEFT + WIDTH - 50, BOTTOM + HEIGHT - 50, 40, 40);

	public void setup(int kind, String coins, String item0, String item1, String item2,
			String item3, String item4) {
		this.kind = kind;
		this.coins = coins;
		items[0] = item0;
		items[1] = item1;
		items[2] = item2;
		items[3] = item3;
		items[4] = item4;
	}

	public void setHighlight(boolean b) {
		highlight = b;
	}

	public void setTitle(String s) {
		title = s;
	}

	public void setInfo(String s) {
		info = s;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void touchDown(Vector3 tp) {
		payPressed = payArea.contains(tp.x, tp.y);
		closePressed = closeArea.contains(tp.x, tp.y);
	}

	public void touchUp(Vector3 tp) {
		payPressed = false;
		closePressed = false;
	}

	public void draw(Batch batch, float parentAlpha) {
	}
}
