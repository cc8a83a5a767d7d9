package com.facebook.login;

/**
 * Stands in for the Facebook SDK's LoginResult. The login's token is
 * AccessToken.getCurrentAccessToken() by the time the callback gets this.
 */
public class LoginResult {
}
