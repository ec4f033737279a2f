/*
 * Callback contract for passing on an activity's request code, result code and Intent.
 */
package com.ixvotec.share;

import android.content.Intent;

public interface IActivityResult {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
