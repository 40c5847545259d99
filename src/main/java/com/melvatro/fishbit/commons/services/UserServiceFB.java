/*
 * Declares Retrofit calls for sign-in, registration, password handling, current-user data,
 * preferences and device installations, plus the request-body classes they send. loginUser posts
 * an OAuth password grant to oauth/token. Registration, forgot-password and resend-confirmation
 * all send a RegistableUser nested under a user field. changePassword nests a ChangePass the same
 * way through ChangePassWrapped.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.AuthFB;
import com.melvatro.fishbit.commons.models.InstallationFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Service class for accessing the user endpoints of the application
 */
public interface UserServiceFB {
    
    @POST("oauth/token")
    public Observable<AuthFB> loginUser(@Body LoginUser user);
    
    @POST("users.json")
    Observable<UserFB> registerUser(@Body RegistableUser.Wrapped wrappedRegUser);
    
    @GET("api/v1/users/current_user")
    Observable<UserFB> getCurrent();
    
    @PUT("api/v1/users/current_user/preferences")
    Observable<PreferencesFB.Response> editPreferences(@Body PreferencesFB.Wrapped wrappedPreference);
    
    /**
     * The device token forms the last path segment; the response is read as a plain Object, so
     * callers get no typed fields back.
     */
    @PUT("api/v1/users/installations/{device_token}")
    Observable<Object> registerInstallation(@Path("device_token") String deviceToken, @Body InstallationFB.Wrapped wrappedInstallation);
    
    @PATCH("users.json")
    Observable<Object> changePassword(@Body ChangePassWrapped changePass);
    
    /**
     * Only an email is needed here, so the one-argument RegistableUser constructor fits, leaving
     * password, confirmation and meta null.
     */
    @POST("users/password.json")
    Observable<UserFB> forgotPassword(@Body RegistableUser.Wrapped wrappedRegUser);
    
    @POST("users/confirmation.json")
    Observable<UserFB> resendConfirmationEmail(@Body RegistableUser.Wrapped wrappedRegUser);
    
    /**
     * Body for the OAuth password grant: client fields and grant_type are fixed field values, and
     * only username and password come from the constructor.
     */
    class LoginUser {
        @SerializedName("client_id") String clientID = "YOUR_CLIENT_ID";
        @SerializedName("client_secret") String clientSecret = "YOUR_CLIENT_SECRET";
        @SerializedName("grant_type") String grantType = "password";
        /**
         * scopes defaults to "public", and username is filled from the email argument.
         */
        String username, password, scopes = "public";
        
        public LoginUser(String email, String password) {
            this.username = email;
            this.password = password;
        }
    }
    
    class RegistableUser {
        String email, password;
        @SerializedName("password_confirmation") String passwordConfirmation;
        Meta meta;
        
        public RegistableUser(String email) {
            this.email = email;
        }
        
        /**
         * The confirmation is copied from the password, so the two always match. meta is created
         * only when a whitelabel is given and otherwise stays null.
         */
        public RegistableUser(String email, String password, String whitelabel) {
            this.email = email;
            this.password = password;
            passwordConfirmation = password;
            if(whitelabel != null) {
                this.meta = new Meta(whitelabel);
            }
        }
        
        public Wrapped wrap() {return new Wrapped(this);}
        
        /**
         * Nests the user under a field named user, the same wrapper shape ChangePassWrapped uses.
         */
        static public class Wrapped {
            RegistableUser user;
            public Wrapped(RegistableUser user) {this.user = user;}
        }
        
        class Meta {
            public String whitelabel;
            public Meta(String whitelabel) {this.whitelabel = whitelabel;}
        }
    }
    
    class ChangePass {
        public String currentPassword;
        public String password;
        
        public ChangePass(String currentPassword, String password) {
            this.currentPassword = currentPassword;
            this.password = password;
        }
        
        public ChangePassWrapped wrap() {
            return new ChangePassWrapped(this);
        }
    }
    
    class ChangePassWrapped {
        ChangePass user;
        
        public ChangePassWrapped(ChangePass changePass) {
            user = changePass;
        }
    }
}
