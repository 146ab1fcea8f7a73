package com.teldetix.loveshare.config;

/**
 * The persisted login state. CommonShaprefererence keeps it as JSON in the "appconfig" file.
 */
@Deprecated
public class AppConfig {
    private String userId;
    private String loginUser;
    private boolean login;

    public AppConfig() {
    }

    /**
     * The member Index of the signed-in user; null after logout.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The signed-in user's name (the phone number); null after logout.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
