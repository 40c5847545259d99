/*
 * Declares the Retrofit HTTP calls for automations: those of one tank under
 * api/v2/tanks/{tank_id}/automations, and shared automations under api/v2/shared_automations. Each
 * method returns an RxJava Observable, so a request is sent only when a caller subscribes.
 * Creating or updating a tank automation sends the script inside AutomationFB.WrappedScriptFB.
 * Sharing or updating a shared automation sends SharedAutomationFB.WrappedShareAutomationFB.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Service class for accessing the automation endpoints of the application
 */
public interface AutomationsService {
    /**
     * Lists every automation of one tank; RefreshService calls this and replaces the whole local
     * automation store with the result.
     */
    @GET("api/v2/tanks/{tank_id}/automations")
    Observable<List<AutomationFB>> getAutomations(@Path("tank_id") String tankID);
    
    @GET("api/v2/tanks/{tank_id}/automations/{id}")
    Observable<AutomationFB> getSpecificAutomation(@Path("tank_id") String tankID, @Path("id") String automationID);
    
    @POST("api/v2/tanks/{tank_id}/automations")
    Observable<AutomationFB> postAutomation(@Path("tank_id") String tankID, @Body AutomationFB.WrappedScriptFB wrappedScript);
    
    @PUT("api/v2/tanks/{tank_id}/automations/{id}")
    Observable<AutomationFB> updateAutomation(@Path("tank_id") String tankID, @Path("id") String automationID, @Body AutomationFB.WrappedScriptFB wrappedScript);
    
    @DELETE("api/v2/tanks/{tank_id}/automations/{id}")
    Observable<AutomationFB> deleteAutomation(@Path("tank_id") String tankID, @Path("id") String automationID);
    
    @GET("api/v2/shared_automations/mine")
    Observable<List<SharedAutomationFB>> getUserSharedSchedule();
    
    @GET("api/v2/shared_automations/{id}")
    Observable<SharedAutomationFB> getUserSharedScheduleByShareId(@Path("id") String shareId);
    
    /**
     * The name goes out as the query parameter, e.g. "reef" becomes
     * api/v2/shared_automations?query=reef.
     */
    @GET("api/v2/shared_automations")
    Observable<List<SharedAutomationFB>> getUserSharedScheduleByName(@Query("query") String name);
    
    @POST("api/v2/shared_automations")
    Observable<SharedAutomationFB> shareSchedule(@Body SharedAutomationFB.WrappedShareAutomationFB shareAutomation);
    
    @PUT("api/v2/shared_automations/{shared_automation_id}")
    Observable<SharedAutomationFB> updateSchedule(@Path("shared_automation_id") String shareId, @Body SharedAutomationFB.WrappedShareAutomationFB shareAutomation);
    
    /**
     * Sends HTTP DELETE for the share id, yet the response body is still parsed as a
     * SharedAutomationFB.
     */
    @DELETE("api/v2/shared_automations/{shared_automation_id}")
    Observable<SharedAutomationFB> disableSchedule(@Path("shared_automation_id") String shareId);
}
