/*
 * Declares Retrofit calls for a tank's reading types and readings under api/v1/tanks/{tank_id}.
 * The readings call returns a LinkedHashMap from a string key to a list of SingleReadingFB, which
 * keeps the keys in the order they are read from the response. Two overloads let the zoom level be
 * passed as a string or an int; both send it as zoom_level.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;

import java.util.LinkedHashMap;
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
 * Service class for accessing the reading endpoints of the application
 */
public interface ReadingsServiceFB {
    
    @GET("api/v1/tanks/{tank_id}/reading_types")
    Observable<List<ReadingTypeFB>> getReadingTypes(@Path("tank_id") String tankID);
    
    /**
     * Each filter becomes its own reading_types[] parameter, e.g. filters "ph" and "temp" give
     * reading_types[]=ph&reading_types[]=temp. With no filters the parameter is left out, and a
     * null after value is omitted as well.
     */
    @GET("api/v1/tanks/{tank_id}/readings")
    Observable<LinkedHashMap<String, List<SingleReadingFB>>> getReadings(@Path("tank_id") String tankID,
                                                                         @Query("zoom_level") String zoomLevel,
                                                                         @Query("after") String after,
                                                                         @Query("reading_types[]") String...filters);
    
    /**
     * Same request with an int zoom level, which Retrofit turns into its decimal text, e.g. 3
     * becomes zoom_level=3.
     */
    @GET("api/v1/tanks/{tank_id}/readings")
    Observable<LinkedHashMap<String, List<SingleReadingFB>>> getReadings(@Path("tank_id") String tankID,
                                                                         @Query("zoom_level") int zoomLevel,
                                                                         @Query("after") String after,
                                                                         @Query("reading_types[]") String...filters);
    
    @POST("api/v1/tanks/{tank_id}/reading_types")
    Observable<ReadingTypeFB> submitNewReadingType(@Path("tank_id") String tankID, @Body ReadingTypeFB.Wrapped wrappedType);
    
    @POST("api/v1/tanks/{tank_id}/readings")
    Observable<SingleReadingFB> submitManualReading(@Path("tank_id") String tankID, @Body SingleReadingFB.WrappedReading wrappedReading);
    
    @PUT("api/v1/tanks/{tank_id}/reading_types/{reading_type_id}")
    Observable<ReadingTypeFB> updateReadingType(@Path("tank_id") String tankID, @Path("reading_type_id") String readingID, @Body ReadingTypeFB.Wrapped wrappedType);
    
    @DELETE("api/v1/tanks/{tank_id}/reading_types/{reading_type_id}")
    Observable<ReadingTypeFB> deleteReadingType(@Path("tank_id") String tankID, @Path("reading_type_id") String readingID);
}
