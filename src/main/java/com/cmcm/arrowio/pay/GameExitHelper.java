/*
 * Static game-exit entry point that takes a Context; its method body is empty.
 */
package com.cmcm.arrowio.pay;

import android.content.Context;

public class GameExitHelper {
	
	public static void GameExit(Context context){
}

}
