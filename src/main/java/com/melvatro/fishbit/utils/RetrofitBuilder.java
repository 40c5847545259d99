/*
 * Builds the app's Retrofit client and the Gson instance its converter uses for request and
 * response bodies. buildRetrofit assembles an OkHttp client with an optional bearer token, a fixed
 * User-Agent and basic logging. It then gives Retrofit an RxJava call adapter and a Gson converter
 * made by buildGson. buildGson hides Realm bookkeeping fields, maps field names to snake case and
 * registers one serializer per model class. It registers the same serializer again under each
 * class's generated Realm proxy name. Nothing is cached between calls, so each call builds fresh
 * objects.
 */
package com.melvatro.fishbit.utils;

import android.util.Log;

import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.EquipmentStateFB;
import com.melvatro.fishbit.commons.models.FirmwareFB;
import com.melvatro.fishbit.commons.models.LocationFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.MetaFB;
import com.melvatro.fishbit.commons.models.NotificationStatesFB;
import com.melvatro.fishbit.commons.models.NotificationsFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.models.ParticleUserFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SchedulePresetChannelFB;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.models.StatusFB;
import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.utils.serializers.AutomationActionFBSerializer;
import com.melvatro.fishbit.utils.serializers.AutomationConnectionFBSerializer;
import com.melvatro.fishbit.utils.serializers.AutomationFBSerializer;
import com.melvatro.fishbit.utils.serializers.AutomationParametersFBSerializer;
import com.melvatro.fishbit.utils.serializers.AutomationTriggerFBSerializer;
import com.melvatro.fishbit.utils.serializers.EquipConnectionFBSerializer;
import com.melvatro.fishbit.utils.serializers.EquipmentFBSerializer;
import com.melvatro.fishbit.utils.serializers.EquipmentStateFBSerializer;
import com.melvatro.fishbit.utils.serializers.FirmwareFBSerializer;
import com.melvatro.fishbit.utils.serializers.LocationFBSerializer;
import com.melvatro.fishbit.utils.serializers.ManualOverrideFBSerializer;
import com.melvatro.fishbit.utils.serializers.MetaFBSerializer;
import com.melvatro.fishbit.utils.serializers.NotificationStatesFBSerializer;
import com.melvatro.fishbit.utils.serializers.NotificationsFBSerializer;
import com.melvatro.fishbit.utils.serializers.OutletFBSerializer;
import com.melvatro.fishbit.utils.serializers.ParticleUserFBSerializer;
import com.melvatro.fishbit.utils.serializers.PreferencesFBSerializer;
import com.melvatro.fishbit.utils.serializers.ReadingTypeFBSerializer;
import com.melvatro.fishbit.utils.serializers.RealmStringListTypeAdapter;
import com.melvatro.fishbit.utils.serializers.RealmStringSerializer;
import com.melvatro.fishbit.utils.serializers.SchedulePresetChannelFBSerializer;
import com.melvatro.fishbit.utils.serializers.SchedulePresetFBSerializer;
import com.melvatro.fishbit.utils.serializers.SegmentFBSerializer;
import com.melvatro.fishbit.utils.serializers.SingleReadingFBSerializer;
import com.melvatro.fishbit.utils.serializers.StatusFBSerializer;
import com.melvatro.fishbit.utils.serializers.TankDimensionsSerializer;
import com.melvatro.fishbit.utils.serializers.TankVolumeSerializer;
import com.melvatro.fishbit.utils.serializers.TanksFBSerializer;
import com.melvatro.fishbit.utils.serializers.UserFBSerializer;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds only static factory methods, so every caller gets its own client, and switching to another
 * token means calling buildRetrofit again.
 */
public class RetrofitBuilder {

    /**
     * The token is captured once here, so every request made through the returned Retrofit sends
     * this same value until a new Retrofit is built.
     */
    public static Retrofit buildRetrofit(String token) {

        Interceptor authInterceptor = null;
        // A null or empty token leaves the client without any Authorization header, so calls go
        // out unauthenticated.
        if (token != null && !token.isEmpty()) {
            authInterceptor = new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // addHeader appends rather than replaces, so a request that declares its own
                    // Authorization header keeps it and gains this one as well.
                    Request newRequest = chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + token)
                            .build();
                    // Only the rebuilt request carries the header, so it is the one passed down
                    // the chain instead of the original.
                    return chain.proceed(newRequest);
                }
            };
        }

        // StethoUtils.getStethoInterceptor returns null, so the inspector branch below adds
        // nothing to the client.
        Interceptor stethoInterceptor = StethoUtils.getStethoInterceptor();

        // Application interceptors run in the order they are added, so the token is attached
        // before the logger added further down sees the request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (authInterceptor != null) {
            // As an application interceptor, this runs once per call. OkHttp itself drops the
            // Authorization header when a redirect leads to another host.
            builder.addInterceptor(authInterceptor);
        }

        // The check lets the inspector be left out entirely when getStethoInterceptor has none to
        // give.
        if (stethoInterceptor != null) {
            builder.addNetworkInterceptor(stethoInterceptor);
        }

        // A new UserAgentInterceptorFB is made for each client, so its header text is fixed when
        // the client is built. As a network interceptor it also runs again for each redirect and
        // retry.
        builder.addNetworkInterceptor(new UserAgentInterceptorFB());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Headers are not printed at this level, so the bearer token never reaches the log through
        // this logger.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The logger is an application interceptor and runs before the network interceptors. Only
        // request lines and response status lines are logged, not headers or bodies.
        OkHttpClient client = builder
                .addInterceptor(logging)
                .build();

        // The fishbit.api.url system property overrides the built-in address when set. Retrofit
        // requires the base URL to end with a slash, as the default does, and relative endpoint
        // paths resolve against it.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("fishbit.api.url", "https://api.aquarium-service.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .client(client)
                .build();
    }

    /**
     * buildRetrofit's converter uses this Gson, so request bodies it writes follow these naming,
     * exclusion and serializer rules. Gson is safe to share across threads once created.
     */
    public static Gson buildGson() {

        // LOWER_CASE_WITH_UNDERSCORES maps a Java field such as deviceName to device_name in both
        // directions. Both exclusion strategies apply together, and a field that either one skips
        // is left out.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // A field is skipped when RealmObject itself declares it or when its name
                        // contains columnInfo, unless it carries the Include annotation. So a
                        // field named columnInfo is dropped while an ordinary model field such as
                        // name is kept.
                        return f.getAnnotation(Include.class) == null &&
                                (f.getDeclaringClass().equals(RealmObject.class) ||
                                        f.getName().contains("columnInfo"));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No class is excluded here; this strategy filters fields only.
                        return false;
                    }
                }, new AnnotationExclusionStrategy())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        // RealmList<RealmString> is generic, so the TypeToken captures the full parameterized
        // type. Registering the raw RealmList would not match fields declared with this element
        // type.
        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {
        }.getType(), RealmStringListTypeAdapter.INSTANCE);

        // registerTypeAdapter binds to the exact class given, so each model is registered here and
        // again below under its Realm proxy class name.
        gsonBuilder.registerTypeAdapter(RealmString.class, new RealmStringSerializer());
        gsonBuilder.registerTypeAdapter(EquipConnectionFB.class, new EquipConnectionFBSerializer());
        gsonBuilder.registerTypeAdapter(FirmwareFB.class, new FirmwareFBSerializer());
        gsonBuilder.registerTypeAdapter(EquipmentStateFB.class, new EquipmentStateFBSerializer());
        gsonBuilder.registerTypeAdapter(EquipmentFB.class, new EquipmentFBSerializer());
        gsonBuilder.registerTypeAdapter(OutletFB.class, new OutletFBSerializer());
        gsonBuilder.registerTypeAdapter(UserFB.class, new UserFBSerializer());
        gsonBuilder.registerTypeAdapter(NotificationStatesFB.class, new NotificationStatesFBSerializer());
        gsonBuilder.registerTypeAdapter(MetaFB.class, new MetaFBSerializer());
        gsonBuilder.registerTypeAdapter(NotificationsFB.class, new NotificationsFBSerializer());
        gsonBuilder.registerTypeAdapter(ParticleUserFB.class, new ParticleUserFBSerializer());
        gsonBuilder.registerTypeAdapter(PreferencesFB.class, new PreferencesFBSerializer());
        gsonBuilder.registerTypeAdapter(StatusFB.class, new StatusFBSerializer());
        gsonBuilder.registerTypeAdapter(TankVolumeFB.class, new TankVolumeSerializer());
        gsonBuilder.registerTypeAdapter(TankDimensionsFB.class,
                new TankDimensionsSerializer());
        gsonBuilder.registerTypeAdapter(TanksFB.class, new TanksFBSerializer());
        gsonBuilder.registerTypeAdapter(AutomationFB.class, new AutomationFBSerializer());
        gsonBuilder.registerTypeAdapter(AutomationTriggerFB.class,
                new AutomationTriggerFBSerializer());
        gsonBuilder.registerTypeAdapter(AutomationActionFB.class,
                new AutomationActionFBSerializer());
        gsonBuilder.registerTypeAdapter(AutomationParametersFB.class,
                new AutomationParametersFBSerializer());
        gsonBuilder.registerTypeAdapter(AutomationConnectionFB.class,
                new AutomationConnectionFBSerializer());
        gsonBuilder.registerTypeAdapter(LocationFB.class, new LocationFBSerializer());
        gsonBuilder.registerTypeAdapter(SchedulePresetFB.class, new SchedulePresetFBSerializer());
        gsonBuilder.registerTypeAdapter(SchedulePresetChannelFB.class,
                new SchedulePresetChannelFBSerializer());
        gsonBuilder.registerTypeAdapter(SegmentFB.class, new SegmentFBSerializer());
        gsonBuilder.registerTypeAdapter(ManualOverrideFB.class, new ManualOverrideFBSerializer());
        gsonBuilder.registerTypeAdapter(SingleReadingFB.class, new SingleReadingFBSerializer());
        gsonBuilder.registerTypeAdapter(ReadingTypeFB.class, new ReadingTypeFBSerializer());

        // The proxy classes are looked up by name at run time rather than referenced directly.
        // Each model class registered above has a matching proxy name in this list, so a new model
        // needs an entry in both places.
        tryToRegisterRealmProxyFor("io.realm.RealmStringRealmProxy",
                new RealmStringSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.EquipConnectionFBRealmProxy",
                new EquipConnectionFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.FirmwareFBRealmProxy",
                new FirmwareFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.EquipmentStateFBRealmProxy",
                new EquipmentStateFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.EquipmentFBRealmProxy",
                new EquipmentFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.OutletFBRealmProxy",
                new OutletFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.UserFBRealmProxy",
                new UserFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.NotificationStatesFBRealmProxy",
                new NotificationStatesFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.MetaFBRealmProxy",
                new MetaFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.NotificationsFBRealmProxy",
                new NotificationsFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.ParticleUserFBRealmProxy",
                new ParticleUserFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.PreferencesFBRealmProxy",
                new PreferencesFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.StatusFBRealmProxy",
                new StatusFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.TankVolumeFBRealmProxy",
                new TankVolumeSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.TankDimensionsFBRealmProxy",
                new TankDimensionsSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.TanksFBRealmProxy",
                new TanksFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.AutomationFBRealmProxy",
                new AutomationFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.AutomationTriggerFBRealmProxy",
                new AutomationTriggerFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.AutomationActionFBRealmProxy",
                new AutomationActionFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.AutomationParametersFBRealmProxy",
                new AutomationParametersFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.AutomationConnectionFBRealmProxy",
                new AutomationConnectionFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.SegmentFBRealmProxy",
                new SegmentFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.ManualOverrideFBRealmProxy",
                new ManualOverrideFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.LocationFBRealmProxy",
                new LocationFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.SchedulePresetFBRealmProxy",
                new SchedulePresetFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.SchedulePresetChannelFBRealmProxy",
                new SchedulePresetChannelFBSerializer(), gsonBuilder);

        tryToRegisterRealmProxyFor("io.realm.SingleReadingFBRealmProxy",
                new SingleReadingFBSerializer(), gsonBuilder);
        tryToRegisterRealmProxyFor("io.realm.ReadingTypeFBRealmProxy",
                new ReadingTypeFBSerializer(), gsonBuilder);

        // Each call returns a new Gson; the builder is not reused after this.
        return gsonBuilder.create();
    }

    /**
     * The raw JsonSerializer parameter lets one helper accept every model's serializer. A missing
     * proxy class is logged and skipped, so buildGson still completes and only that proxy name
     * goes without a registration.
     */
    private static void tryToRegisterRealmProxyFor(String proxyName, JsonSerializer serializer,
                                                   GsonBuilder gsonBuilder) {
        try {
            gsonBuilder.registerTypeAdapter(Class.forName(proxyName), serializer);
        } catch (ClassNotFoundException e) {
            Log.e("Register Serializer", "Could not register serializer for " + proxyName, e);
        }
    }

    /**
     * Interceptor for Retrofit that sets a custom tag in the user agent header.
     */
    public static class UserAgentInterceptorFB implements Interceptor {

        /**
         * Built once when the interceptor is constructed, giving text in the form
         * FishbitMobileAndroid/<version name> (<device name>); it is not refreshed afterwards.
         */
        private final String userAgent = "FishbitMobileAndroid/" + DeviceInfoHelperFB.getAppVersionName() + " ("
                + DeviceInfoHelperFB.getDeviceName() + ")";

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // OkHttp fills in its default User-Agent before network interceptors run, and header()
            // replaces that value instead of adding a second one.
            Request builtRequest = chain.request().newBuilder()
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(builtRequest);
        }
    }
}
