package com.torsavio.marscommunity.testsupport;

import com.torsavio.marscommunity.session.UserSession;

/** Logging in through the app's own SMS login screen (see TestSupport.login). */
public final class Login {
    private Login() {
    }

    /** Signs up a new number through the SMS login, leaves it logged in and returns its uid. */
    public static int newUser() {
        TestSupport.login(TestSupport.newPhone());
        return UserSession.getWeCenterUid();
    }
}
