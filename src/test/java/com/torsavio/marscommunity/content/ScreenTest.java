package com.torsavio.marscommunity.content;

import com.torsavio.marscommunity.session.UserSession;

import org.junit.After;
import org.junit.Before;

/** Each test starts logged out and closes the screens it opened (the session and bus are static). */
abstract class ScreenTest {

    @Before
    public void loggedOut() {
        UserSession.logout();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }
}
