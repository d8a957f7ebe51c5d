/*
 * Checks that the router, once Router.init has been given a root handler, resolves paths from the
 * generated registries. A registered path starts its activity with the request's extras, and an
 * unknown path starts nothing.
 */
package com.sankuai.waimai.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sankuai.waimai.router.page.RootUriHandler;
import com.sankuai.waimai.router.page.DefaultUriRequest;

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
    /**
     * A plain activity, built fresh for each test, that every request starts from.
     */
    private Activity from;

    @Before
    public void setUp() {
        // Initialises the router before each test with a root handler built on the test
        // application.
        Router.init(new RootUriHandler(RuntimeEnvironment.getApplication()));
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredPathOpensItsActivity() {
        // Puts a long and a string extra on the request, and both must arrive in the started
        // intent.
        new DefaultUriRequest(from, "/boss_home_page").putExtra("key_boss_id", 42L).putExtra("key_school_id", "s-7").start();

        Intent started = shadowOf(from).getNextStartedActivity();
        // The registered path resolves to this activity class name.
        assertEquals("com.mitera.bradelia.module.boss.activity.BossHomePageActivity2", started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("key_boss_id", 0));
        assertEquals("s-7", started.getStringExtra("key_school_id"));
    }

    @Test
    public void unknownPathOpensNothing() {
        DefaultUriRequest request = new DefaultUriRequest(from, "/no_such_page");
        request.start();

        // An unregistered path leaves the starting activity with nothing started.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
