package com.sankuai.waimai.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sankuai.waimai.router.b.b_2;
import com.sankuai.waimai.router.b.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The router set up as the start does (a root handler given to Router.init) loads the generated
 * registries, and a path they name opens its activity with the request's extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RouteRegistryTest {
    private Activity from;

    @Before
    public void setUp() {
        Router.init(new b_2(RuntimeEnvironment.getApplication()));
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredPathOpensItsActivity() {
        new c(from, "/boss_home_page").a("key_boss_id", 42L).a("key_school_id", "s-7").h();

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.mitera.bradelia.module.boss.activity.BossHomePageActivity2", started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("key_boss_id", 0));
        assertEquals("s-7", started.getStringExtra("key_school_id"));
    }

    @Test
    public void unknownPathOpensNothing() {
        c request = new c(from, "/no_such_page");
        request.h();

        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
