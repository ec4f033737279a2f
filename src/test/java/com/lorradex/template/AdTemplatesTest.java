/*
 * Loads the template set by name through reflection, as the ad SDK would, and checks which ad
 * types share a template.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adsdk.annotation.MetaInfo;
import com.adsdk.base.TemplateBase;

import org.junit.Test;

public class AdTemplatesTest {

    /** Loaded as the ad SDK loads a template set: by its annotation, then one call per ad type. */
    @Test
    public void templateFollowsTheAdType() throws Exception {
        Class<?> cls = Class.forName("com.lorradex.template.AdTemplates");
        // versions() must have at least three entries, and the third must be 1351.
        assertEquals(1351, cls.getAnnotation(MetaInfo.class).versions()[2]);
        TemplateBase set = (TemplateBase) cls.getDeclaredConstructor().newInstance();

        // Types 2, 3, 5 and 16 share one template; 1, 99 and -1 get the reward one, so unknown
        // types fall back to it.
        String banner = set.getTemplate(null, 0, 2);
        for (int type : new int[]{3, 5, 16}) {
            assertEquals(banner, set.getTemplate(null, 0, type));
        }
        String fullScreen = set.getTemplate(null, 0, 4);
        assertTrue(fullScreen.contains("\"template_info\""));
        String card = set.getTemplate(null, 0, 15);
        String reward = set.getTemplate(null, 0, 1);
        assertEquals(reward, set.getTemplate(null, 0, 99));
        assertEquals(reward, set.getTemplate(null, 0, -1));
        assertTrue(reward.startsWith("{\ntemplate_info"));
        // The banner, full-screen, card and reward templates are all distinct.
        assertEquals(4, new java.util.HashSet<>(java.util.Arrays.asList(banner, fullScreen, card, reward)).size());
    }
}
