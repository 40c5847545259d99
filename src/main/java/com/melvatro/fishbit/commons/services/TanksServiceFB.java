/*
 * Declares the two Retrofit calls for tanks: listing them from api/v2/tanks and editing one by id,
 * with the changes wrapped in TanksFB.Wrapped.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.TanksFB;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Service class for accessing the tank endpoints of the application
 */
public interface TanksServiceFB {
    
    @GET("api/v2/tanks")
    public Observable<List<TanksFB>> getTanks();
    
    @PUT("api/v2/tanks/{tank_id}")
    public Observable<TanksFB> editTank(@Path("tank_id") String tankID, @Body TanksFB.Wrapped wrappedEditedTank);
}
