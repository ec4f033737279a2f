package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    @Test
    public void appStarts() {
        assertEquals(GameApp.class, RuntimeEnvironment.getApplication().getClass());
        System.out.println("PROCESS " + GameApp.getProcessName(GameApp.mContext));
        assertNotNull(GameApp.mContext);
    }
}
