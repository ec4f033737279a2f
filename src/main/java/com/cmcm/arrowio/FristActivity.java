/*
 * Shows the game panel layout. When its second button is tapped, it runs InitLogic on the static
 * AppActivity instance and closes itself.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cmcm.arrowio.ad.base.IAds;

import java.util.ArrayList;
import java.util.List;

public class FristActivity extends Activity {
    private Button mBtnOther;
    private List<IAds> mAdsList = new ArrayList<IAds>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {    
    	System.out.println("FristActivity==================Oncreate==============11111111");
    	Log.i("FristActivity===", " Build.VERSION.SDK_INT"+Build.VERSION.SDK_INT);
     	super.onCreate(savedInstanceState);
    	setContentView(R.layout.see_game_panel);
        
        mBtnOther = (Button) findViewById(R.id.button2);
        mBtnOther.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {									
				
				// Reads the static AppActivity.instance, so an AppActivity must already have been
				// created in this process for this call to reach it.
				AppActivity.instance.InitLogic(); 		    
				finish();							
								
			}
		});
		
	}
}
