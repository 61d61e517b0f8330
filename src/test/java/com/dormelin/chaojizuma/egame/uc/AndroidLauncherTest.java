/*
 * Runs the launcher under Robolectric, with billing classes that log each request and answer with
 * a cancel and an analytics class that logs each event. It checks platform choice by SIM operator,
 * bag contents, showing and hiding, billing and goods, the close and exit dialogs, and drawing.
 * reset clears shared static state, since BagList, Game.trial, Game.online and Game.app outlive
 * any single launcher. start builds a fresh activity, whose Game replaces Game.app, then creates
 * the ten bags itself.
 */
package com.dormelin.chaojizuma.egame.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.mygdx.tiny.Bag;
import com.mygdx.tiny.emStage;
import com.tiny.d.DXPlatform;
import com.tiny.d.Game;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/** One SIM operator for each carrier: China Mobile, China Unicom, none (China Telecom). */
	static final String[] CARRIERS = { "46002", "46006", "" };

	/**
	 * The activity from the latest start; Gdx.app and isFinishing are checked against it.
	 */
	AndroidLauncher launcher;

	@Before
	public void reset() {
		// BagList is a static shared by all platforms, so bags from an earlier test would
		// otherwise remain in it.
		DXPlatform.BagList.clear();
		Game.trial = false;
		Game.online = false;
		// Clearing the log keeps logged from matching messages written by earlier tests.
		ShadowLog.clear();
	}

	/** Starts the launcher on a SIM of the operator and creates the bags as Game.create does. */
	DXPlatform start(String operator) {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// onCreate reads this operator to choose the platform.
		shadowOf(tm).setSimOperator(operator);
		// Cleared on every start so that, inside a loop, bag(i) finds this start's bags and not
		// those of the last one.
		DXPlatform.BagList.clear();
		// setup drives the activity through onCreate, which builds the Game and sets Game.app.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		for (int i = 0; i < 10; i++) {
			Game.app.platform.CreateBag(i);
		}
		return Game.app.platform;
	}

	static Bag bag(int i) {
		// BagList is a raw Array, so its entries need the cast.
		return (Bag) DXPlatform.BagList.get(i);
	}

	static void tap(DXPlatform p, int i, float x, float y) {
		p.TouchBagDown(new Vector3(x, y, 0), i);
		p.TouchBagUp(new Vector3(x, y, 0), i);
		// Runs work queued on the main looper, so anything the release posted happens before the
		// test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapPay(DXPlatform p, int i) {
		// One unit in from the pay area's lower-left corner, so the point falls inside it.
		tap(p, i, bag(i).payArea.x + 1, bag(i).payArea.y + 1);
	}

	static boolean logged(String tag, String msg) {
		// True if any message logged under the tag equals msg exactly.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	static String dialogMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		// Idles first so a dialog posted to the main looper exists before the newest one is read.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void click(int button) {
		// button is an AlertDialog constant such as BUTTON_POSITIVE.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startPicksPlatformBySimOperator() {
		// Indexed like CARRIERS, so carrier c must yield platforms[c].
		Class<?>[] platforms = { ImplAndroid.class, ImplAndroidLT.class, ImplAndroidDX.class };
		for (int c = 0; c < CARRIERS.length; c++) {
			DXPlatform p = start(CARRIERS[c]);
			assertSame(platforms[c], p.getClass());
			// The launcher is the libGDX application, so Gdx.app refers to it after setup.
			assertSame(launcher, Gdx.app);
		}
	}

	@Test
	public void createBagGivesBagsTheirContentsAndTheOnlineOffer() {
		for (String carrier : CARRIERS) {
			// The flags are read when the bags are built, so each must be set before start.
			Game.online = true;
			start(carrier);
			assertEquals("购买金币", bag(0).title);
			assertEquals("仅需0.02元", bag(1).info);
			assertTrue(bag(0).highlight && bag(1).highlight && bag(9).highlight);
			assertEquals("x1", bag(1).coins);
			assertEquals(2, bag(2).kind);
			assertEquals("x2000", bag(7).coins);
			assertFalse(bag(0).isVisible());

			// trial turns bag 0 into a kind 4 bundle. It is cleared afterwards so the next
			// carrier's first start runs without it.
			Game.trial = true;
			start(carrier);
			assertEquals("限时抢购", bag(0).title);
			assertEquals(4, bag(0).kind);
			assertArrayEquals(new String[] { "x2", "x2", "x3", "x2", "x2" }, bag(0).items);
			assertFalse(bag(0).highlight);
			Game.trial = false;
		}
	}

	@Test
	public void showHideAndAskIgnoreIdsOutsideTheList() {
		for (String carrier : CARRIERS) {
			DXPlatform p = start(carrier);
			p.ShowBag(3, true);
			assertTrue(p.BagIsVisible(3));
			p.ShowBag(3, false);
			assertFalse(p.BagIsVisible(3));
			// Ids 10 and -1 lie outside the ten bags: showing them must not throw, and asking
			// about them reports false.
			p.ShowBag(10, true);
			p.ShowBag(-1, true);
			assertFalse(p.BagIsVisible(10));
			assertFalse(p.BagIsVisible(-1));
		}
	}

	@Test
	public void buyBillsTheBagAndGivesGoodsOnlyWhenPaid() {
		// Log tag and message for each carrier, indexed like CARRIERS; each billing class logs
		// what it was asked to bill.
		String[][] billed = { { "GameInterface", "doBilling 001" }, { "Utils", "pay 001" },
				{ "EgamePay", "pay 5175985 购买金币" } };
		for (int c = 0; c < CARRIERS.length; c++) {
			DXPlatform p = start(CARRIERS[c]);
			// Paying for bag 5 sets payType 1, which is worth 400 coins.
			tapPay(p, 5);
			assertEquals(1, Game.app.payType);
			assertTrue(logged(billed[c][0], billed[c][1]));
			assertTrue(logged("analytics", "pay1"));
			// The billing class answered with a cancel, so nothing has been given yet.
			assertEquals(0, Game.app.coins);

			// Reports success straight to the platform's own listener, after which callbackPay
			// gives 400 coins for payType 1.
			if (p instanceof ImplAndroid) {
				((ImplAndroid) p).payCallback.onResult(1, "001", null);
			} else if (p instanceof ImplAndroidLT) {
				((ImplAndroidLT) p).payListener.PayResult("001", 1, 0, "");
			} else {
				((ImplAndroidDX) p).paylistener.paySuccess(new HashMap<String, String>());
			}
			assertEquals(400, Game.app.coins);
		}
	}

	@Test
	public void chinaMobileBillsTheOnlineOfferWithItsOwnCode() {
		DXPlatform p = start("46000");
		tapPay(p, 0);
		// Without online, bag 0 bills as payType 18 under 008. With online set before start, it
		// bills as 19 under 009.
		assertEquals(18, Game.app.payType);
		assertTrue(logged("GameInterface", "doBilling 008"));

		Game.online = true;
		p = start("46000");
		tapPay(p, 0);
		assertEquals(19, Game.app.payType);
		assertTrue(logged("GameInterface", "doBilling 009"));
		assertTrue(logged("analytics", "pay19"));
	}

	@Test
	public void paidGoodsFollowTheBag() {
		start("");
		// payType is set directly, skipping billing, so only callbackPay's table is tested.
		Game.app.payType = 18;
		launcher.callbackPay(true);
		assertEquals(200, Game.app.coins);
		assertArrayEquals(new int[] { 2, 2, 3, 2, 2 }, Game.app.items);
		Game.app.payType = 10;
		launcher.callbackPay(true);
		// Goods accumulate: 2, 2, 3, 2, 2 plus five each gives 7, 7, 8, 7, 7.
		assertArrayEquals(new int[] { 7, 7, 8, 7, 7 }, Game.app.items);
		Game.app.payType = 16;
		launcher.callbackPay(true);
		Game.app.payType = 17;
		launcher.callbackPay(true);
		assertEquals(1, Game.app.passes);
		assertEquals(1, Game.app.revives);
		Game.app.payType = 3;
		// A failed payment gives nothing, so coins stay at 200 even though payType 3 would add
		// 2000.
		launcher.callbackPay(false);
		assertEquals(200, Game.app.coins);
	}

	@Test
	public void closeHidesTheBagAndRestoresItsScreen() {
		for (String carrier : CARRIERS) {
			DXPlatform p = start(carrier);
			Bag b = bag(0);
			p.ShowBag(0, true);
			// A tap above and left of the close area, outside both buttons, must still hide bag 0
			// and raise the quit prompt.
			tap(p, 0, b.closeArea.x - 10, b.closeArea.y + b.closeArea.height + 10);
			assertFalse(p.BagIsVisible(0));
			assertEquals("确认退出吗？", dialogMessage());

			// The main screen's hint and panel are hidden first, so closing bag 1 visibly restores
			// them.
			Game.app.mainScreen.showHint = false;
			Game.app.mainScreen.panel.visible = false;
			p.ShowBag(1, true);
			// The areas come from static constants and are the same for every bag, so bag 0's
			// rectangle serves for bags 1 and 4.
			tap(p, 1, b.closeArea.x + 1, b.closeArea.y + 1);
			assertFalse(p.BagIsVisible(1));
			assertTrue(Game.app.mainScreen.showHint && Game.app.mainScreen.panel.visible);

			// On the play screen, closing bag 4 asks for a redraw instead.
			Game.app.screen = emStage.PLAY;
			p.ShowBag(4, true);
			tap(p, 4, b.closeArea.x + 1, b.closeArea.y + 1);
			assertTrue(Game.app.playScreen.needRedraw);
		}
	}

	@Test
	public void exitAsksAndOnlyConfirmingFinishes() {
		for (String carrier : CARRIERS) {
			start(carrier).exitGame();
			assertEquals("是否退出游戏？", dialogMessage());
			// Declining must leave the activity running; only the positive button finishes it.
			click(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(launcher.isFinishing());

			Game.app.platform.exitGame();
			// Called only for its idle, so the new dialog exists before the click.
			dialogMessage();
			click(AlertDialog.BUTTON_POSITIVE);
			assertTrue(launcher.isFinishing());
		}
	}

	/** No GL runs here: the bags draw with mock art and font. */
	static void mockArt() {
		Bag.panel = mock(Texture.class);
		Bag.panelLit = mock(Texture.class);
		Bag.pay = mock(Texture.class);
		Bag.payDown = mock(Texture.class);
		Bag.close = mock(Texture.class);
		Bag.closeDown = mock(Texture.class);
		Bag.coin = mock(Texture.class);
		Bag.revive = mock(Texture.class);
		Bag.pass = mock(Texture.class);
		for (int i = 0; i < Bag.item.length; i++) {
			Bag.item[i] = mock(Texture.class);
		}
		// The mocked font records each draw call, so tests can check every label drawn.
		Bag.font = mock(BitmapFont.class);
	}

	static void verifyDrawn(SpriteBatch batch, Texture texture) {
		// Matches exactly one draw of the texture at any position and size, since Mockito's verify
		// expects one call by default.
		verify(batch).draw(same(texture), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void pressedPayButtonIsDrawnPressedUntilReleased() {
		for (String carrier : CARRIERS) {
			DXPlatform p = start(carrier);
			// The art is static, so mocks set after start still reach these bags.
			mockArt();
			p.ShowBag(5, true);
			Vector3 tp = new Vector3(bag(5).payArea.x + 1, bag(5).payArea.y + 1, 0);
			p.TouchBagDown(tp, 5);
			SpriteBatch batch = mock(SpriteBatch.class);
			p.DrawBag(5, batch);
			// The press is still held, so payDown is drawn; after the release, the plain pay image
			// is drawn.
			verifyDrawn(batch, Bag.payDown);

			p.TouchBagUp(tp, 5);
			batch = mock(SpriteBatch.class);
			p.DrawBag(5, batch);
			verifyDrawn(batch, Bag.pay);
		}
	}

	@Test
	public void drawBagDrawsAShownBagWholeAndAHiddenOneNotAtAll() {
		for (String carrier : CARRIERS) {
			DXPlatform p = start(carrier);
			mockArt();
			SpriteBatch batch = mock(SpriteBatch.class);
			p.DrawBag(4, batch);
			// Bag 4 starts hidden, so DrawBag must touch neither the batch nor the font.
			verifyNoInteractions(batch, Bag.font);

			p.ShowBag(4, true);
			p.DrawBag(4, batch);
			// Panel drawing has to fall between begin and end, so DrawBag itself opens and closes
			// the batch.
			InOrder order = inOrder(batch);
			order.verify(batch).begin();
			order.verify(batch).draw(same(Bag.panel), anyFloat(), anyFloat(), anyFloat(), anyFloat());
			order.verify(batch).end();
			BitmapFont font = Bag.font;
			verify(font).draw(same(batch), eq("道具畅玩礼包"), anyFloat(), anyFloat());
			verify(font).draw(same(batch), eq("狂喷色、地狱烈焰各5个。收取10.0元信息费。"), anyFloat(), anyFloat());
			// Five counts of x5, one beside each item icon, and no coin icon, as the never check
			// below confirms.
			verify(font, times(5)).draw(same(batch), eq("x5"), anyFloat(), anyFloat());
			verify(font).draw(same(batch), eq("购买"), anyFloat(), anyFloat());
			for (Texture t : new Texture[] { Bag.item[0], Bag.item[4], Bag.pay, Bag.close }) {
				verifyDrawn(batch, t);
			}
			verify(batch, never()).draw(same(Bag.coin), anyFloat(), anyFloat(), anyFloat(), anyFloat());

			p.ShowBag(9, true);
			batch = mock(SpriteBatch.class);
			p.DrawBag(9, batch);
			// Bag 9 is highlighted, so the lit panel draws, along with a coin count of x1.
			verifyDrawn(batch, Bag.panelLit);
			verify(font).draw(same(batch), eq("x1"), anyFloat(), anyFloat());
			verifyDrawn(batch, Bag.coin);
		}
	}
}
