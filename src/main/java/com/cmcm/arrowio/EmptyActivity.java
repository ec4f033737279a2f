/*
 * Returns the user to AppActivity once this screen has been paused. Creation hands the activity to
 * the payment agent holder, and onPause sets a flag. The next onResume after that starts
 * AppActivity and finishes this screen.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.arrowio.pay.PayAgentHolder;

public class EmptyActivity extends Activity {

	/**
	 * False on first launch, so the initial onResume does nothing. Once onPause sets it, nothing
	 * in this class clears it.
	 */
	private boolean isPause = false;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        System.out.println("EmptyActivity--onreate");
        PayAgentHolder.createInstance().onCreate(this);
     } 
	
	@Override  
    protected void onResume() {  	
		super.onResume();
		System.out.println("EmptyActivity--onResume");
		if(isPause)
		{
			ComponentName compName = new ComponentName(getPackageName(), AppActivity.class.getName());
	        Intent intent = new Intent().setComponent(compName);
			startActivity(intent);
			finish();
		}
		
	}

	@Override  
    protected void onStart() {  	
		super.onStart();	
		System.out.println("EmptyActivity--onStart");
	}
	
	@Override
	protected void onPause() {
        super.onPause();
		System.out.println("EmptyActivity--onPause");
		isPause = true;
	}
	
	@Override  
    protected void onStop() {  	
		super.onStop();	
		System.out.println("EmptyActivity--onStop");
	}
	
	@Override  
    protected void onRestart() {  	
		super.onRestart();	
		System.out.println("EmptyActivity--onStop");
	}
}
