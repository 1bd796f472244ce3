/*
 * When run, scrolls the given LoginScrollView vertically to the stored Y and keeps X at 0.
 */
package com.torsavio.marscommunity.view;

class LoginScrollRunnable implements Runnable {

    final LoginScrollView scrollView;
    final int scrollY;

    LoginScrollRunnable(LoginScrollView scrollView, int scrollY) {
        this.scrollView = scrollView;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, scrollY);
    }

}
