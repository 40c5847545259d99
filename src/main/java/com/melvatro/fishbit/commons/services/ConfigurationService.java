/*
 * Reads configuration values from the single endpoint api/v1/configuration, either in full or
 * narrowed by a name parameter.
 */
package com.melvatro.fishbit.commons.services;

import com.melvatro.fishbit.commons.models.ConfigurationFB;
import com.melvatro.fishbit.commons.models.ConfigurationsDefaultsFB;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Service class for accessing the endpoints for getting configuration values in the application
 */
public interface ConfigurationService {
    @GET("api/v1/configuration")
    Observable<ConfigurationFB> getConfigurations();
    
    /**
     * A null name is left out by Retrofit, giving the same request as getConfigurations but parsed
     * as ConfigurationsDefaultsFB.
     */
    @GET("api/v1/configuration")
    Observable<ConfigurationsDefaultsFB> getDefaults(@Query("name") String name);
    
    /**
     * Same request as getDefaults("automations_geolocation"), with the name fixed in the path
     * string.
     */
    @GET("api/v1/configuration?name=automations_geolocation")
    Observable<ConfigurationsDefaultsFB> getGeolocationDefaults();
}
