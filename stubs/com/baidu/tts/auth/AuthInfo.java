// Stand-in for the Baidu speech SDK (com.baidu.tts), which no registry serves: the outcome of a
// licence check, successful when there is no error.
package com.baidu.tts.auth;

public class AuthInfo {
    private final String error;

    public AuthInfo(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
