/*
 * Connects the game to Android. It shows dialogs on the UI thread, runs ten purchase-bag widgets
 * held in BagList, and starts billing through GameInterface. CreateBag must fill BagList first;
 * until then every other bag method finds nothing, because its index guard fails. TouchBagUp
 * checks whether the touch is on a bag's pay or close area. On a pay touch it sets
 * Game.app.payType and nPayInd, then calls pay, which looks up a pay code and posts doBilling. The
 * result comes back through payCallback to launcher.callbackPay. nPayInd is the state that
 * TouchBagUp writes and pay reads.
 */
package com.dormelin.chaojizuma.egame.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.mygdx.tiny.emStage;
import com.mygdx.tiny.Bag;
import com.tiny.d.DXPlatform;
import com.tiny.d.Game;
import com.tiny.d.Logger;

public class ImplAndroid implements DXPlatform
{
	/**
	 * Holds the last code parsed by pay, as an int.
	 */
	static int nPayPt = 0;
	/**
	 * Bag info text, indexed by bag id. When the game is online and not in trial, entry 9 replaces
	 * the entries for bags 0 and 1 (see CreateBag).
	 */
	public String bagInfos[] =
	{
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
	
	/**
	 * Bag titles, indexed the same way as bagInfos, with the same substitution of entry 9 for bags
	 * 0 and 1.
	 */
	public String bagTitles[] = 
	{
		"限时抢购",
		"新手大礼包",
		"通关神人",
		"完美复活",
		"道具畅玩礼包",
		"购买金币",
		"购买金币",
		"购买金币",
		"道具体验礼包",
		"购买金币"
	};
	
	/**
	 * Serves as the dialog context, the UI-thread poster, the billing context and the receiver of
	 * pay results.
	 */
	AndroidLauncher launcher = null; 
	

	public ImplAndroid(AndroidLauncher _launcher)
	{
		launcher = _launcher;
	}
	/**
	 * Returns false at once, before the user chooses. Confirming finishes the launcher activity;
	 * cancelling only dismisses the dialog.
	 */
	@Override
	public boolean createDialog(final String message) 
	{
		launcher.runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(launcher);
				builder.setMessage(message);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						launcher.finish();
					}
				});
				
				builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which)
						{
						}
				});
				builder.show();
			}
		});
		
		return false;
	}

	/**
	 * One flag per bag index. The array length, 10, also sets how many Bag widgets CreateBag adds.
	 */
	boolean bagsCreated[] = new boolean[10];

	/**
	 * Stays -1 until the first touch on a pay button.
	 */
	int nPayInd = -1;
	/**
	 * nPayInd must already hold a bag index from 0 to 9 when this runs, because it picks the pay
	 * code; TouchBagUp sets it before every call. code must parse as an int, or a
	 * NumberFormatException is thrown.
	 */
	public boolean pay(int nPrice,String code) 
	{
		nPayPt = Integer.parseInt(code);
	
		// The argument is "pay" followed by the parsed code, so code "10" gives "pay10".
		com.umeng.analytics.b.a.a("pay" + nPayPt);
		Logger.log(""+nPrice);
	
		// For example, nPayInd 5 gives "001".
		String p = payCodeYD[nPayInd];
		
		// the cheap bag uses its own pay code
		if(!Game.trial && Game.online && Game.app.payType == 19)
		{
			p = "009";
		}
		// A final copy is needed because the anonymous Runnable below captures it.
		final String payCode = p;
		// doBilling is posted to the UI thread, so pay returns false before any result arrives;
		// the outcome only reaches launcher.callbackPay through payCallback.
		launcher.runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				Gdx.app.log("YZH", " ======================== p = "+payCode);

				GameInterface.doBilling(launcher, true, true, payCode, null, payCallback);	
			}
			
		});
		return false;
	}
	

	
	float payMoney[] = {10.0f,10.0f,10.0f,10.0f,10.0f,4.0f,6.0f,10.0f,6.0f,0.02f};
	int payCoin[] = {2000,2000,2000,2000,2000,400,800,2000,800,1};
	
	/**
	 * pay reads the entry at nPayInd. Bags 2 and 3 share "004".
	 */
	String payCodeYD[] = {
		"008","007","004","004","006","001","002","003","005","009"
	};
	
	String payCodeDX[] = {
		"5175992","5175991","5175988","5175988","5175990","5175985","5175986","5175987","5175989","009"
	};
	
	String payCodeLT[] = {
		"008","007","004","004","006","001","002","003","005","009"
	};

	/**
	 * Only resultCode decides the outcome: 1 reports success, and 2 or any other code reports
	 * failure.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) 
	{
	
			switch (resultCode) 
			{
			case 1:
				Gdx.app.log("", " ========================= success");
				
				launcher.callbackPay(true);
				
				break;
			case 2:
				Gdx.app.log("", " ========================= FAILED");
				
				launcher.callbackPay(false);
				
				break;
			default:
				Gdx.app.log("", " ========================= FAILED");

				launcher.callbackPay(false);
				
				break;
			}
	}
};

	/**
	 * Confirming the dialog finishes the activity.
	 */
	@Override
	public void exitGame() 
	{
		createDialog("是否退出游戏？");
	}

	@Override
	public void CreateBag(int nID)
	{
		// The widgets are added only while BagList.size <= 0, with one Bag per bagsCreated slot. Later
		// calls reuse them.
		if(BagList.size <= 0)
		{
			for(int i=0;i<bagsCreated.length;i++)
			{
				BagList.add(new Bag());
			}
		}
		
		
		// Setup runs again on every call, even for ids already created. When online and not in
		// trial, bags 0 and 1 take the same single-coin layout and highlight as bag 9.
		if(!Game.trial && Game.online)
		{
			((Bag)(BagList.get(0))).setup(0,"x1",null,null,null,null,null);
			((Bag)(BagList.get(1))).setup(0,"x1",null,null,null,null,null);
			((Bag)(BagList.get(0))).setHighlight(true);
			((Bag)(BagList.get(1))).setHighlight(true);
		}
		else
		{
			((Bag)(BagList.get(0))).setup(4,"x200","x2","x2","x3","x2","x2");
			((Bag)(BagList.get(1))).setup(4,"x600","x1","x1","x1","x1","x1");
		}
		
		((Bag)(BagList.get(2))).setup(2,null,null,null,null,null,null);
		((Bag)(BagList.get(3))).setup(1,null,null,null,null,null,null);
		((Bag)(BagList.get(4))).setup(3,null,"x5","x5","x5","x5","x5");
		((Bag)(BagList.get(5))).setup(0,"x400",null,null,null,null,null);
		((Bag)(BagList.get(6))).setup(0,"x800",null,null,null,null,null);
		((Bag)(BagList.get(7))).setup(0,"x2000",null,null,null,null,null);
		((Bag)(BagList.get(8))).setup(3,null,"x1","x1","x1","x1","x1");
		((Bag)(BagList.get(9))).setup(0,"x1",null,null,null,null,null);
		((Bag)(BagList.get(9))).setHighlight(true);

		// An out-of-range nID still refreshes every bag's setup but marks none as created.
		if(nID >= 0 && nID < bagsCreated.length)
		{
			if(bagsCreated[nID])
			{
				return;
			}
			else
			{
				// In this mode, bags 0 and 1 take title and info entry 9.
				if(nID <= 1 && !Game.trial && Game.online)
				{
					((Bag)(BagList.get(nID))).setTitle(bagTitles[9]);
					((Bag)(BagList.get(nID))).setInfo(bagInfos[9]);
					((Bag)(BagList.get(nID))).setVisible(false);
					bagsCreated[nID] = true;
				}
				else
				{
					((Bag)(BagList.get(nID))).setTitle(bagTitles[nID]);
					((Bag)(BagList.get(nID))).setInfo(bagInfos[nID]);
					((Bag)(BagList.get(nID))).setVisible(false);
					bagsCreated[nID] = true;
				}
			}
		}

	}

	@Override
	public void ShowBag(int nID,boolean b) 
	{		
		// While BagList is empty, size-1 is -1, so nothing happens.
		if(nID >= 0 && nID <= BagList.size-1)
		{
			Gdx.app.log("", " =========================== "+nID);

			((Bag)(BagList.get(nID))).setVisible(b);
			
		}
	}

	/**
	 * Calls begin and end itself, so the caller must not have the batch already begun; libGDX
	 * throws on a nested begin.
	 */
	@Override
	public void DrawBag(int nID,SpriteBatch batch) 
	{
		if(nID >= 0 && nID <= BagList.size-1)
		{
			if(((Bag)(BagList.get(nID))).isVisible())
			{
				batch.begin();
				((Bag)(BagList.get(nID))).draw(batch,1.0f);
				batch.end();
			}
		}
		
	}

	/**
	 * The pay check comes first and returns after paying, so a touch inside both areas never
	 * closes the bag. The pay bounds are strict, so a touch exactly on an edge misses. The close
	 * area is widened by 20 on each side.
	 */
	@Override
	public void TouchBagUp(Vector3 touch,int _nPayInd) 
	{
		if(_nPayInd >= 0 && _nPayInd <= BagList.size-1)
		{
			((Bag)(BagList.get(_nPayInd))).touchUp(touch);
			
			// touch on the pay button
			if(touch.x >((Bag)(BagList.get(_nPayInd))).payArea.getX() && 
					touch.x < (((Bag)(BagList.get(_nPayInd))).payArea.getX()+((Bag)(BagList.get(_nPayInd))).payArea.getWidth()) && 
						touch.y > (((Bag)(BagList.get(_nPayInd))).payArea.getY()) && 
							touch.y <((((Bag)(BagList.get(_nPayInd))).payArea.getY() +((Bag)(BagList.get(_nPayInd))).payArea.getHeight())) )
			{
				// Must be set before pay is called, because pay reads it to pick the code.
				nPayInd = _nPayInd;
				
				switch(nPayInd)
				{
					// Online and not in trial: payType 19 makes pay replace "008" with "009".
					// Otherwise payType is 18 and the code stays payCodeYD[0], "008".
					case 0:
						if (!Game.trial && Game.online)
						{
							Game.app.payType = 19;
							pay(1,"19");
						}
						else
						{
							Game.app.payType = 18;
							pay(1000,"18");
						}
					
						return;
					case 1:
						// On the main screen, the hint and panel are shown before billing starts.
						if(emStage.MAIN == Game.app.screen)
						{
							Game.app.mainScreen.showHint = true;
							Game.app.mainScreen.panel.visible = true;
							
						}
						
						if(!Game.trial && Game.online)
						{
							Game.app.payType = 19;
							pay(1,"19");
						}
						else
						{
							Game.app.payType = 8;
							pay(1000,"8");
						}
						return;
					case 2:
						Game.app.payType = 16;
						pay(1000,"16");
						return;
					case 3:
						Game.app.payType = 17;
						pay(1000,"17");
						return;
					case 4:
						Game.app.payType = 10;
						// The flag on Game.app.playScreen is set right after pay returns, which is before
						// billing has finished.
						pay(800,"10");
						
						if(emStage.PLAY == Game.app.screen)
						{
							Game.app.playScreen.needRedraw = true;
						}
						return;
					case 5:
						Game.app.payType = 1;
						pay(400,"1");
						return;
					case 6:
						Game.app.payType = 2;
						pay(600,"2");
						return;
					case 7:
						Game.app.payType = 3;
						pay(1000,"3");
						return;
					case 8:
						Game.app.payType = 9;
						pay(600,"9");
						return;
					// Like the online branch of cases 0 and 1, this uses payType 19, so the code
					// used is "009".
					case 9:
						Gdx.app.log("", " ======================= touch up 9");
						Game.app.payType = 19;
						pay(1,"19");
						return;
					default:
						return;
				}
				
			}

			// touch on the close button, with a 20 unit margin
			if(touch.x >(((Bag)(BagList.get(_nPayInd))).closeArea.getX() -20) && 
					touch.x < ((((Bag)(BagList.get(_nPayInd))).closeArea.getX()+((Bag)(BagList.get(_nPayInd))).closeArea.getWidth()))+20 && 
						touch.y > ((((Bag)(BagList.get(_nPayInd))).closeArea.getY())-20) &&
							touch.y < ((((Bag)(BagList.get(_nPayInd))).closeArea.getY() +((Bag)(BagList.get(_nPayInd))).closeArea.getHeight()))+20)
			{
				// Hides the bag first, then does the follow-up for its index.
				Gdx.app.log("", " ======================= touch up false"+_nPayInd);
				((Bag)(BagList.get(_nPayInd))).setVisible(false);
				
				switch(_nPayInd)
				{
					case 0:
						// The dialog's confirm button finishes the activity.
						createDialog("确认退出吗？");
						break;
					case 1:
						if(emStage.MAIN == Game.app.screen)
						{
							Game.app.mainScreen.showHint = true;
							Game.app.mainScreen.panel.visible = true;
						}
						break;
					// Falls through into default, which only breaks.
					case 4:
						if(emStage.PLAY == Game.app.screen)
						{
							Game.app.playScreen.needRedraw = true;
						}
					default:
						break;
					
				}
			}
				
		}
	}

	@Override
	public void TouchBagDown(Vector3 touch,int nID) 
	{
		// Forwards the touch only for indexes that exist in BagList.
		if(nID >= 0 && nID <= BagList.size-1)
		{
			((Bag)(BagList.get(nID))).touchDown(touch);
		}
	}

	@Override
	public boolean BagIsVisible(int nID) 
	{
		// Out-of-range indexes, including every index while BagList is empty, report false.
		if(nID >= 0 && nID <= BagList.size-1)
		{
			return ((Bag)(BagList.get(nID))).isVisible();
		}
		
		return false;
	}
	
	@Override
	public String getUserId() {
		return "";
	}
	
	@Override
	public void SetBagFontScale(float s,int nID) 
	{
	}
	@Override
	public void MoreGame() 
	{
		
	}
	/**
	 * Always true.
	 */
	@Override
	public boolean dxCtrlShowBag() {
		return true;
	}
	@Override
	public int isMusicOn() {
		return -1;
	}

	@Override
	public void statistics(int t) {

	}
}
