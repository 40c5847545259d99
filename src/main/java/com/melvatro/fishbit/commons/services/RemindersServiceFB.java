/*
 * Declares Retrofit calls to list, create, update and delete reminders at api/v1/reminders; unlike
 * the tank services, these paths carry no tank id.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.ReminderFB;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Service class for accessing the reminder endpoints of the application
 */
public interface RemindersServiceFB {
    
    @GET("api/v1/reminders")
    Observable<List<ReminderFB>> getReminders();
    
    @POST("api/v1/reminders")
    Observable<ReminderFB> insertReminder(@Body ReminderFB.Wrapped wrappedReminder);
    
    /**
     * Update and delete address one reminder by its id; writes send it inside ReminderFB.Wrapped.
     */
    @PUT("api/v1/reminders/{id}")
    Observable<ReminderFB> updateReminder(@Path("id") String reminderID, @Body ReminderFB.Wrapped wrappedReminder);
    
    @DELETE("api/v1/reminders/{id}")
    Observable<ReminderFB> deleteReminder(@Path("id") String reminderID);
    
}
