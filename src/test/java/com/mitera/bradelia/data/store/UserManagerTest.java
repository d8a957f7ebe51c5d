package com.mitera.bradelia.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * UserManager keeps the signed-in user in the app's own storage (SP): a new start of the program
 * still finds the user signed in, and after a sign-out the next start finds nobody.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LBase.class)
public class UserManagerTest {

    /** Stores an employer the way the sign-in screen does after a successful password sign-in. */
    private static void signIn() {
        UserManager.setUid(1001L);
        UserManager.setToken("token-1001");
        UserManager.setWtToken("wt-1001");
        UserManager.setSecretKey("key-1001");
        UserBean user = new UserBean();
        user.id = 1001L;
        user.name = "Li Lei";
        user.phone = "13800000000";
        user.role = ROLE.BOSS;
        user.bossInfo = new BossInfoBean();
        user.bossInfo.company = "Acme";
        UserManager.saveUser(user);
    }

    /** A new start: the storage is opened again and UserManager has nothing in memory. */
    private static void newStart() {
        SP.reload();
        UserManager.reload();
    }

    /** Each test is a new program: its own storage, nothing left in memory by an earlier one. */
    @Before
    public void setUp() {
        newStart();
    }

    @Test
    public void signInSurvivesANewStart() {
        assertFalse(UserManager.isLogin());
        signIn();
        newStart();

        assertTrue(UserManager.isLogin());
        assertEquals(1001L, UserManager.getUid());
        assertEquals("token-1001", UserManager.getToken());
        assertEquals("key-1001", UserManager.getSecretKey());
        assertEquals(ROLE.BOSS, UserManager.getRole());
        assertTrue(UserManager.isBoss());
        UserBean user = UserManager.getLoginUser();
        assertNotNull(user);
        assertEquals("Li Lei", user.name);
        assertEquals("13800000000", user.phone);
        assertEquals("Acme", user.bossInfo.company);
        assertTrue(UserManager.isBossInfoComplete(user));
    }

    @Test
    public void signOutLeavesTheNextStartSignedOut() {
        signIn();
        UserManager.clearAccount(RuntimeEnvironment.getApplication(), false);
        assertFalse(UserManager.isLogin());
        newStart();

        assertFalse(UserManager.isLogin());
        assertEquals(0L, UserManager.getUid());
        assertEquals("", UserManager.getToken());
        assertEquals("", UserManager.getSecretKey());
        assertNull(UserManager.getLoginUser());
    }
}
