/*
 * Connects the game's platform interface to Android dialogs and the EgamePay SDK, and runs ten
 * purchase bags kept in BagList. CreateBag fills BagList on its first call, reconfigures every bag
 * on each call, and sets one bag's text once, tracked by bagsCreated. On a touch, TouchBagUp
 * checks payArea and then closeArea. A pay hit stores the index in nPayInd, sets Game.app.payType
 * and calls pay. pay posts an EgamePay request built from payCodeDX and bagTitles at nPayInd, and
 * PayListener sends the result back through launcher.callbackPay.
 */
package com.dormelin.chaojizuma.egame.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.mygdx.tiny.Bag;
import com.mygdx.tiny.emStage;
import com.tiny.d.DXPlatform;
import com.tiny.d.Game;
import com.tiny.d.Logger;

import java.util.HashMap;

public class ImplAndroidDX implements DXPlatform {

	/**
	 * Set from the code string in pay and appended to the analytics event name there.
	 */
	static int nPayPt = 0;

	/**
	 * Indexed by bag number. Entry 9 also serves bags 0 and 1 when the game is online and not in
	 * trial.
	 */
	public String[] bagInfos = {
			"最后一次！5折优惠，可获得金币200个、魔幻彩球\n、时间停止、超级炸弹、疯狂喷色、地狱烈焰各2个，\n再送地狱烈焰1个。收取10.0元信息费。",
			"新手通关神器！领取即可获得金币600个、魔幻彩球\n、时间停止、超级炸弹、疯狂喷色、地狱烈焰等道具各\n1个。收取10.0元信息费。预祝您越射越精神！",
			"本关的难度较大，您可以选择挑战过关验证自己的实力\n。或者使用本道具3星且满分通过当前关卡。\n收取10.0元信息费。",
			"使用本道具后，可以立即满分通关，用用更健康~！\n收取10.0元信息费。",
			"您将获得5大道具魔幻彩球、时间停止、超级炸弹、疯\n狂喷色、地狱烈焰各5个。收取10.0元信息费。",
			"您将购买400金币。金币可以升级技能和购买道具。\n收取4.0元信息费。",
			"您将购买800金币。金币可以升级技能和购买道具。\n收取6.0元信息费。",
			"您将购买2000金币。金币可以升级技能和购买道具\n。收取10.0元信息费。",
			"您将获得5大道具魔幻彩球、时间停止、超级炸弹、疯\n狂喷色、地狱烈焰各1个。收取6.0元信息费。",
			"仅需0.02元"
	};

	public String[] bagTitles = { 
			"限时抢购",
			"新手大礼包", 
			"通关神人", 
			"完美复活", 
			"道具畅玩礼包", 
			"购买金币",
			"购买金币",
			"购买金币", 
			"道具体验礼包",
			"购买金币" };

	/**
	 * One flag per bag. Its length of 10 sets how many Bag objects CreateBag adds and which values
	 * of i it accepts.
	 */
	boolean[] bagsCreated = new boolean[10];

	AndroidLauncher launcher = null;

	/**
	 * Bag index of the last pay-area touch, and -1 before any. The pay runnable indexes payCodeDX
	 * and bagTitles with it, so it must hold a valid index when that runnable runs.
	 */
	int nPayInd = -1;

	/**
	 * Parallel to bagTitles: entry n is the toolsAlias sent for bag n.
	 */
	String[] payCodeDX = { "5175992", 
			"5175991",
			"5175988",
			"5175988",
			"5175990",
			"5175985",
			"5175986",
			"5175987",
			"5175989", "009" };

	PayListener paylistener = null;

	public ImplAndroidDX(AndroidLauncher launcher) {
		this.launcher = launcher;
		// One listener is shared by every payment request.
		paylistener = new PayListener(this);
	}

	@Override
	public boolean createDialog(final String message) {
		// AlertDialog is built on the UI thread through runOnUiThread, so this method returns
		// false at once, before the user answers.
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(launcher);
				builder.setMessage(message);

				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming closes the activity, while the cancel button only
								// dismisses the dialog.
								launcher.finish();
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});
		return false;
	}

	public boolean pay(int price, String code) {
		// code must be a decimal integer string, or parseInt throws NumberFormatException. price
		// is only logged; the SDK request carries the alias and title, not the price.
		nPayPt = Integer.parseInt(code);
		com.umeng.analytics.b.a.a("pay" + nPayPt);
		Logger.log("" + price);
		// nPayInd is read when the runnable executes, not when pay is called.
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("toolsAlias", payCodeDX[nPayInd]);
				paramsMap.put("toolsDesc", bagTitles[nPayInd]);

				EgamePay.pay(launcher, paramsMap, paylistener);
			}
		});
		return false;
	}

	@Override
	public void exitGame() {
		createDialog("是否退出游戏？");
	}

	@Override
	public String getUserId() {
		return "";
	}

	@Override
	public void MoreGame() {

	}

	@Override
	public boolean dxCtrlShowBag() {
		return true;
	}

	@Override
	public void statistics(int index) {

	}

	// 创建全部礼包并设置第 i 个礼包的标题和说明
	@Override
	public void CreateBag(int i) {

		// The list is filled only once. Later calls reuse the same ten Bag objects and only run
		// setup on them again.
		if (BagList.size <= 0) {
			for (int x = 0; x < this.bagsCreated.length; ++x) {
				BagList.add(new Bag());
			}
		}

		// Offline or in trial, bags 0 and 1 are item packs. Otherwise they become highlighted
		// single-item bags that later take title and info entry 9.
		if (Game.trial || Game.online == false) {

			((Bag) BagList.get(0)).setup(4, "x200", "x2", "x2",
					"x3", "x2", "x2");
			((Bag) BagList.get(1)).setup(4, "x600", "x1", "x1",
					"x1", "x1", "x1");

		} else {

			((Bag) BagList.get(0)).setup(0, "x1", null, null, null,
					null, null);
			((Bag) BagList.get(1)).setup(0, "x1", null, null, null,
					null, null);

			((Bag) BagList.get(0)).setHighlight(true);
			((Bag) BagList.get(1)).setHighlight(true);

		}

		((Bag) BagList.get(2)).setup(2, null, null, null, null,
				null, null);
		((Bag) BagList.get(3)).setup(1, null, null, null, null,
				null, null);
		((Bag) BagList.get(4)).setup(3, null, "x5", "x5", "x5",
				"x5", "x5");

		((Bag) BagList.get(5)).setup(0, "x400", null, null, null,
				null, null);
		((Bag) BagList.get(6)).setup(0, "x800", null, null, null,
				null, null);
		((Bag) BagList.get(7)).setup(0, "x2000", null, null, null,
				null, null);
		((Bag) BagList.get(8)).setup(3, null, "x1", "x1", "x1",
				"x1", "x1");

		((Bag) BagList.get(9)).setup(0, "x1", null, null, null,
				null, null);
		((Bag) BagList.get(9)).setHighlight(true);

		// Text is set once per index, so a repeat call or an out-of-range i leaves it unchanged
		// while the setups above still run. For example, CreateBag(1) online and outside trial
		// gives bag 1 bagTitles[9] and bagInfos[9].
		if ((i >= 0) && (i < this.bagsCreated.length)
				&& (this.bagsCreated[i] == false)) {

			if (i <= 1 && !Game.trial && Game.online) {
				((Bag) BagList.get(i)).setTitle(this.bagTitles[9]);
				((Bag) BagList.get(i)).setInfo(this.bagInfos[9]);
				((Bag) BagList.get(i)).setVisible(false);
				this.bagsCreated[i] = true;
			} else {
				((Bag) BagList.get(i)).setTitle(this.bagTitles[i]);
				((Bag) BagList.get(i)).setInfo(this.bagInfos[i]);
				((Bag) BagList.get(i)).setVisible(false);
				this.bagsCreated[i] = true;
			}
		}
	}

	@Override
	public void ShowBag(int i, boolean b) {
		// Indexes outside 0 to BagList.size - 1 are ignored, and the other bag methods use the
		// same guard.
		if (i < 0 || i > BagList.size - 1) {
			return;
		}

		Gdx.app.log("", " =========================== " + i);
		((Bag) BagList.get(i)).setVisible(b);
	}

	@Override
	public void DrawBag(int i, SpriteBatch sb) {

		if (i < 0 || i > BagList.size - 1) {
			return;
		}

		if (((Bag) BagList.get(i)).isVisible()) {
			// The batch is begun and ended here, so the caller must not already have it begun, or
			// SpriteBatch throws IllegalStateException.
			sb.begin();
			((Bag) BagList.get(i)).draw(sb, 1.0f);
			sb.end();
		}
	}

	@Override
	public void TouchBagUp(Vector3 tp, int i) {

		if (i < 0 || i > BagList.size - 1) {
			return;
		}

		((Bag) BagList.get(i)).touchUp(tp);

		// The comparisons are strict, so a touch exactly on the pay area's edge misses it. Pay is
		// tested before close, so a touch inside both areas pays.
		if (tp.x > (((Bag) BagList.get(i)).payArea.getX())
				&& (tp.x < (((Bag) BagList.get(i)).payArea.getX() + ((Bag) BagList
						.get(i)).payArea.getWidth()))
				&& (tp.y > (((Bag) BagList.get(i)).payArea.getY()))
				&& (tp.y < (((Bag) BagList.get(i)).payArea.getY() + ((Bag) BagList
						.get(i)).payArea.getHeight()))) {

			// the pay runnable reads nPayInd, so it is set before paying
			nPayInd = i;

			// In every case the code string equals the payType value. For example, bag 5 sets
			// payType 1 and calls pay(400, "1"), and bag 8 sets 9 and calls pay(600, "9").
			switch (i) {
			case 9:
				Gdx.app.log("", " ======================= touch up 9");
				Game.app.payType = 19;
				pay(1, "19");
				break;
			case 5:
				Game.app.payType = 1;
				pay(400, "1");
				break;
			case 6:
				Game.app.payType = 2;
				pay(600, "2");
				break;
			case 7:
				Game.app.payType = 3;
				pay(1000, "3");
				break;
			case 0:
				// Matches CreateBag: outside trial and online, bag 0 is the single-item bag and
				// uses code 19, the same as bag 9.
				if (Game.trial || Game.online == false) {

					Game.app.payType = 18;
					pay(1000, "18");

				} else {

					Game.app.payType = 19;
					pay(1, "19");

				}
				break;

			case 1:

				// On the main screen, bag 1 shows the hint panel whether it is bought or closed.
				if (Game.app.screen == emStage.MAIN) {
					Game.app.mainScreen.showHint = true;
					Game.app.mainScreen.panel.visible = true;

				}

				if (Game.trial || Game.online == false) {
					Game.app.payType = 8;
					pay(1000, "8");

				} else {

					Game.app.payType = 19;
					pay(1, "19");

				}
				break;
			case 2:
				Game.app.payType = 16;
				pay(1000, "16");
				break;
			case 3:
				Game.app.payType = 17;
				pay(1000, "17");
				break;
			case 4:
				Game.app.payType = 10;
				pay(800, "10");

				// On the play screen, bag 4 requests a redraw after both paying and closing.
				if (Game.app.screen == emStage.PLAY) {
					Game.app.playScreen.needRedraw = true;
				}
				break;
			case 8:
				Game.app.payType = 9;
				pay(600, "9");
				break;
			}
			return;
		}

		// The close area is widened by 20 units on every side. A button at x = 100 that is 40 wide
		// accepts 80 < x < 160.
		if (tp.x > (((Bag) BagList.get(i)).closeArea.getX() - 20)
				&& (tp.x < (((Bag) BagList.get(i)).closeArea.getX()
						+ ((Bag) BagList.get(i)).closeArea.getWidth() + 20))
				&& (tp.y > (((Bag) BagList.get(i)).closeArea.getY() - 20))
				&& (tp.y < (((Bag) BagList.get(i)).closeArea.getY()
						+ ((Bag) BagList.get(i)).closeArea.getHeight() + 20))) {

			Gdx.app.log("", " ======================= touch up false" + i);
			((Bag) BagList.get(i)).setVisible(false);
			switch (i) {
			case 0:
				// Closing bag 0 offers to quit the game.
				createDialog("确认退出吗？");
				break;
			case 4:
				if (Game.app.screen == emStage.PLAY) {
					Game.app.playScreen.needRedraw = true;
				}
				break;
			case 1:
				if (Game.app.screen == emStage.MAIN) {
					Game.app.mainScreen.showHint = true;
					Game.app.mainScreen.panel.visible = true;

				}
				break;
			}
			return;
		}
	}

	@Override
	public void TouchBagDown(Vector3 tp, int i) {
		if (i < 0 || i > BagList.size - 1) {
			return;
		}
		((Bag) BagList.get(i)).touchDown(tp);
	}

	@Override
	public boolean BagIsVisible(int i) {
		if (i < 0 || i > BagList.size - 1) {
			return false;
		}
		return ((Bag) BagList.get(i)).isVisible();
	}

	@Override
	public void SetBagFontScale(float x, int i) {

	}

	@Override
	public int isMusicOn() {
		// Returns -1 rather than 0 or 1.
		return -1;
	}
}
