/*
 * Carries a login flag and an int from value; AllFoodFragment reloads its food list when it
 * receives one whose isLogin is true.
 */
package com.norvaren.app.event;

public class LoginStatusEvent {
    private boolean isLogin;
    private int from;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public LoginStatusEvent(boolean isLogin, int from) {
        this.isLogin = isLogin;
        this.from = from;

    }
}
