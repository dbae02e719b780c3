/*
 * Checks that each of the three navigation tabs builds its fragment once, reuses it, and hides the
 * others when switching. The title bar follows the tab: it shows its own title on home and
 * certification and is hidden on the Me tab.
 */
package com.tellara.lingqianzaixian;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.fragment.CertifiedFragment;
import com.tellara.lingqianzaixian.ui.fragment.MeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TabsTest extends AppTestBase {

    @Test
    public void eachTabIsMadeOnceThenHiddenAndShown() throws Exception {
        MainActivity main = signedIn(new Intent());
        Fragment home = main.fragments[1];
        assertEquals("零钱在线", text(main, R.id.tv_title));

        main.rgNavigation.check(R.id.rb_0);
        settle();
        assertTrue(main.fragments[0] instanceof CertifiedFragment);
        assertTrue(home.isHidden());
        assertEquals("我的认证", text(main, R.id.tv_title));

        main.rgNavigation.check(R.id.rb_2);
        settle();
        assertTrue(main.fragments[2] instanceof MeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.title_view).getVisibility());

        main.rgNavigation.check(R.id.rb_1);
        settle();
        // Coming back to home reuses the same instance kept from before, so its state survives tab
        // switches.
        assertSame(home, main.fragments[1]);
        assertFalse(home.isHidden());
        assertTrue(main.fragments[0].isHidden() && main.fragments[2].isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_view).getVisibility());
    }
}
