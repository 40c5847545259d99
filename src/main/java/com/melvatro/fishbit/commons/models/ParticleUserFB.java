/*
 * Realm-persisted account record holding an email and an access token.
 */
package com.melvatro.fishbit.commons.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ParticleUserFB extends RealmObject {
    private String email;

    /**
     * Gson maps this field to the access_token key in JSON.
     */
    @SerializedName("access_token")
    private String accessToken;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
