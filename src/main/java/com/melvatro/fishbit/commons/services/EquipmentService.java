/*
 * Declares Retrofit calls for a tank's equipment under api/v2/tanks/{tank_id}/equipment, including
 * type-filtered lists, connection updates and monitor calibration. The list calls differ only in
 * fixed types[] or exclude_types[] query parameters written into the path. Writes send the object
 * inside EquipmentFB.Wrapped or EquipConnectionFB.Wrapped.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.calibrate.models.CalibrationRequestFB;
import com.melvatro.fishbit.calibrate.models.CalibrationResponseFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;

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
 * Service class for accessing the equipment endpoints of the application
 */
public interface EquipmentService {
    @GET("api/v2/tanks/{tank_id}/equipment")
    Observable<List<EquipmentFB>> getAllEquipment(@Path("tank_id") String tankID);
    
    @GET("api/v2/tanks/{tank_id}/equipment/{id}")
    Observable<EquipmentFB> getSpecificEquipment(@Path("tank_id") String tankID, @Path("id") String equipID);
    
    /**
     * Excludes the two fishbit device types, so the result holds every other kind of equipment; a
     * new device type would also show up here unless it is added to the exclusions.
     */
    @GET("api/v2/tanks/{tank_id}/equipment?exclude_types[]=fishbit_controller&exclude_types[]=fishbit_monitor")
    Observable<List<EquipmentFB>> getGadgetsAndLights(@Path("tank_id") String tankID);
    
    @GET("api/v2/tanks/{tank_id}/equipment?types[]=fishbit_monitor")
    Observable<List<EquipmentFB>> getMonitors(@Path("tank_id") String tankID);
    
    @GET("api/v2/tanks/{tank_id}/equipment?types[]=fishbit_controller")
    Observable<List<EquipmentFB>> getControllers(@Path("tank_id") String tankID);
    
    /**
     * This path ends with a slash, unlike the other equipment URLs, so the request goes to
     * .../equipment/ exactly.
     */
    @POST("api/v2/tanks/{tank_id}/equipment/")
    Observable<EquipmentFB> insertEquipment(@Path("tank_id") String tankID, @Body EquipmentFB.Wrapped wrappedEquipment);
    
    @PUT("api/v2/tanks/{tank_id}/equipment/{id}")
    Observable<EquipmentFB> updateEquipment(@Path("tank_id") String tankID, @Path("id") String equipID, @Body EquipmentFB.Wrapped wrappedEquipment);
    
    @DELETE("api/v2/tanks/{tank_id}/equipment/{id}")
    Observable<EquipmentFB> deleteEquipment(@Path("tank_id") String tankID, @Path("id") String equipID);
    
    /**
     * Uses the same URL and method as deleteEquipment; the only difference is the added
     * keep_children parameter, which Retrofit sends as the text true or false.
     */
    @DELETE("api/v2/tanks/{tank_id}/equipment/{id}")
    Observable<EquipmentFB> disbandGroup(@Path("tank_id") String tankID, @Path("id") String equipID, @Query("keep_children") boolean keepChildren);
    
    /**
     * Addresses one connection of one piece of equipment, so both the equipment id and the
     * connection id are needed along with the tank id.
     */
    @PUT("api/v2/tanks/{tank_id}/equipment/{equip_id}/connections/{connection_id}")
    Observable<EquipConnectionFB> updateConnection(@Path("tank_id") String tankID, @Path("equip_id") String equipID, @Path("connection_id") String connectionID, @Body EquipConnectionFB.Wrapped connection);
    
    /**
     * One calibration step on a monitor: {"calibration":{solution, end}}. A step is acknowledged
     * here and its result arrives by push; end=true closes the run.
     */
    @POST("api/v2/tanks/{tank_id}/equipment/{id}/calibration")
    Observable<CalibrationResponseFB> calibrate(@Path("tank_id") String tankID, @Path("id") String equipID, @Body CalibrationRequestFB.Wrapped calibration);
}
