/*
 * Shows a panel dialog with a transparent background, built from the see_game_panel layout, over
 * the current AppActivity. startLoginConfirmDialog builds and shows it only when
 * AppActivity.getActivityRef() is non-null, and otherwise does nothing. The panel's button
 * dismisses the dialog and then calls NeedLogic on the context object passed in. That object must
 * be an AppActivity, or the cast throws ClassCastException at click time.
 */
package com.cmcm.arrowio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.R;

public class LoginPressionPanelDialog extends Dialog {
	
	/**
	 * The panel's own button; it goes with the dialog.
	 */
	private Button mBtnOther;
	
	public LoginPressionPanelDialog(final Activity context, final Object unityCtx){
		super(context, R.style.dialog);
		getWindow().getDecorView().getRootView().setBackgroundResource(android.R.color.transparent);
		setContentView(R.layout.see_game_panel);
		mBtnOther = (Button) findViewById(R.id.button2);
		mBtnOther.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first means the panel is already closing before NeedLogic runs.
				dismiss();
				((AppActivity) unityCtx).NeedLogic();
			}
		});

		System.out.println("===================LoginPressionPanelDialog====3333333333====");
	}
	
	//启动登陆区域登陆请求
	public static void startLoginConfirmDialog(Object unityContext) {
		System.out.println("===================LoginPressionPanelDialog====="+"00000000==="+(AppActivity.getActivityRef() != null));
		if (null != AppActivity.getActivityRef()) {
			System.out.println("===================LoginPressionPanelDialog====="+"111111111===");
			new LoginPressionPanelDialog(AppActivity.getActivityRef(), unityContext).show();//非阻塞
			System.out.println("===================LoginPressionPanelDialog====="+"2222222222===");
		}
	}
	
	
}
