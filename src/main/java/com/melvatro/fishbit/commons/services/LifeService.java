/*
 * Covers two kinds of data. The species catalogue at api/v1/life is not tied to a tank and returns
 * LifeSpeciesFB. A tank's own life entries at api/v1/tanks/{tank_id}/life return LifeFB, wrapped
 * in LifeFB.WrappedLife on writes.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.commons.models.LifeSpeciesFB;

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
 * Service class for accessing the life endpoints of the application
 */
public interface LifeService {
    @GET("api/v1/life/{id}")
    Observable<LifeSpeciesFB> getSpecificLife(@Path("id") String id);
    
    /**
     * The search text is sent as the query parameter, e.g. "tang" gives api/v1/life?query=tang.
     */
    @GET("api/v1/life")
    Observable<List<LifeSpeciesFB>> searchForLife(@Query("query") String query);
    
    @GET("api/v1/tanks/{tank_id}/life")
    Observable<List<LifeFB>> getTankLife(@Path("tank_id") String tankID);
    
    @POST("api/v1/tanks/{tank_id}/life")
    Observable<LifeFB> addTankLife(@Path("tank_id") String tankID, @Body LifeFB.WrappedLife wrappedLife);
    
    /**
     * The tank id picks the tank and id picks the life entry within it; both must refer to the
     * same tank.
     */
    @PUT("api/v1/tanks/{tank_id}/life/{id}")
    Observable<LifeFB> updateTankLife(@Path("tank_id") String tankID, @Path("id") String id,  @Body LifeFB.WrappedLife wrappedLife);
    
    @DELETE("api/v1/tanks/{tank_id}/life/{id}")
    Observable<LifeFB> deleteTankLife(@Path("tank_id") String tankID, @Path("id") String id);
}
