/*
 * Abstract source of a mobile pay agent, with a context-based init step.
 */
package com.cmcm.arrowio.pay;

import android.content.Context;

public abstract class MobilePayAgent {
	abstract PayAgent getMobilePayAgent();
	abstract void init(Context ctx);
}
