// Stand-in for the Facebook SDK's result of a sign-in; the token it issued is the current one.
package com.facebook.login;

public class LoginResult {
    LoginResult() {
    }
}
