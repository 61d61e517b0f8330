/*
 * Holds the state of one gift-bag panel and draws it on the game's 800x480 virtual screen. setup
 * and the setters fill its contents, title and text. touchDown and touchUp set the pressed flags
 * by hit-testing the pay and close rectangles, and draw renders the panel, text lines, content
 * icons and buttons from those flags. The textures and font are static and shared by every Bag, so
 * loadArt must run on the GL thread before any draw, and disposeArt once after the last.
 */
package com.mygdx.tiny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.tiny.d.Game;

/**
 * One gift bag: a panel centred on the game's virtual screen with its title, text, contents, a
 * pay button and a close button.
 */
public class Bag {

	public static final float WIDTH = 560, HEIGHT = 360;
	/**
	 * Centres the panel: LEFT = (800 - 560) / 2 = 120 and BOTTOM = (480 - 360) / 2 = 60.
	 */
	public static final float LEFT = (Game.WIDTH - WIDTH) / 2, BOTTOM = (Game.HEIGHT - HEIGHT) / 2;

	/** 0 coins, 1 revive, 2 level pass, 3 items, 4 coins and items. */
	public int kind;
	/**
	 * Count text drawn beside the coin icon, such as "x2000". It is kept as text and drawn exactly
	 * as given.
	 */
	public String coins;
	/**
	 * Count texts for the five item icons, matched by index to Bag.item. A null entry draws its
	 * icon with no count.
	 */
	public final String[] items = new String[5];
	public String title, info;
	/**
	 * draw itself never checks visible, so the caller decides whether a bag is drawn.
	 */
	public boolean highlight, visible, payPressed, closePressed;

	/**
	 * Pay button centred across the panel, 20 units above its bottom: x = 120 + (560 - 140) / 2 =
	 * 330, y = 80, 140 by 50.
	 */
	public final Rectangle payArea = new Rectangle(LEFT + (WIDTH - 140) / 2, BOTTOM + 20, 140, 50);
	/**
	 * Close button 10 units in from the top-right corner: x = 120 + 560 - 50 = 630, y = 60 + 360 -
	 * 50 = 370, 40 by 40. It shares no point with the pay area.
	 */
	public final Rectangle closeArea = new Rectangle(LEFT + WIDTH - 50, BOTTOM + HEIGHT - 50, 40, 40);

	/** The art and the font, loaded on the GL thread by loadArt(). */
	public static Texture panel, panelLit, pay, payDown, close, closeDown, coin, revive, pass;
	public static final Texture[] item = new Texture[5];
	public static BitmapFont font;
	/**
	 * Kept so disposeArt can release it, because the incremental font keeps generating glyphs from
	 * it after loadArt returns.
	 */
	static FreeTypeFontGenerator generator;

	public static void loadArt() {
		panel = new Texture("panel.png");
		panelLit = new Texture("panel_lit.png");
		pay = new Texture("pay.png");
		payDown = new Texture("pay_down.png");
		close = new Texture("close.png");
		closeDown = new Texture("close_down.png");
		coin = new Texture("coin.png");
		revive = new Texture("revive.png");
		pass = new Texture("pass.png");
		for (int i = 0; i < item.length; i++) {
			// Loads item0.png through item4.png, one texture per slot of item.
			item[i] = new Texture("item" + i + ".png");
		}
		// The font holds the Chinese, Latin and digits of the bags' text; it makes each glyph as the
		// bags first draw it.
		generator = new FreeTypeFontGenerator(Gdx.files.internal("wqy-microhei.ttc"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 20;
		parameter.incremental = true;
		font = generator.generateFont(parameter);
	}

	public static void disposeArt() {
		// disposeArt assumes loadArt has already filled every texture.
		for (Texture t : new Texture[] { panel, panelLit, pay, payDown, close, closeDown, coin, revive, pass }) {
			t.dispose();
		}
		for (Texture t : item) {
			t.dispose();
		}
		// The font is released before the generator it was made from.
		font.dispose();
		generator.dispose();
	}

	/**
	 * Only stores the contents. kind decides which icons draw, so counts kept for unused slots are
	 * never shown.
	 */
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
		// Both flags are recomputed on each press, so a press outside both areas clears any
		// earlier pressed state. Since the areas don't overlap, at most one flag becomes true.
		payPressed = payArea.contains(tp.x, tp.y);
		closePressed = closeArea.contains(tp.x, tp.y);
	}

	/**
	 * A release clears both flags wherever it lands; acting on it is left to the caller.
	 */
	public void touchUp(Vector3 tp) {
		payPressed = false;
		closePressed = false;
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.draw(highlight ? panelLit : panel, LEFT, BOTTOM, WIDTH, HEIGHT);
		font.draw(batch, title, LEFT + 20, BOTTOM + HEIGHT - 16);
		float y = BOTTOM + HEIGHT - 56;
		for (String line : info.split("\n")) {
			font.draw(batch, line, LEFT + 20, y);
			y -= 26;
		}

		// Icons run left to right from x = 140, and icon returns the next x. For kind 4 the coin
		// sits at 140 and the items at 226, 312, 398, 484 and 570.
		float x = LEFT + 20;
		if (kind == 0 || kind == 4) {
			x = icon(batch, coin, coins, x);
		} else if (kind == 1) {
			// Revive and pass draw a single icon with no count, so the returned x goes unused.
			icon(batch, revive, null, x);
		} else if (kind == 2) {
			icon(batch, pass, null, x);
		}
		if (kind == 3 || kind == 4) {
			for (int i = 0; i < item.length; i++) {
				x = icon(batch, item[i], items[i], x);
			}
		}

		batch.draw(payPressed ? payDown : pay, payArea.x, payArea.y, payArea.width, payArea.height);
		// Each label is drawn after its button image so it lands on top of it.
		font.draw(batch, "购买", payArea.x + 50, payArea.y + 36);
		batch.draw(closePressed ? closeDown : close, closeArea.x, closeArea.y, closeArea.width, closeArea.height);
		font.draw(batch, "关闭", closeArea.x, closeArea.y + 30);
	}

	/** Draws one of the contents, with its count beside it, and gives the place of the next. */
	float icon(Batch batch, Texture texture, String count, float x) {
		// Every icon sits on one row at y = 160, 100 above the panel bottom. The count's baseline
		// is 26 higher, near the icon's top.
		float y = BOTTOM + 100;
		batch.draw(texture, x, y, 32, 32);
		if (count != null) {
			font.draw(batch, count, x + 36, y + 26);
		}
		// Advances 86 units: 32 for the icon and the rest for its count text.
		return x + 86;
	}
}
