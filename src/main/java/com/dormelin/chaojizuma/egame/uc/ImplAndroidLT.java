/*
 * Connects the game's platform callbacks to Android and a carrier billing SDK, and manages ten
 * purchasable gift bags. CreateBag builds the shared BagList items and gives each its title and
 * text. ShowBag, DrawBag and the touch handlers then drive those items by bag id. A touch released
 * in a bag's buy area records the bag id in nPayInd and calls pay, which starts the SDK purchase
 * on the UI thread. payListener receives the result and reports success or failure to the launcher
 * through callbackPay.
 */
package com.dormelin.chaojizuma.egame.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.mygdx.tiny.Bag;
import com.mygdx.tiny.emStage;
import com.tiny.d.Game;
import com.tiny.d.Logger;
import com.tiny.d.DXPlatform;
import com.unicom.dcLoader.Utils;

public class ImplAndroidLT implements DXPlatform {
    public ImplAndroidLT(AndroidLauncher l) {
        launcher = l;
        // Runs for every purchase outcome: only result code 1 counts as success, and every other
        // code, including cancellation, reports failure.
        payListener = new Utils.UnipayPayResultListener() { // 支付监听（不管支付成功与否都会执行）
            public void PayResult(String orderId, int resultCode,
                                  int cpParams, String msg) {
                Gdx.app.log(
                        "=====================",
                        "arg0 = " + orderId + ", arg1 = " + resultCode
                                + ", arg2 = " + cpParams + ", arg3 = "
                                + msg);
                switch (resultCode) {
                    case 1: // 支付成功
                        launcher.callbackPay(true);
                        break;
                    default:
                        launcher.callbackPay(false);
                        break;
                }
            }
        };
    }
    /**
     * Indexed by bag id. Index 9, the 0.02 offer, is also shown on bags 0 and 1 while the game is
     * online and not in trial.
     */
    public String[] bagInfos = new String[] { "最后一次！5折优惠，可获得金币200个、魔幻彩球\n、时间停止、超级炸弹、疯狂喷色、地狱烈焰各2个，\n再送地狱烈焰1个。收取10.0元信息费。",
            "新手通关神器！领取即可获得金币600个、魔幻彩球\n、时间停止、超级炸弹、疯狂喷色、地狱烈焰等道具各\n1个。收取10.0元信息费。预祝您越射越精神！",
            "本关的难度较大，您可以选择挑战过关验证自己的实力\n。或者使用本道具3星且满分通过当前关卡。\n收取10.0元信息费。",
            "使用本道具后，可以立即满分通关，用用更健康~！\n收取10.0元信息费。",
            "您将获得5大道具魔幻彩球、时间停止、超级炸弹、疯\n狂喷色、地狱烈焰各5个。收取10.0元信息费。",
            "您将购买400金币。金币可以升级技能和购买道具。\n收取4.0元信息费。",
            "您将购买800金币。金币可以升级技能和购买道具。\n收取6.0元信息费。",
            "您将购买2000金币。金币可以升级技能和购买道具\n。收取10.0元信息费。",
            "您将获得5大道具魔幻彩球、时间停止、超级炸弹、疯\n狂喷色、地狱烈焰各1个。收取6.0元信息费。", "仅需0.02元" };
    /**
     * Parallel to bagInfos, so both must keep the same order and length.
     */
    public String[] bagTitles = new String[] { "限时抢购", "新手大礼包", "通关神人", "完美复活",
            "道具畅玩礼包", "购买金币", "购买金币", "购买金币", "道具体验礼包", "购买金币" };
    /**
     * One flag per bag, so title and info are set only once per id. Its length of 10 also fixes
     * how many Bags CreateBag adds.
     */
    boolean[] bagsCreated = new boolean[10];

    AndroidLauncher launcher = null;
    /**
     * Set to the touched bag id just before pay is called. pay reads payCodeLT[nPayInd], so it
     * must not run while this is still -1.
     */
    int nPayInd = -1;
    /**
     * Indexed by bag id; for example, bag 5 holds 4 here and 400 in payCoin.
     */
    float[] payMoney = new float[] { 10, 10, 10, 10, 10, 4, 6, 10, 6, 0.02f };
    int[] payCoin = new int[] { 2000, 2000, 2000, 2000, 2000, 400, 800, 2000, 800, 1 };
    /**
     * The billing SDK code sent for each bag id; bags 2 and 3 share the same code.
     */
    String[] payCodeLT = new String[] { "008", "007", "004", "004", "006", "001", "002", "003", "005", "009" };

    /**
     * The dialog is built inside runOnUiThread, so false is returned at once, before the user
     * answers. Confirming finishes the launcher activity, and cancelling only closes the dialog.
     */
    public boolean createDialog(final String s) {
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(launcher);
                builder.setMessage(s);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        launcher.finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
        return false;
    }

    Utils.UnipayPayResultListener payListener;
    /**
     * Static, so the last requested pay item is shared by all instances.
     */
    static int nPayPt = 0; //支付点
    /**
     * The code string must be numeric, or parseInt throws before any purchase starts.
     * price is only logged. The purchase result arrives later through payListener, not
     * through this return value.
     */
    public boolean pay(int price, String code) {
        nPayPt = Integer.parseInt(code);

        // Records an analytics event named after the pay item, for example "pay19".
        com.umeng.analytics.b.a.a("pay" + nPayPt);

        Logger.log(price + "");
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.getInstances().pay(launcher, payCodeLT[nPayInd], payListener);
            }
        });

        return false;
    }

    @Override
    public void exitGame() {
        // Confirming this dialog closes the activity.
        createDialog("是否退出游戏？");
    }


    /**
     * 道具袋
     */
    @Override
    public void CreateBag(int bagId) {

        // Runs only while BagList is empty, and adds one Bag per bag id.
        if (BagList.size <= 0) {

            for (int i = 0; i < bagsCreated.length; i++) {
                BagList.add(new Bag());
            }
        }

        // The contents are re-applied on every call, so a change in the pay flags takes effect
        // the next time any bag is created. In trial or offline, bags 0 and 1
        // list their full rewards. Otherwise they are set up as highlighted single-item
        // offers.
        if (Game.trial || (!Game.online)) {
            ((Bag) BagList.get(0)).setup(4, "x200", "x2", "x2", "x3", "x2", "x2");
            ((Bag) BagList.get(1)).setup(4, "x600", "x1", "x1", "x1", "x1", "x1");
        } else {
            ((Bag) BagList.get(0)).setup(0, "x1", null, null, null, null, null);
            ((Bag) BagList.get(1)).setup(0, "x1", null, null, null, null, null);
            ((Bag) BagList.get(0)).setHighlight(true);
            ((Bag) BagList.get(1)).setHighlight(true);
        }
        ((Bag) BagList.get(2)).setup(2, null, null, null, null, null, null);
        ((Bag) BagList.get(3)).setup(1, null, null, null, null, null, null);
        ((Bag) BagList.get(4)).setup(3, null, "x5", "x5", "x5", "x5", "x5");
        ((Bag) BagList.get(5)).setup(0, "x400", null, null, null, null, null);
        ((Bag) BagList.get(6)).setup(0, "x800", null, null, null, null, null);
        ((Bag) BagList.get(7)).setup(0, "x2000", null, null, null, null, null);
        ((Bag) BagList.get(8)).setup(3, null, "x1", "x1", "x1", "x1", "x1");
        ((Bag) BagList.get(9)).setup(0, "x1", null, null, null, null, null);
        ((Bag) BagList.get(9)).setHighlight(true);


        // Ids outside 0..9 still reconfigure the contents above but skip the title and text step.
        if (bagId >= 0 && bagId < bagsCreated.length) {
            if (bagsCreated[bagId] == false) {
                // Online and not in trial, bags 0 and 1 take title and text from index 9
                // instead of their own. Every bag starts hidden until ShowBag is called.
                if (bagId <= 1
                        && !Game.trial && (Game.online)) {
                    ((Bag) BagList.get(bagId)).setTitle(bagTitles[9]);
                    ((Bag) BagList.get(bagId)).setInfo(bagInfos[9]);
                    ((Bag) BagList.get(bagId)).setVisible(false);
                    bagsCreated[bagId] = true;

                } else {
                    ((Bag) BagList.get(bagId)).setTitle(bagTitles[bagId]);
                    ((Bag) BagList.get(bagId)).setInfo(bagInfos[bagId]);
                    ((Bag) BagList.get(bagId)).setVisible(false);
                    bagsCreated[bagId] = true;
                }
            }
        }

    }

    @Override
    public void ShowBag(int bagId, boolean visible) {
        // Ids outside the created range are ignored, so calling this before CreateBag does
        // nothing.
        if (bagId >= 0
                && bagId <= (BagList.size - 1)) {
            ((Bag) (BagList.get(bagId))).setVisible(visible);
        }
    }

    @Override
    public void DrawBag(int bagId, SpriteBatch batch) {

        if (bagId >= 0
                && bagId <= (BagList.size - 1)) {
            // Hidden bags are skipped, so the batch calls around draw happen only when something
            // is drawn.
            if (((Bag) (BagList.get(bagId))).isVisible()) {
                batch.begin();
                ((Bag) (BagList.get(bagId))).draw(batch, 1f);
                batch.end();
            }
        }
    }

    @Override
    public void TouchBagUp(Vector3 touchPt, int bagId) {
        // The item first handles the release itself. Then the buy area is tested, and only if that
        // misses, the close area. The point must lie strictly inside each bound, so a touch
        // exactly on an edge does not count.
        if (bagId >= 0
                && bagId <= (BagList.size - 1)) {
            ((Bag) (BagList.get(bagId))).touchUp(touchPt);

            //买买买
            if (touchPt.x > ((Bag) (BagList.get(bagId))).payArea.getX()
                    && touchPt.x < ((Bag) (BagList.get(bagId))).payArea.getX() + ((Bag) (BagList.get(bagId))).payArea.getWidth()
                    && touchPt.y > ((Bag) (BagList.get(bagId))).payArea.getY()
                    && touchPt.y < ((Bag) (BagList.get(bagId))).payArea.getY() + ((Bag) (BagList.get(bagId))).payArea.getHeight()) {
                // Must be stored before pay runs, because the SDK code is chosen from this
                // index and not from the pay string.
                nPayInd = bagId;
                switch (bagId) {
                    case 0:    //限时抢购
                        // Example: online and not in trial, payType becomes 19 and
                        // pay(1, "19") sets nPayPt to 19. The SDK code still comes from
                        // payCodeLT[0].
                        if (!Game.trial
                                && Game.online) {
                            Game.app.payType = 19;
                            pay(1, "19");
                        } else {
                            Game.app.payType = 18;
                            pay(1000, "18");
                        }
                        break;

                    case 1:    //新手大礼包
                        // On the main screen, the hint and panel are restored as soon as
                        // buying starts, whatever the purchase result.
                        if (emStage.MAIN == Game.app.screen) {
                            Game.app.mainScreen.showHint = true;
                            Game.app.mainScreen.panel.visible = true;
                        }

                        if (!Game.trial
                                && Game.online) {
                            Game.app.payType = 19;
                            pay(1, "19");
                        } else {
                            Game.app.payType = 8;
                            pay(1000, "8");
                        }

                        break;

                    case 2:    //通关神人
                        Game.app.payType = 16;
                        pay(1000, "16");
                        break;

                    case 3:    //完美复活
                        Game.app.payType = 17;
                        pay(1000, "17");
                        break;

                    case 4:    //道具畅玩礼包
                        Game.app.payType = 10;
                        pay(800, "10");

                        // The play screen is marked for redraw right after the purchase request,
                        // before its result is known.
                        if (emStage.PLAY == Game.app.screen) {
                            Game.app.playScreen.needRedraw = true;
                        }
                        break;

                    case 5:    //购买400金币
                        Game.app.payType = 1;
                        pay(400, "1");
                        break;

                    case 6:    //购买800金币
                        Game.app.payType = 2;
                        // The first argument of pay is only logged and does not change the
                        // amount charged.
                        pay(600, "2");
                        break;

                    case 7:    //购买2000金币
                        Game.app.payType = 3;
                        pay(1000, "3");
                        break;

                    case 8:    //道具体验礼包
                        Game.app.payType = 9;
                        pay(600, "9");
                        break;

                    case 9:    //0.02元
                        Game.app.payType = 19;
                        pay(1, "19");
                        break;
                }
                // 点中购买区域后不再检查关闭按钮
                return;
            }//buy

            // Each bound is widened by 20, so the close hit area is 40 units larger than closeArea
            // in each direction.
            if (touchPt.x > ((Bag) (BagList.get(bagId))).closeArea.getX() - 20
                    && touchPt.x < ((Bag) (BagList.get(bagId))).closeArea.getX() + ((Bag) (BagList.get(bagId))).closeArea.getWidth() + 20
                    && touchPt.y > ((Bag) (BagList.get(bagId))).closeArea.getY() - 20
                    && touchPt.y < ((Bag) (BagList.get(bagId))).closeArea.getY() + ((Bag) (BagList.get(bagId))).closeArea.getHeight() + 20) {

                ((Bag) (BagList.get(bagId))).setVisible(false);
                switch (bagId) {
                    case 0:    //限时抢购
                        // Closing bag 0 opens the exit confirmation, and confirming it finishes
                        // the activity.
                        createDialog("确认退出吗？");
                        break;
                    case 1:    //新手大礼包
                        // Restores the main-screen hint and panel, just as the buy path does for
                        // this bag.
                        if (emStage.MAIN == Game.app.screen) {
                            Game.app.mainScreen.showHint = true;
                            Game.app.mainScreen.panel.visible = true;
                        }

                        break;
                    case 4:    //道具畅玩礼包
                        if (emStage.PLAY == Game.app.screen) {
                            Game.app.playScreen.needRedraw = true;
                        }
                        break;
                    default:
                        break;
                }
            }//close
        }
    }

    @Override
    public void TouchBagDown(Vector3 touchPt, int bagId) {
        // Only the press is forwarded; buying and closing are decided on release in TouchBagUp.
        if (bagId >= 0
                && bagId <= (BagList.size - 1)) {
            ((Bag) BagList.get(bagId)).touchDown(touchPt);
        }
    }

    @Override
    public void SetBagFontScale(float scl, int bagId) {
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public int isMusicOn() {
        // Returns -1 rather than 0 or 1.
        return -1;
    }

    @Override
    public void statistics(int levelId) {

    }

    @Override
    public void MoreGame() {

    }

    @Override
    public boolean BagIsVisible(int bagId) {
        // Returns false for ids outside the created range, including every id before CreateBag has
        // run.
        if (bagId >= 0
                && bagId <= (BagList.size - 1)) {
            return ((Bag) (BagList.get(bagId))).isVisible();
        }
        return false;
    }

    @Override
    public boolean dxCtrlShowBag() {
        // Always returns true on this platform.
        return true;
    }


}
