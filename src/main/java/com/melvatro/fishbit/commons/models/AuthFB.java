package com.melvatro.fishbit.commons.models;

/**
 * The OAuth token reply; only the access token is read.
 */
public class AuthFB {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
