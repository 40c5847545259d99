/*
 * Routes each per-model operation of a Realm database to the proxy class that belongs to that
 * model type. A static block builds the fixed set of 33 model classes once and publishes it
 * read-only. Every dispatching method compares a class against those same 33 types in one fixed
 * order and calls the matching proxy's static method. The class is either given as an argument or
 * recovered from an object. When nothing matches, the method throws getMissingProxyClassException.
 * Table setup, schema, validation, names, instance creation, copying, bulk insertion and JSON
 * import all use this dispatch, so a model type needs a branch in every chain.
 */
package io.realm;

import android.util.JsonReader;

import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.ColorFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.EquipmentStateFB;
import com.melvatro.fishbit.commons.models.FirmwareFB;
import com.melvatro.fishbit.commons.models.InstallationFB;
import com.melvatro.fishbit.commons.models.LocationFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.MetaFB;
import com.melvatro.fishbit.commons.models.ModeOptionsFB;
import com.melvatro.fishbit.commons.models.NotificationStatesFB;
import com.melvatro.fishbit.commons.models.NotificationsFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.models.ParticleUserFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.models.SchedulePresetChannelFB;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.models.StatusFB;
import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.utils.RealmString;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module annotation attaches this mediator to Realm's module mechanism. The class itself has
 * no access modifier, so only code in the io.realm package can name it directly.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the model classes this mediator serves, and getModelClasses hands out this very
     * instance. HashSet iteration order is unspecified, so nothing should depend on the order of
     * this set. That order is separate from the fixed branch order used in every method below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A local mutable set is filled first and assigned to MODEL_CLASSES only after every add
        // has run. Readers therefore see the complete set once class initialisation has finished.
        // Adding the same class twice would simply be ignored by the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Every class added here has a branch, in the same order, in each dispatch chain below. A
        // class added here without matching branches would be reported by getModelClasses and
        // still end in getMissingProxyClassException when any operation is run for it.
        modelClasses.add(SchedulePresetChannelFB.class);
        modelClasses.add(ParticleUserFB.class);
        modelClasses.add(LocationFB.class);
        modelClasses.add(StatusFB.class);
        modelClasses.add(TanksFB.class);
        modelClasses.add(PreferencesFB.class);
        modelClasses.add(EquipConnectionFB.class);
        modelClasses.add(ReadingTypeFB.class);
        modelClasses.add(EquipmentFB.class);
        modelClasses.add(OutletFB.class);
        modelClasses.add(TankDimensionsFB.class);
        modelClasses.add(NotificationStatesFB.class);
        modelClasses.add(ReminderFB.class);
        modelClasses.add(UserFB.class);
        modelClasses.add(SegmentFB.class);
        modelClasses.add(AutomationActionFB.class);
        modelClasses.add(ColorFB.class);
        // RealmString is the one member imported from the utils package rather than the commons
        // models package. It is still registered and dispatched exactly like the other model
        // types.
        modelClasses.add(RealmString.class);
        modelClasses.add(NotificationsFB.class);
        modelClasses.add(AutomationFB.class);
        modelClasses.add(MetaFB.class);
        modelClasses.add(TankVolumeFB.class);
        modelClasses.add(ManualOverrideFB.class);
        modelClasses.add(InstallationFB.class);
        modelClasses.add(FirmwareFB.class);
        modelClasses.add(EquipmentStateFB.class);
        modelClasses.add(AutomationConnectionFB.class);
        modelClasses.add(SingleReadingFB.class);
        modelClasses.add(SharedAutomationFB.class);
        modelClasses.add(SchedulePresetFB.class);
        modelClasses.add(AutomationTriggerFB.class);
        modelClasses.add(ModeOptionsFB.class);
        modelClasses.add(AutomationParametersFB.class);
        // Wrapping the set means any attempt to add or remove through MODEL_CLASSES throws
        // UnsupportedOperationException. The set of model types can therefore only change by
        // editing the static block.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the storage table for one model class by calling the initTable method of that
     * class's proxy with the given shared realm, and returns the proxy's Table. Matching uses
     * Class.equals, which is exact. A proxy class or any other subclass of a model type is
     * therefore never accepted here, only the model type itself.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // The inherited checkClass runs before any comparison. If it throws, no initTable method
        // is reached and the shared realm is left untouched by this method.
        checkClass(clazz);

        // Branch order mirrors the order of adds in the static block. The result does not depend
        // on that order, because a class can equal at most one branch, but the order does set the
        // lookup cost. SchedulePresetChannelFB needs one comparison, while AutomationParametersFB
        // needs 33.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return SchedulePresetChannelFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ParticleUserFB.class)) {
            return ParticleUserFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(LocationFB.class)) {
            return LocationFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(StatusFB.class)) {
            return StatusFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TanksFB.class)) {
            return TanksFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PreferencesFB.class)) {
            return PreferencesFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return EquipConnectionFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return ReadingTypeFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EquipmentFB.class)) {
            return EquipmentFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(OutletFB.class)) {
            return OutletFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return TankDimensionsFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return NotificationStatesFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ReminderFB.class)) {
            return ReminderFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(UserFB.class)) {
            return UserFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SegmentFB.class)) {
            return SegmentFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AutomationActionFB.class)) {
            return AutomationActionFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ColorFB.class)) {
            return ColorFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            // Because matching is by identity of the Class object, RealmString is found here even
            // though it lives in a different package from the other models. It is the 18th
            // comparison in the chain.
            return RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(NotificationsFB.class)) {
            return NotificationsFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AutomationFB.class)) {
            return AutomationFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(MetaFB.class)) {
            return MetaFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TankVolumeFB.class)) {
            return TankVolumeFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return ManualOverrideFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(InstallationFB.class)) {
            return InstallationFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FirmwareFB.class)) {
            return FirmwareFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return EquipmentStateFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return AutomationConnectionFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SingleReadingFB.class)) {
            return SingleReadingFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return SharedAutomationFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SchedulePresetFB.class)) {
            // SchedulePresetFB is the 30th comparison. It is kept apart from
            // SchedulePresetChannelFB, the first comparison, because Class.equals compares the
            // classes themselves, not their names or prefixes.
            return SchedulePresetFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return AutomationTriggerFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return ModeOptionsFBRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return AutomationParametersFBRealmProxy.initTable(sharedRealm);
        } else {
            // Reached only after all 33 comparisons fail. The inherited helper builds the
            // exception and it is thrown here, so an unknown class never produces a table from
            // this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Adds the schema description of one model class to the given RealmSchema by calling that
     * proxy's createRealmObjectSchema. Whatever object the proxy returns is passed back unchanged.
     * This method adds no columns, checks or defaults of its own.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // As in createTable, the inherited check runs first. A class it throws for never reaches
        // any proxy's schema builder.
        checkClass(clazz);

        // The realmSchema argument is passed straight to the proxy. Each model type therefore
        // describes itself inside the same schema object that the caller supplied.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return SchedulePresetChannelFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ParticleUserFB.class)) {
            return ParticleUserFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(LocationFB.class)) {
            return LocationFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(StatusFB.class)) {
            return StatusFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TanksFB.class)) {
            return TanksFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PreferencesFB.class)) {
            return PreferencesFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return EquipConnectionFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return ReadingTypeFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EquipmentFB.class)) {
            return EquipmentFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(OutletFB.class)) {
            return OutletFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return TankDimensionsFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(NotificationStatesFB.class)) {
            // NotificationStatesFB, the 12th comparison, and NotificationsFB, the 19th, are
            // separate model types with separate proxies. Mixing up the two branches would build
            // one type's schema under the other's class.
            return NotificationStatesFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ReminderFB.class)) {
            return ReminderFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(UserFB.class)) {
            return UserFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SegmentFB.class)) {
            return SegmentFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AutomationActionFB.class)) {
            return AutomationActionFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ColorFB.class)) {
            return ColorFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(NotificationsFB.class)) {
            return NotificationsFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AutomationFB.class)) {
            return AutomationFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(MetaFB.class)) {
            return MetaFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TankVolumeFB.class)) {
            return TankVolumeFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return ManualOverrideFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(InstallationFB.class)) {
            return InstallationFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(FirmwareFB.class)) {
            return FirmwareFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return EquipmentStateFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return AutomationConnectionFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SingleReadingFB.class)) {
            return SingleReadingFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return SharedAutomationFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return SchedulePresetFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return AutomationTriggerFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return ModeOptionsFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return AutomationParametersFBRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // An unmatched class ends here with the inherited missing-proxy exception. No partial
            // schema is added by this method before the throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks an existing table against a model class by calling the proxy's validateTable. The
     * allowExtraColumns flag is forwarded unchanged, and the ColumnInfo the proxy produces is
     * returned. ColumnInfo is the same type newInstance accepts as its columnInfo argument.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The inherited check comes before the dispatch, exactly as in the other class-argument
        // methods of this mediator.
        checkClass(clazz);

        // Whether allowExtraColumns is true or false, the same branch is chosen. Only the proxy's
        // validateTable interprets the flag, so this method behaves identically for both values.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return SchedulePresetChannelFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ParticleUserFB.class)) {
            return ParticleUserFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(LocationFB.class)) {
            return LocationFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StatusFB.class)) {
            return StatusFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TanksFB.class)) {
            return TanksFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PreferencesFB.class)) {
            return PreferencesFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return EquipConnectionFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return ReadingTypeFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EquipmentFB.class)) {
            return EquipmentFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OutletFB.class)) {
            return OutletFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return TankDimensionsFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return NotificationStatesFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ReminderFB.class)) {
            return ReminderFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(UserFB.class)) {
            // UserFB is the 14th comparison. A call for UserFB therefore makes 13 failed equals
            // checks before its proxy's validateTable runs.
            return UserFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SegmentFB.class)) {
            return SegmentFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AutomationActionFB.class)) {
            return AutomationActionFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ColorFB.class)) {
            return ColorFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(NotificationsFB.class)) {
            return NotificationsFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AutomationFB.class)) {
            return AutomationFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MetaFB.class)) {
            return MetaFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TankVolumeFB.class)) {
            return TankVolumeFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return ManualOverrideFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(InstallationFB.class)) {
            return InstallationFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(FirmwareFB.class)) {
            return FirmwareFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return EquipmentStateFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return AutomationConnectionFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SingleReadingFB.class)) {
            return SingleReadingFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return SharedAutomationFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return SchedulePresetFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return AutomationTriggerFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return ModeOptionsFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return AutomationParametersFBRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // With no matching branch, validation ends in the missing-proxy exception. It never
            // returns a ColumnInfo for an unknown type.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of field names that the matching proxy reports for a model class. No realm
     * is passed in, so the answer depends on the class alone. The list comes back exactly as the
     * proxy returns it, and this method neither copies nor wraps it.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Checking first means an unsupported class gets no field list, even though no realm or
        // table is involved in this lookup.
        checkClass(clazz);

        // Each branch calls a no-argument static method on the proxy, so the same class always
        // yields the proxy's field list with no per-call input.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return SchedulePresetChannelFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ParticleUserFB.class)) {
            return ParticleUserFBRealmProxy.getFieldNames();
        } else if (clazz.equals(LocationFB.class)) {
            return LocationFBRealmProxy.getFieldNames();
        } else if (clazz.equals(StatusFB.class)) {
            return StatusFBRealmProxy.getFieldNames();
        } else if (clazz.equals(TanksFB.class)) {
            return TanksFBRealmProxy.getFieldNames();
        } else if (clazz.equals(PreferencesFB.class)) {
            return PreferencesFBRealmProxy.getFieldNames();
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return EquipConnectionFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return ReadingTypeFBRealmProxy.getFieldNames();
        } else if (clazz.equals(EquipmentFB.class)) {
            return EquipmentFBRealmProxy.getFieldNames();
        } else if (clazz.equals(OutletFB.class)) {
            return OutletFBRealmProxy.getFieldNames();
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return TankDimensionsFBRealmProxy.getFieldNames();
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return NotificationStatesFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ReminderFB.class)) {
            return ReminderFBRealmProxy.getFieldNames();
        } else if (clazz.equals(UserFB.class)) {
            return UserFBRealmProxy.getFieldNames();
        } else if (clazz.equals(SegmentFB.class)) {
            return SegmentFBRealmProxy.getFieldNames();
        } else if (clazz.equals(AutomationActionFB.class)) {
            return AutomationActionFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ColorFB.class)) {
            return ColorFBRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(NotificationsFB.class)) {
            return NotificationsFBRealmProxy.getFieldNames();
        } else if (clazz.equals(AutomationFB.class)) {
            return AutomationFBRealmProxy.getFieldNames();
        } else if (clazz.equals(MetaFB.class)) {
            return MetaFBRealmProxy.getFieldNames();
        } else if (clazz.equals(TankVolumeFB.class)) {
            return TankVolumeFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return ManualOverrideFBRealmProxy.getFieldNames();
        } else if (clazz.equals(InstallationFB.class)) {
            return InstallationFBRealmProxy.getFieldNames();
        } else if (clazz.equals(FirmwareFB.class)) {
            return FirmwareFBRealmProxy.getFieldNames();
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return EquipmentStateFBRealmProxy.getFieldNames();
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return AutomationConnectionFBRealmProxy.getFieldNames();
        } else if (clazz.equals(SingleReadingFB.class)) {
            return SingleReadingFBRealmProxy.getFieldNames();
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return SharedAutomationFBRealmProxy.getFieldNames();
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return SchedulePresetFBRealmProxy.getFieldNames();
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return AutomationTriggerFBRealmProxy.getFieldNames();
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return ModeOptionsFBRealmProxy.getFieldNames();
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return AutomationParametersFBRealmProxy.getFieldNames();
        } else {
            // Unknown classes end in the inherited missing-proxy exception. They do not receive an
            // empty list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the storage table name for a model class as the proxy reports it. Like
     * getFieldNames, this needs no open realm and depends only on the class argument.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // The same inherited class check used by every class-argument method runs before the
        // lookup.
        checkClass(clazz);

        if (clazz.equals(SchedulePresetChannelFB.class)) {
            // The returned name comes straight from the proxy, so two model classes share a table
            // name only if their proxies report the same string.
            return SchedulePresetChannelFBRealmProxy.getTableName();
        } else if (clazz.equals(ParticleUserFB.class)) {
            return ParticleUserFBRealmProxy.getTableName();
        } else if (clazz.equals(LocationFB.class)) {
            return LocationFBRealmProxy.getTableName();
        } else if (clazz.equals(StatusFB.class)) {
            return StatusFBRealmProxy.getTableName();
        } else if (clazz.equals(TanksFB.class)) {
            return TanksFBRealmProxy.getTableName();
        } else if (clazz.equals(PreferencesFB.class)) {
            return PreferencesFBRealmProxy.getTableName();
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return EquipConnectionFBRealmProxy.getTableName();
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return ReadingTypeFBRealmProxy.getTableName();
        } else if (clazz.equals(EquipmentFB.class)) {
            return EquipmentFBRealmProxy.getTableName();
        } else if (clazz.equals(OutletFB.class)) {
            return OutletFBRealmProxy.getTableName();
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return TankDimensionsFBRealmProxy.getTableName();
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return NotificationStatesFBRealmProxy.getTableName();
        } else if (clazz.equals(ReminderFB.class)) {
            return ReminderFBRealmProxy.getTableName();
        } else if (clazz.equals(UserFB.class)) {
            return UserFBRealmProxy.getTableName();
        } else if (clazz.equals(SegmentFB.class)) {
            return SegmentFBRealmProxy.getTableName();
        } else if (clazz.equals(AutomationActionFB.class)) {
            return AutomationActionFBRealmProxy.getTableName();
        } else if (clazz.equals(ColorFB.class)) {
            return ColorFBRealmProxy.getTableName();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(NotificationsFB.class)) {
            return NotificationsFBRealmProxy.getTableName();
        } else if (clazz.equals(AutomationFB.class)) {
            return AutomationFBRealmProxy.getTableName();
        } else if (clazz.equals(MetaFB.class)) {
            return MetaFBRealmProxy.getTableName();
        } else if (clazz.equals(TankVolumeFB.class)) {
            return TankVolumeFBRealmProxy.getTableName();
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return ManualOverrideFBRealmProxy.getTableName();
        } else if (clazz.equals(InstallationFB.class)) {
            return InstallationFBRealmProxy.getTableName();
        } else if (clazz.equals(FirmwareFB.class)) {
            return FirmwareFBRealmProxy.getTableName();
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return EquipmentStateFBRealmProxy.getTableName();
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return AutomationConnectionFBRealmProxy.getTableName();
        } else if (clazz.equals(SingleReadingFB.class)) {
            return SingleReadingFBRealmProxy.getTableName();
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return SharedAutomationFBRealmProxy.getTableName();
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return SchedulePresetFBRealmProxy.getTableName();
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return AutomationTriggerFBRealmProxy.getTableName();
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return ModeOptionsFBRealmProxy.getTableName();
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return AutomationParametersFBRealmProxy.getTableName();
        } else {
            // Reaching the end of the chain throws, so this method yields no table name for a
            // class without a branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object for a model class from the given realm, row and column info. Each
     * proxy constructor takes no arguments, so those values cannot be passed to it directly. They
     * are placed in the shared object context from BaseRealm first, and cleared in the finally
     * block once construction has finished or failed.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and the same reference is used for both set and clear. The
        // clear therefore always affects exactly the context this call filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. A value of another
            // type throws ClassCastException before set runs, and the finally block still calls
            // clear. The acceptDefaultValue and excludeFields arguments are stored unchanged
            // alongside the row and column info.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check sits after set but inside the try. A rejected class therefore still
            // leaves the context cleared rather than holding this call's realm and row.
            checkClass(clazz);

            // The branch is chosen because clazz equals the model type, and clazz.cast then checks
            // at runtime that the new proxy is an instance of that type. The superclass lookup
            // used in copyOrUpdate depends on that same relationship between proxy and model.
            if (clazz.equals(SchedulePresetChannelFB.class)) {
                return clazz.cast(new SchedulePresetChannelFBRealmProxy());
            } else if (clazz.equals(ParticleUserFB.class)) {
                return clazz.cast(new ParticleUserFBRealmProxy());
            } else if (clazz.equals(LocationFB.class)) {
                return clazz.cast(new LocationFBRealmProxy());
            } else if (clazz.equals(StatusFB.class)) {
                return clazz.cast(new StatusFBRealmProxy());
            } else if (clazz.equals(TanksFB.class)) {
                return clazz.cast(new TanksFBRealmProxy());
            } else if (clazz.equals(PreferencesFB.class)) {
                return clazz.cast(new PreferencesFBRealmProxy());
            } else if (clazz.equals(EquipConnectionFB.class)) {
                return clazz.cast(new EquipConnectionFBRealmProxy());
            } else if (clazz.equals(ReadingTypeFB.class)) {
                return clazz.cast(new ReadingTypeFBRealmProxy());
            } else if (clazz.equals(EquipmentFB.class)) {
                return clazz.cast(new EquipmentFBRealmProxy());
            } else if (clazz.equals(OutletFB.class)) {
                return clazz.cast(new OutletFBRealmProxy());
            } else if (clazz.equals(TankDimensionsFB.class)) {
                return clazz.cast(new TankDimensionsFBRealmProxy());
            } else if (clazz.equals(NotificationStatesFB.class)) {
                return clazz.cast(new NotificationStatesFBRealmProxy());
            } else if (clazz.equals(ReminderFB.class)) {
                return clazz.cast(new ReminderFBRealmProxy());
            } else if (clazz.equals(UserFB.class)) {
                return clazz.cast(new UserFBRealmProxy());
            } else if (clazz.equals(SegmentFB.class)) {
                return clazz.cast(new SegmentFBRealmProxy());
            } else if (clazz.equals(AutomationActionFB.class)) {
                return clazz.cast(new AutomationActionFBRealmProxy());
            } else if (clazz.equals(ColorFB.class)) {
                return clazz.cast(new ColorFBRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                // RealmString instances are created through the same context handoff as every
                // other model type. Nothing in this method treats the utils-package class
                // differently.
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(NotificationsFB.class)) {
                return clazz.cast(new NotificationsFBRealmProxy());
            } else if (clazz.equals(AutomationFB.class)) {
                return clazz.cast(new AutomationFBRealmProxy());
            } else if (clazz.equals(MetaFB.class)) {
                return clazz.cast(new MetaFBRealmProxy());
            } else if (clazz.equals(TankVolumeFB.class)) {
                return clazz.cast(new TankVolumeFBRealmProxy());
            } else if (clazz.equals(ManualOverrideFB.class)) {
                return clazz.cast(new ManualOverrideFBRealmProxy());
            } else if (clazz.equals(InstallationFB.class)) {
                return clazz.cast(new InstallationFBRealmProxy());
            } else if (clazz.equals(FirmwareFB.class)) {
                return clazz.cast(new FirmwareFBRealmProxy());
            } else if (clazz.equals(EquipmentStateFB.class)) {
                return clazz.cast(new EquipmentStateFBRealmProxy());
            } else if (clazz.equals(AutomationConnectionFB.class)) {
                return clazz.cast(new AutomationConnectionFBRealmProxy());
            } else if (clazz.equals(SingleReadingFB.class)) {
                return clazz.cast(new SingleReadingFBRealmProxy());
            } else if (clazz.equals(SharedAutomationFB.class)) {
                return clazz.cast(new SharedAutomationFBRealmProxy());
            } else if (clazz.equals(SchedulePresetFB.class)) {
                return clazz.cast(new SchedulePresetFBRealmProxy());
            } else if (clazz.equals(AutomationTriggerFB.class)) {
                return clazz.cast(new AutomationTriggerFBRealmProxy());
            } else if (clazz.equals(ModeOptionsFB.class)) {
                return clazz.cast(new ModeOptionsFBRealmProxy());
            } else if (clazz.equals(AutomationParametersFB.class)) {
                return clazz.cast(new AutomationParametersFBRealmProxy());
            } else {
                // Throwing from inside the try still runs the finally block. An unknown class
                // therefore leaves no realm, row or column info behind in the context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, normal or exceptional, stops a later use of the same context
            // from picking up values that were set for this call.
            objectContext.clear();
        }
    }

    /**
     * Returns the registered model types. This is the only method here that neither compares
     * classes nor calls a proxy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The shared unmodifiable set itself is returned, not a copy. Every call yields the same
        // instance, and callers cannot change it.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm through the proxy for its model type, passing the update
     * flag through unchanged. The type is recovered from the object instead of being passed in. No
     * checkClass call comes before the chain, so a type without a branch reaches only the
     * exception at its end.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The object is downcast to the model type before the call, and the proxy's result is cast
        // back to E. The cache map is forwarded as the very same object, so any entries the proxy
        // records in it are visible to the caller afterwards.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return clazz.cast(SchedulePresetChannelFBRealmProxy.copyOrUpdate(realm, (SchedulePresetChannelFB) obj, update, cache));
        } else if (clazz.equals(ParticleUserFB.class)) {
            return clazz.cast(ParticleUserFBRealmProxy.copyOrUpdate(realm, (ParticleUserFB) obj, update, cache));
        } else if (clazz.equals(LocationFB.class)) {
            return clazz.cast(LocationFBRealmProxy.copyOrUpdate(realm, (LocationFB) obj, update, cache));
        } else if (clazz.equals(StatusFB.class)) {
            return clazz.cast(StatusFBRealmProxy.copyOrUpdate(realm, (StatusFB) obj, update, cache));
        } else if (clazz.equals(TanksFB.class)) {
            return clazz.cast(TanksFBRealmProxy.copyOrUpdate(realm, (TanksFB) obj, update, cache));
        } else if (clazz.equals(PreferencesFB.class)) {
            return clazz.cast(PreferencesFBRealmProxy.copyOrUpdate(realm, (PreferencesFB) obj, update, cache));
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return clazz.cast(EquipConnectionFBRealmProxy.copyOrUpdate(realm, (EquipConnectionFB) obj, update, cache));
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return clazz.cast(ReadingTypeFBRealmProxy.copyOrUpdate(realm, (ReadingTypeFB) obj, update, cache));
        } else if (clazz.equals(EquipmentFB.class)) {
            return clazz.cast(EquipmentFBRealmProxy.copyOrUpdate(realm, (EquipmentFB) obj, update, cache));
        } else if (clazz.equals(OutletFB.class)) {
            return clazz.cast(OutletFBRealmProxy.copyOrUpdate(realm, (OutletFB) obj, update, cache));
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return clazz.cast(TankDimensionsFBRealmProxy.copyOrUpdate(realm, (TankDimensionsFB) obj, update, cache));
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return clazz.cast(NotificationStatesFBRealmProxy.copyOrUpdate(realm, (NotificationStatesFB) obj, update, cache));
        } else if (clazz.equals(ReminderFB.class)) {
            return clazz.cast(ReminderFBRealmProxy.copyOrUpdate(realm, (ReminderFB) obj, update, cache));
        } else if (clazz.equals(UserFB.class)) {
            // Example: a UserFBRealmProxy instance is a RealmObjectProxy, so getSuperclass gives
            // UserFB. A plain UserFB gives UserFB through getClass. Both reach this branch, the
            // 14th. A non-proxy subclass of UserFB keeps its own class and matches nothing.
            return clazz.cast(UserFBRealmProxy.copyOrUpdate(realm, (UserFB) obj, update, cache));
        } else if (clazz.equals(SegmentFB.class)) {
            return clazz.cast(SegmentFBRealmProxy.copyOrUpdate(realm, (SegmentFB) obj, update, cache));
        } else if (clazz.equals(AutomationActionFB.class)) {
            return clazz.cast(AutomationActionFBRealmProxy.copyOrUpdate(realm, (AutomationActionFB) obj, update, cache));
        } else if (clazz.equals(ColorFB.class)) {
            return clazz.cast(ColorFBRealmProxy.copyOrUpdate(realm, (ColorFB) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(NotificationsFB.class)) {
            return clazz.cast(NotificationsFBRealmProxy.copyOrUpdate(realm, (NotificationsFB) obj, update, cache));
        } else if (clazz.equals(AutomationFB.class)) {
            return clazz.cast(AutomationFBRealmProxy.copyOrUpdate(realm, (AutomationFB) obj, update, cache));
        } else if (clazz.equals(MetaFB.class)) {
            return clazz.cast(MetaFBRealmProxy.copyOrUpdate(realm, (MetaFB) obj, update, cache));
        } else if (clazz.equals(TankVolumeFB.class)) {
            return clazz.cast(TankVolumeFBRealmProxy.copyOrUpdate(realm, (TankVolumeFB) obj, update, cache));
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return clazz.cast(ManualOverrideFBRealmProxy.copyOrUpdate(realm, (ManualOverrideFB) obj, update, cache));
        } else if (clazz.equals(InstallationFB.class)) {
            return clazz.cast(InstallationFBRealmProxy.copyOrUpdate(realm, (InstallationFB) obj, update, cache));
        } else if (clazz.equals(FirmwareFB.class)) {
            return clazz.cast(FirmwareFBRealmProxy.copyOrUpdate(realm, (FirmwareFB) obj, update, cache));
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return clazz.cast(EquipmentStateFBRealmProxy.copyOrUpdate(realm, (EquipmentStateFB) obj, update, cache));
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return clazz.cast(AutomationConnectionFBRealmProxy.copyOrUpdate(realm, (AutomationConnectionFB) obj, update, cache));
        } else if (clazz.equals(SingleReadingFB.class)) {
            return clazz.cast(SingleReadingFBRealmProxy.copyOrUpdate(realm, (SingleReadingFB) obj, update, cache));
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return clazz.cast(SharedAutomationFBRealmProxy.copyOrUpdate(realm, (SharedAutomationFB) obj, update, cache));
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return clazz.cast(SchedulePresetFBRealmProxy.copyOrUpdate(realm, (SchedulePresetFB) obj, update, cache));
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return clazz.cast(AutomationTriggerFBRealmProxy.copyOrUpdate(realm, (AutomationTriggerFB) obj, update, cache));
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return clazz.cast(ModeOptionsFBRealmProxy.copyOrUpdate(realm, (ModeOptionsFB) obj, update, cache));
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return clazz.cast(AutomationParametersFBRealmProxy.copyOrUpdate(realm, (AutomationParametersFB) obj, update, cache));
        } else {
            // Reached when the recovered class is none of the 33 types. This includes a proxy
            // whose direct superclass is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's insert and returns nothing. The
     * caller's cache map is forwarded so that repeated calls can share the same map. The class is
     * recovered as in copyOrUpdate: the superclass for proxy instances, the object's own class
     * otherwise.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Each branch casts the object to the model type. This matches the real object, because
        // clazz is either its own class or, for a proxy, that proxy's superclass.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            SchedulePresetChannelFBRealmProxy.insert(realm, (SchedulePresetChannelFB) object, cache);
        } else if (clazz.equals(ParticleUserFB.class)) {
            ParticleUserFBRealmProxy.insert(realm, (ParticleUserFB) object, cache);
        } else if (clazz.equals(LocationFB.class)) {
            LocationFBRealmProxy.insert(realm, (LocationFB) object, cache);
        } else if (clazz.equals(StatusFB.class)) {
            StatusFBRealmProxy.insert(realm, (StatusFB) object, cache);
        } else if (clazz.equals(TanksFB.class)) {
            TanksFBRealmProxy.insert(realm, (TanksFB) object, cache);
        } else if (clazz.equals(PreferencesFB.class)) {
            PreferencesFBRealmProxy.insert(realm, (PreferencesFB) object, cache);
        } else if (clazz.equals(EquipConnectionFB.class)) {
            EquipConnectionFBRealmProxy.insert(realm, (EquipConnectionFB) object, cache);
        } else if (clazz.equals(ReadingTypeFB.class)) {
            ReadingTypeFBRealmProxy.insert(realm, (ReadingTypeFB) object, cache);
        } else if (clazz.equals(EquipmentFB.class)) {
            EquipmentFBRealmProxy.insert(realm, (EquipmentFB) object, cache);
        } else if (clazz.equals(OutletFB.class)) {
            OutletFBRealmProxy.insert(realm, (OutletFB) object, cache);
        } else if (clazz.equals(TankDimensionsFB.class)) {
            TankDimensionsFBRealmProxy.insert(realm, (TankDimensionsFB) object, cache);
        } else if (clazz.equals(NotificationStatesFB.class)) {
            NotificationStatesFBRealmProxy.insert(realm, (NotificationStatesFB) object, cache);
        } else if (clazz.equals(ReminderFB.class)) {
            ReminderFBRealmProxy.insert(realm, (ReminderFB) object, cache);
        } else if (clazz.equals(UserFB.class)) {
            UserFBRealmProxy.insert(realm, (UserFB) object, cache);
        } else if (clazz.equals(SegmentFB.class)) {
            SegmentFBRealmProxy.insert(realm, (SegmentFB) object, cache);
        } else if (clazz.equals(AutomationActionFB.class)) {
            AutomationActionFBRealmProxy.insert(realm, (AutomationActionFB) object, cache);
        } else if (clazz.equals(ColorFB.class)) {
            ColorFBRealmProxy.insert(realm, (ColorFB) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            // RealmString insertion follows the same pattern as every other model type, with the
            // object cast to RealmString and the shared cache forwarded.
            RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(NotificationsFB.class)) {
            NotificationsFBRealmProxy.insert(realm, (NotificationsFB) object, cache);
        } else if (clazz.equals(AutomationFB.class)) {
            AutomationFBRealmProxy.insert(realm, (AutomationFB) object, cache);
        } else if (clazz.equals(MetaFB.class)) {
            MetaFBRealmProxy.insert(realm, (MetaFB) object, cache);
        } else if (clazz.equals(TankVolumeFB.class)) {
            TankVolumeFBRealmProxy.insert(realm, (TankVolumeFB) object, cache);
        } else if (clazz.equals(ManualOverrideFB.class)) {
            ManualOverrideFBRealmProxy.insert(realm, (ManualOverrideFB) object, cache);
        } else if (clazz.equals(InstallationFB.class)) {
            InstallationFBRealmProxy.insert(realm, (InstallationFB) object, cache);
        } else if (clazz.equals(FirmwareFB.class)) {
            FirmwareFBRealmProxy.insert(realm, (FirmwareFB) object, cache);
        } else if (clazz.equals(EquipmentStateFB.class)) {
            EquipmentStateFBRealmProxy.insert(realm, (EquipmentStateFB) object, cache);
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            AutomationConnectionFBRealmProxy.insert(realm, (AutomationConnectionFB) object, cache);
        } else if (clazz.equals(SingleReadingFB.class)) {
            SingleReadingFBRealmProxy.insert(realm, (SingleReadingFB) object, cache);
        } else if (clazz.equals(SharedAutomationFB.class)) {
            SharedAutomationFBRealmProxy.insert(realm, (SharedAutomationFB) object, cache);
        } else if (clazz.equals(SchedulePresetFB.class)) {
            SchedulePresetFBRealmProxy.insert(realm, (SchedulePresetFB) object, cache);
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            AutomationTriggerFBRealmProxy.insert(realm, (AutomationTriggerFB) object, cache);
        } else if (clazz.equals(ModeOptionsFB.class)) {
            ModeOptionsFBRealmProxy.insert(realm, (ModeOptionsFB) object, cache);
        } else if (clazz.equals(AutomationParametersFB.class)) {
            AutomationParametersFBRealmProxy.insert(realm, (AutomationParametersFB) object, cache);
        } else {
            // With no checkClass beforehand, this exception is the only outcome for an object
            // whose recovered class is not registered.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection through a single proxy. The class of the first element decides
     * which proxy is used for every element. The first element goes through the single-object
     * insert, and the rest are handed over as a partly consumed iterator. Both steps share one
     * cache map created here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The same iterator is used to take the first element and is then passed on. Anything that
        // reads it before the proxy call would shift which element the proxy sees first.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null only when the collection is empty, in which case it is never read.
        RealmModel object = null;
        // One cache serves the whole batch, presized to the collection's size. For 50 objects the
        // map starts with initial capacity 50, and both the first insert and the iterator insert
        // below write into this same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything. No class is resolved, no proxy is called, and the
        // method returns without error, so passing an empty list is harmless.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // iterator.next() has already consumed the first element. The iterator handed on later
            // therefore starts at the second element, and the first is never inserted twice.
            if (clazz.equals(SchedulePresetChannelFB.class)) {
                SchedulePresetChannelFBRealmProxy.insert(realm, (SchedulePresetChannelFB) object, cache);
            } else if (clazz.equals(ParticleUserFB.class)) {
                ParticleUserFBRealmProxy.insert(realm, (ParticleUserFB) object, cache);
            } else if (clazz.equals(LocationFB.class)) {
                LocationFBRealmProxy.insert(realm, (LocationFB) object, cache);
            } else if (clazz.equals(StatusFB.class)) {
                StatusFBRealmProxy.insert(realm, (StatusFB) object, cache);
            } else if (clazz.equals(TanksFB.class)) {
                TanksFBRealmProxy.insert(realm, (TanksFB) object, cache);
            } else if (clazz.equals(PreferencesFB.class)) {
                PreferencesFBRealmProxy.insert(realm, (PreferencesFB) object, cache);
            } else if (clazz.equals(EquipConnectionFB.class)) {
                EquipConnectionFBRealmProxy.insert(realm, (EquipConnectionFB) object, cache);
            } else if (clazz.equals(ReadingTypeFB.class)) {
                ReadingTypeFBRealmProxy.insert(realm, (ReadingTypeFB) object, cache);
            } else if (clazz.equals(EquipmentFB.class)) {
                EquipmentFBRealmProxy.insert(realm, (EquipmentFB) object, cache);
            } else if (clazz.equals(OutletFB.class)) {
                OutletFBRealmProxy.insert(realm, (OutletFB) object, cache);
            } else if (clazz.equals(TankDimensionsFB.class)) {
                TankDimensionsFBRealmProxy.insert(realm, (TankDimensionsFB) object, cache);
            } else if (clazz.equals(NotificationStatesFB.class)) {
                NotificationStatesFBRealmProxy.insert(realm, (NotificationStatesFB) object, cache);
            } else if (clazz.equals(ReminderFB.class)) {
                ReminderFBRealmProxy.insert(realm, (ReminderFB) object, cache);
            } else if (clazz.equals(UserFB.class)) {
                UserFBRealmProxy.insert(realm, (UserFB) object, cache);
            } else if (clazz.equals(SegmentFB.class)) {
                SegmentFBRealmProxy.insert(realm, (SegmentFB) object, cache);
            } else if (clazz.equals(AutomationActionFB.class)) {
                AutomationActionFBRealmProxy.insert(realm, (AutomationActionFB) object, cache);
            } else if (clazz.equals(ColorFB.class)) {
                ColorFBRealmProxy.insert(realm, (ColorFB) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(NotificationsFB.class)) {
                NotificationsFBRealmProxy.insert(realm, (NotificationsFB) object, cache);
            } else if (clazz.equals(AutomationFB.class)) {
                AutomationFBRealmProxy.insert(realm, (AutomationFB) object, cache);
            } else if (clazz.equals(MetaFB.class)) {
                MetaFBRealmProxy.insert(realm, (MetaFB) object, cache);
            } else if (clazz.equals(TankVolumeFB.class)) {
                TankVolumeFBRealmProxy.insert(realm, (TankVolumeFB) object, cache);
            } else if (clazz.equals(ManualOverrideFB.class)) {
                ManualOverrideFBRealmProxy.insert(realm, (ManualOverrideFB) object, cache);
            } else if (clazz.equals(InstallationFB.class)) {
                InstallationFBRealmProxy.insert(realm, (InstallationFB) object, cache);
            } else if (clazz.equals(FirmwareFB.class)) {
                FirmwareFBRealmProxy.insert(realm, (FirmwareFB) object, cache);
            } else if (clazz.equals(EquipmentStateFB.class)) {
                EquipmentStateFBRealmProxy.insert(realm, (EquipmentStateFB) object, cache);
            } else if (clazz.equals(AutomationConnectionFB.class)) {
                AutomationConnectionFBRealmProxy.insert(realm, (AutomationConnectionFB) object, cache);
            } else if (clazz.equals(SingleReadingFB.class)) {
                SingleReadingFBRealmProxy.insert(realm, (SingleReadingFB) object, cache);
            } else if (clazz.equals(SharedAutomationFB.class)) {
                SharedAutomationFBRealmProxy.insert(realm, (SharedAutomationFB) object, cache);
            } else if (clazz.equals(SchedulePresetFB.class)) {
                SchedulePresetFBRealmProxy.insert(realm, (SchedulePresetFB) object, cache);
            } else if (clazz.equals(AutomationTriggerFB.class)) {
                AutomationTriggerFBRealmProxy.insert(realm, (AutomationTriggerFB) object, cache);
            } else if (clazz.equals(ModeOptionsFB.class)) {
                ModeOptionsFBRealmProxy.insert(realm, (ModeOptionsFB) object, cache);
            } else if (clazz.equals(AutomationParametersFB.class)) {
                AutomationParametersFBRealmProxy.insert(realm, (AutomationParametersFB) object, cache);
            } else {
                // If the first element's class is unregistered, the exception is thrown before any
                // later element is touched. Nothing beyond that point is inserted by this method.
                throw getMissingProxyClassException(clazz);
            }
            // The iterator is passed on only when more elements remain. Example: with three UserFB
            // objects, the first is inserted above and the UserFB proxy receives an iterator at
            // the second, covering the remaining two. A one-element collection stops after the
            // first insert.
            if (iterator.hasNext()) {
                // This second chain reuses the class resolved from the first element, and the
                // later elements are not inspected here. Each proxy's iterator-based insert
                // handles whatever objects the iterator yields.
                if (clazz.equals(SchedulePresetChannelFB.class)) {
                    SchedulePresetChannelFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ParticleUserFB.class)) {
                    ParticleUserFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationFB.class)) {
                    LocationFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StatusFB.class)) {
                    StatusFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TanksFB.class)) {
                    TanksFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PreferencesFB.class)) {
                    PreferencesFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EquipConnectionFB.class)) {
                    EquipConnectionFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ReadingTypeFB.class)) {
                    ReadingTypeFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EquipmentFB.class)) {
                    EquipmentFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OutletFB.class)) {
                    OutletFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TankDimensionsFB.class)) {
                    TankDimensionsFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationStatesFB.class)) {
                    NotificationStatesFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ReminderFB.class)) {
                    ReminderFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserFB.class)) {
                    UserFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SegmentFB.class)) {
                    SegmentFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AutomationActionFB.class)) {
                    AutomationActionFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColorFB.class)) {
                    ColorFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    // The RealmString proxy gets the same shared cache as the single insert above,
                    // so entries added for the first element are present when the rest are
                    // processed.
                    RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationsFB.class)) {
                    NotificationsFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AutomationFB.class)) {
                    AutomationFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MetaFB.class)) {
                    MetaFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TankVolumeFB.class)) {
                    TankVolumeFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ManualOverrideFB.class)) {
                    ManualOverrideFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InstallationFB.class)) {
                    InstallationFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FirmwareFB.class)) {
                    FirmwareFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EquipmentStateFB.class)) {
                    EquipmentStateFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AutomationConnectionFB.class)) {
                    AutomationConnectionFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SingleReadingFB.class)) {
                    SingleReadingFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SharedAutomationFB.class)) {
                    SharedAutomationFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SchedulePresetFB.class)) {
                    SchedulePresetFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AutomationTriggerFB.class)) {
                    AutomationTriggerFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ModeOptionsFB.class)) {
                    ModeOptionsFBRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AutomationParametersFB.class)) {
                    AutomationParametersFBRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as insert for a single object, but it calls each proxy's insertOrUpdate. The
     * caller's cache map is forwarded unchanged, and nothing is returned.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class is resolved from the object just as in insert. A proxy instance is routed by
        // its superclass, and a plain model object by its own class.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            SchedulePresetChannelFBRealmProxy.insertOrUpdate(realm, (SchedulePresetChannelFB) obj, cache);
        } else if (clazz.equals(ParticleUserFB.class)) {
            ParticleUserFBRealmProxy.insertOrUpdate(realm, (ParticleUserFB) obj, cache);
        } else if (clazz.equals(LocationFB.class)) {
            LocationFBRealmProxy.insertOrUpdate(realm, (LocationFB) obj, cache);
        } else if (clazz.equals(StatusFB.class)) {
            StatusFBRealmProxy.insertOrUpdate(realm, (StatusFB) obj, cache);
        } else if (clazz.equals(TanksFB.class)) {
            TanksFBRealmProxy.insertOrUpdate(realm, (TanksFB) obj, cache);
        } else if (clazz.equals(PreferencesFB.class)) {
            PreferencesFBRealmProxy.insertOrUpdate(realm, (PreferencesFB) obj, cache);
        } else if (clazz.equals(EquipConnectionFB.class)) {
            EquipConnectionFBRealmProxy.insertOrUpdate(realm, (EquipConnectionFB) obj, cache);
        } else if (clazz.equals(ReadingTypeFB.class)) {
            ReadingTypeFBRealmProxy.insertOrUpdate(realm, (ReadingTypeFB) obj, cache);
        } else if (clazz.equals(EquipmentFB.class)) {
            EquipmentFBRealmProxy.insertOrUpdate(realm, (EquipmentFB) obj, cache);
        } else if (clazz.equals(OutletFB.class)) {
            OutletFBRealmProxy.insertOrUpdate(realm, (OutletFB) obj, cache);
        } else if (clazz.equals(TankDimensionsFB.class)) {
            TankDimensionsFBRealmProxy.insertOrUpdate(realm, (TankDimensionsFB) obj, cache);
        } else if (clazz.equals(NotificationStatesFB.class)) {
            NotificationStatesFBRealmProxy.insertOrUpdate(realm, (NotificationStatesFB) obj, cache);
        } else if (clazz.equals(ReminderFB.class)) {
            ReminderFBRealmProxy.insertOrUpdate(realm, (ReminderFB) obj, cache);
        } else if (clazz.equals(UserFB.class)) {
            UserFBRealmProxy.insertOrUpdate(realm, (UserFB) obj, cache);
        } else if (clazz.equals(SegmentFB.class)) {
            SegmentFBRealmProxy.insertOrUpdate(realm, (SegmentFB) obj, cache);
        } else if (clazz.equals(AutomationActionFB.class)) {
            AutomationActionFBRealmProxy.insertOrUpdate(realm, (AutomationActionFB) obj, cache);
        } else if (clazz.equals(ColorFB.class)) {
            ColorFBRealmProxy.insertOrUpdate(realm, (ColorFB) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            // RealmString goes through insertOrUpdate like the other models. Only the proxy
            // decides whether an existing stored object is updated.
            RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(NotificationsFB.class)) {
            NotificationsFBRealmProxy.insertOrUpdate(realm, (NotificationsFB) obj, cache);
        } else if (clazz.equals(AutomationFB.class)) {
            AutomationFBRealmProxy.insertOrUpdate(realm, (AutomationFB) obj, cache);
        } else if (clazz.equals(MetaFB.class)) {
            MetaFBRealmProxy.insertOrUpdate(realm, (MetaFB) obj, cache);
        } else if (clazz.equals(TankVolumeFB.class)) {
            TankVolumeFBRealmProxy.insertOrUpdate(realm, (TankVolumeFB) obj, cache);
        } else if (clazz.equals(ManualOverrideFB.class)) {
            ManualOverrideFBRealmProxy.insertOrUpdate(realm, (ManualOverrideFB) obj, cache);
        } else if (clazz.equals(InstallationFB.class)) {
            InstallationFBRealmProxy.insertOrUpdate(realm, (InstallationFB) obj, cache);
        } else if (clazz.equals(FirmwareFB.class)) {
            FirmwareFBRealmProxy.insertOrUpdate(realm, (FirmwareFB) obj, cache);
        } else if (clazz.equals(EquipmentStateFB.class)) {
            EquipmentStateFBRealmProxy.insertOrUpdate(realm, (EquipmentStateFB) obj, cache);
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            AutomationConnectionFBRealmProxy.insertOrUpdate(realm, (AutomationConnectionFB) obj, cache);
        } else if (clazz.equals(SingleReadingFB.class)) {
            SingleReadingFBRealmProxy.insertOrUpdate(realm, (SingleReadingFB) obj, cache);
        } else if (clazz.equals(SharedAutomationFB.class)) {
            SharedAutomationFBRealmProxy.insertOrUpdate(realm, (SharedAutomationFB) obj, cache);
        } else if (clazz.equals(SchedulePresetFB.class)) {
            SchedulePresetFBRealmProxy.insertOrUpdate(realm, (SchedulePresetFB) obj, cache);
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            AutomationTriggerFBRealmProxy.insertOrUpdate(realm, (AutomationTriggerFB) obj, cache);
        } else if (clazz.equals(ModeOptionsFB.class)) {
            ModeOptionsFBRealmProxy.insertOrUpdate(realm, (ModeOptionsFB) obj, cache);
        } else if (clazz.equals(AutomationParametersFB.class)) {
            AutomationParametersFBRealmProxy.insertOrUpdate(realm, (AutomationParametersFB) obj, cache);
        } else {
            // An object whose recovered class is not registered ends here. No checkClass call
            // precedes the chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate. The first element is handled by the single-object
     * insertOrUpdate, and the remaining elements go to the same proxy's iterator variant. A single
     * cache map created here is shared between both calls, and the first element's class chooses
     * the proxy for all of them.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator advances past the first element before being handed on. This shared
        // position is what prevents the first object from being processed twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache capacity equals the collection size. For example, 10 objects give a map
        // presized to 10, used by both the single call and the iterator call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection nothing runs. No proxy is chosen, no cache is used, and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element determines clazz. The later elements are not checked against
            // it in this method.
            if (clazz.equals(SchedulePresetChannelFB.class)) {
                SchedulePresetChannelFBRealmProxy.insertOrUpdate(realm, (SchedulePresetChannelFB) object, cache);
            } else if (clazz.equals(ParticleUserFB.class)) {
                ParticleUserFBRealmProxy.insertOrUpdate(realm, (ParticleUserFB) object, cache);
            } else if (clazz.equals(LocationFB.class)) {
                LocationFBRealmProxy.insertOrUpdate(realm, (LocationFB) object, cache);
            } else if (clazz.equals(StatusFB.class)) {
                StatusFBRealmProxy.insertOrUpdate(realm, (StatusFB) object, cache);
            } else if (clazz.equals(TanksFB.class)) {
                TanksFBRealmProxy.insertOrUpdate(realm, (TanksFB) object, cache);
            } else if (clazz.equals(PreferencesFB.class)) {
                PreferencesFBRealmProxy.insertOrUpdate(realm, (PreferencesFB) object, cache);
            } else if (clazz.equals(EquipConnectionFB.class)) {
                EquipConnectionFBRealmProxy.insertOrUpdate(realm, (EquipConnectionFB) object, cache);
            } else if (clazz.equals(ReadingTypeFB.class)) {
                ReadingTypeFBRealmProxy.insertOrUpdate(realm, (ReadingTypeFB) object, cache);
            } else if (clazz.equals(EquipmentFB.class)) {
                EquipmentFBRealmProxy.insertOrUpdate(realm, (EquipmentFB) object, cache);
            } else if (clazz.equals(OutletFB.class)) {
                OutletFBRealmProxy.insertOrUpdate(realm, (OutletFB) object, cache);
            } else if (clazz.equals(TankDimensionsFB.class)) {
                TankDimensionsFBRealmProxy.insertOrUpdate(realm, (TankDimensionsFB) object, cache);
            } else if (clazz.equals(NotificationStatesFB.class)) {
                NotificationStatesFBRealmProxy.insertOrUpdate(realm, (NotificationStatesFB) object, cache);
            } else if (clazz.equals(ReminderFB.class)) {
                ReminderFBRealmProxy.insertOrUpdate(realm, (ReminderFB) object, cache);
            } else if (clazz.equals(UserFB.class)) {
                UserFBRealmProxy.insertOrUpdate(realm, (UserFB) object, cache);
            } else if (clazz.equals(SegmentFB.class)) {
                SegmentFBRealmProxy.insertOrUpdate(realm, (SegmentFB) object, cache);
            } else if (clazz.equals(AutomationActionFB.class)) {
                AutomationActionFBRealmProxy.insertOrUpdate(realm, (AutomationActionFB) object, cache);
            } else if (clazz.equals(ColorFB.class)) {
                ColorFBRealmProxy.insertOrUpdate(realm, (ColorFB) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(NotificationsFB.class)) {
                NotificationsFBRealmProxy.insertOrUpdate(realm, (NotificationsFB) object, cache);
            } else if (clazz.equals(AutomationFB.class)) {
                AutomationFBRealmProxy.insertOrUpdate(realm, (AutomationFB) object, cache);
            } else if (clazz.equals(MetaFB.class)) {
                MetaFBRealmProxy.insertOrUpdate(realm, (MetaFB) object, cache);
            } else if (clazz.equals(TankVolumeFB.class)) {
                TankVolumeFBRealmProxy.insertOrUpdate(realm, (TankVolumeFB) object, cache);
            } else if (clazz.equals(ManualOverrideFB.class)) {
                ManualOverrideFBRealmProxy.insertOrUpdate(realm, (ManualOverrideFB) object, cache);
            } else if (clazz.equals(InstallationFB.class)) {
                InstallationFBRealmProxy.insertOrUpdate(realm, (InstallationFB) object, cache);
            } else if (clazz.equals(FirmwareFB.class)) {
                FirmwareFBRealmProxy.insertOrUpdate(realm, (FirmwareFB) object, cache);
            } else if (clazz.equals(EquipmentStateFB.class)) {
                EquipmentStateFBRealmProxy.insertOrUpdate(realm, (EquipmentStateFB) object, cache);
            } else if (clazz.equals(AutomationConnectionFB.class)) {
                AutomationConnectionFBRealmProxy.insertOrUpdate(realm, (AutomationConnectionFB) object, cache);
            } else if (clazz.equals(SingleReadingFB.class)) {
                SingleReadingFBRealmProxy.insertOrUpdate(realm, (SingleReadingFB) object, cache);
            } else if (clazz.equals(SharedAutomationFB.class)) {
                SharedAutomationFBRealmProxy.insertOrUpdate(realm, (SharedAutomationFB) object, cache);
            } else if (clazz.equals(SchedulePresetFB.class)) {
                SchedulePresetFBRealmProxy.insertOrUpdate(realm, (SchedulePresetFB) object, cache);
            } else if (clazz.equals(AutomationTriggerFB.class)) {
                AutomationTriggerFBRealmProxy.insertOrUpdate(realm, (AutomationTriggerFB) object, cache);
            } else if (clazz.equals(ModeOptionsFB.class)) {
                ModeOptionsFBRealmProxy.insertOrUpdate(realm, (ModeOptionsFB) object, cache);
            } else if (clazz.equals(AutomationParametersFB.class)) {
                AutomationParametersFBRealmProxy.insertOrUpdate(realm, (AutomationParametersFB) object, cache);
            } else {
                // If the first element's class is not registered, nothing in the collection is
                // written by this method before the exception propagates.
                throw getMissingProxyClassException(clazz);
            }
            // A single-element collection stops after the first insertOrUpdate. Two or more
            // elements pass the rest through the iterator, for example 1 plus 4 for a five-element
            // list.
            if (iterator.hasNext()) {
                // The proxy chosen here is the same one used for the first element, because clazz
                // was resolved only once.
                if (clazz.equals(SchedulePresetChannelFB.class)) {
                    SchedulePresetChannelFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ParticleUserFB.class)) {
                    ParticleUserFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationFB.class)) {
                    LocationFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StatusFB.class)) {
                    StatusFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TanksFB.class)) {
                    TanksFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PreferencesFB.class)) {
                    PreferencesFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EquipConnectionFB.class)) {
                    EquipConnectionFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReadingTypeFB.class)) {
                    ReadingTypeFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EquipmentFB.class)) {
                    EquipmentFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OutletFB.class)) {
                    OutletFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TankDimensionsFB.class)) {
                    TankDimensionsFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationStatesFB.class)) {
                    NotificationStatesFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReminderFB.class)) {
                    ReminderFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserFB.class)) {
                    UserFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SegmentFB.class)) {
                    SegmentFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AutomationActionFB.class)) {
                    AutomationActionFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColorFB.class)) {
                    ColorFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationsFB.class)) {
                    NotificationsFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AutomationFB.class)) {
                    AutomationFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MetaFB.class)) {
                    MetaFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TankVolumeFB.class)) {
                    TankVolumeFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ManualOverrideFB.class)) {
                    ManualOverrideFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InstallationFB.class)) {
                    InstallationFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FirmwareFB.class)) {
                    FirmwareFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EquipmentStateFB.class)) {
                    EquipmentStateFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AutomationConnectionFB.class)) {
                    AutomationConnectionFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SingleReadingFB.class)) {
                    SingleReadingFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SharedAutomationFB.class)) {
                    SharedAutomationFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SchedulePresetFB.class)) {
                    SchedulePresetFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AutomationTriggerFB.class)) {
                    AutomationTriggerFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ModeOptionsFB.class)) {
                    ModeOptionsFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AutomationParametersFB.class)) {
                    AutomationParametersFBRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one stored object from an org.json JSONObject through the matching proxy,
     * forwarding the realm, the JSON and the update flag. A JSONException raised while the proxy
     * reads the JSON propagates out of this method unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Unlike copyOrUpdate and the insert methods, the JSON entry points take the class as an
        // argument and check it before dispatch.
        checkClass(clazz);

        // Each proxy result is passed through clazz.cast. The returned object must therefore be an
        // instance of the requested model type, or a ClassCastException is raised.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return clazz.cast(SchedulePresetChannelFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ParticleUserFB.class)) {
            return clazz.cast(ParticleUserFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationFB.class)) {
            return clazz.cast(LocationFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StatusFB.class)) {
            return clazz.cast(StatusFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TanksFB.class)) {
            return clazz.cast(TanksFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PreferencesFB.class)) {
            return clazz.cast(PreferencesFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return clazz.cast(EquipConnectionFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return clazz.cast(ReadingTypeFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EquipmentFB.class)) {
            return clazz.cast(EquipmentFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OutletFB.class)) {
            return clazz.cast(OutletFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return clazz.cast(TankDimensionsFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return clazz.cast(NotificationStatesFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReminderFB.class)) {
            return clazz.cast(ReminderFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserFB.class)) {
            return clazz.cast(UserFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SegmentFB.class)) {
            return clazz.cast(SegmentFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AutomationActionFB.class)) {
            return clazz.cast(AutomationActionFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ColorFB.class)) {
            return clazz.cast(ColorFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            // RealmString can be built from JSON through the same path as the other models. Its
            // proxy alone determines which JSON keys it reads.
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotificationsFB.class)) {
            return clazz.cast(NotificationsFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AutomationFB.class)) {
            return clazz.cast(AutomationFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MetaFB.class)) {
            return clazz.cast(MetaFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TankVolumeFB.class)) {
            return clazz.cast(TankVolumeFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return clazz.cast(ManualOverrideFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InstallationFB.class)) {
            return clazz.cast(InstallationFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FirmwareFB.class)) {
            return clazz.cast(FirmwareFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return clazz.cast(EquipmentStateFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return clazz.cast(AutomationConnectionFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SingleReadingFB.class)) {
            return clazz.cast(SingleReadingFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return clazz.cast(SharedAutomationFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return clazz.cast(SchedulePresetFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return clazz.cast(AutomationTriggerFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return clazz.cast(ModeOptionsFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return clazz.cast(AutomationParametersFBRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class without a branch throws before the JSON is read at all, so the input object
            // is left unread.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object of the given type from a streaming android.util.JsonReader via the proxy.
     * Unlike the JSONObject variant there is no update flag, and reader failures surface as
     * IOException.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before any proxy touches the reader. A rejected class therefore
        // leaves the stream unconsumed by this method.
        checkClass(clazz);

        // The same reader is passed to the proxy, which advances it. After the call, the reader's
        // position reflects whatever the proxy consumed.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            return clazz.cast(SchedulePresetChannelFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ParticleUserFB.class)) {
            return clazz.cast(ParticleUserFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationFB.class)) {
            return clazz.cast(LocationFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StatusFB.class)) {
            return clazz.cast(StatusFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TanksFB.class)) {
            return clazz.cast(TanksFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PreferencesFB.class)) {
            return clazz.cast(PreferencesFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return clazz.cast(EquipConnectionFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return clazz.cast(ReadingTypeFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EquipmentFB.class)) {
            return clazz.cast(EquipmentFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OutletFB.class)) {
            return clazz.cast(OutletFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return clazz.cast(TankDimensionsFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return clazz.cast(NotificationStatesFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReminderFB.class)) {
            return clazz.cast(ReminderFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserFB.class)) {
            return clazz.cast(UserFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SegmentFB.class)) {
            return clazz.cast(SegmentFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AutomationActionFB.class)) {
            return clazz.cast(AutomationActionFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ColorFB.class)) {
            return clazz.cast(ColorFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotificationsFB.class)) {
            return clazz.cast(NotificationsFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AutomationFB.class)) {
            return clazz.cast(AutomationFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MetaFB.class)) {
            return clazz.cast(MetaFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TankVolumeFB.class)) {
            return clazz.cast(TankVolumeFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return clazz.cast(ManualOverrideFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InstallationFB.class)) {
            return clazz.cast(InstallationFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FirmwareFB.class)) {
            return clazz.cast(FirmwareFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return clazz.cast(EquipmentStateFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return clazz.cast(AutomationConnectionFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SingleReadingFB.class)) {
            return clazz.cast(SingleReadingFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return clazz.cast(SharedAutomationFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return clazz.cast(SchedulePresetFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return clazz.cast(AutomationTriggerFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return clazz.cast(ModeOptionsFBRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return clazz.cast(AutomationParametersFBRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class throws without reading from the stream.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a standalone copy of a realm object through its proxy. It passes 0 as the starting
     * depth along with maxDepth and the caller's cache map. The class always comes from
     * getSuperclass, with no instanceof test, so the argument is expected to be a proxy instance.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Example: for a LocationFBRealmProxy instance, getSuperclass gives LocationFB and the
        // third branch runs. For an object whose direct superclass is not one of the 33 registered
        // types, every comparison fails.
        if (clazz.equals(SchedulePresetChannelFB.class)) {
            // The literal 0 is the depth of the top object. The caller controls only maxDepth, so
            // each copy starts counting from the object passed in.
            return clazz.cast(SchedulePresetChannelFBRealmProxy.createDetachedCopy((SchedulePresetChannelFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ParticleUserFB.class)) {
            return clazz.cast(ParticleUserFBRealmProxy.createDetachedCopy((ParticleUserFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocationFB.class)) {
            return clazz.cast(LocationFBRealmProxy.createDetachedCopy((LocationFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StatusFB.class)) {
            return clazz.cast(StatusFBRealmProxy.createDetachedCopy((StatusFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TanksFB.class)) {
            return clazz.cast(TanksFBRealmProxy.createDetachedCopy((TanksFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PreferencesFB.class)) {
            return clazz.cast(PreferencesFBRealmProxy.createDetachedCopy((PreferencesFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EquipConnectionFB.class)) {
            return clazz.cast(EquipConnectionFBRealmProxy.createDetachedCopy((EquipConnectionFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReadingTypeFB.class)) {
            return clazz.cast(ReadingTypeFBRealmProxy.createDetachedCopy((ReadingTypeFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EquipmentFB.class)) {
            return clazz.cast(EquipmentFBRealmProxy.createDetachedCopy((EquipmentFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OutletFB.class)) {
            return clazz.cast(OutletFBRealmProxy.createDetachedCopy((OutletFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TankDimensionsFB.class)) {
            return clazz.cast(TankDimensionsFBRealmProxy.createDetachedCopy((TankDimensionsFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationStatesFB.class)) {
            return clazz.cast(NotificationStatesFBRealmProxy.createDetachedCopy((NotificationStatesFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReminderFB.class)) {
            return clazz.cast(ReminderFBRealmProxy.createDetachedCopy((ReminderFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserFB.class)) {
            return clazz.cast(UserFBRealmProxy.createDetachedCopy((UserFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SegmentFB.class)) {
            return clazz.cast(SegmentFBRealmProxy.createDetachedCopy((SegmentFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AutomationActionFB.class)) {
            return clazz.cast(AutomationActionFBRealmProxy.createDetachedCopy((AutomationActionFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColorFB.class)) {
            return clazz.cast(ColorFBRealmProxy.createDetachedCopy((ColorFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            // RealmString copies are made the same way, with the cache forwarded so the proxy can
            // record the copies it makes.
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationsFB.class)) {
            return clazz.cast(NotificationsFBRealmProxy.createDetachedCopy((NotificationsFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AutomationFB.class)) {
            return clazz.cast(AutomationFBRealmProxy.createDetachedCopy((AutomationFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MetaFB.class)) {
            return clazz.cast(MetaFBRealmProxy.createDetachedCopy((MetaFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TankVolumeFB.class)) {
            return clazz.cast(TankVolumeFBRealmProxy.createDetachedCopy((TankVolumeFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ManualOverrideFB.class)) {
            return clazz.cast(ManualOverrideFBRealmProxy.createDetachedCopy((ManualOverrideFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InstallationFB.class)) {
            return clazz.cast(InstallationFBRealmProxy.createDetachedCopy((InstallationFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FirmwareFB.class)) {
            return clazz.cast(FirmwareFBRealmProxy.createDetachedCopy((FirmwareFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EquipmentStateFB.class)) {
            return clazz.cast(EquipmentStateFBRealmProxy.createDetachedCopy((EquipmentStateFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AutomationConnectionFB.class)) {
            return clazz.cast(AutomationConnectionFBRealmProxy.createDetachedCopy((AutomationConnectionFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SingleReadingFB.class)) {
            return clazz.cast(SingleReadingFBRealmProxy.createDetachedCopy((SingleReadingFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SharedAutomationFB.class)) {
            return clazz.cast(SharedAutomationFBRealmProxy.createDetachedCopy((SharedAutomationFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SchedulePresetFB.class)) {
            return clazz.cast(SchedulePresetFBRealmProxy.createDetachedCopy((SchedulePresetFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AutomationTriggerFB.class)) {
            return clazz.cast(AutomationTriggerFBRealmProxy.createDetachedCopy((AutomationTriggerFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ModeOptionsFB.class)) {
            return clazz.cast(ModeOptionsFBRealmProxy.createDetachedCopy((ModeOptionsFB) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AutomationParametersFB.class)) {
            return clazz.cast(AutomationParametersFBRealmProxy.createDetachedCopy((AutomationParametersFB) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the object's direct superclass is not a registered model. This includes
            // passing a plain model instance whose superclass is not one of the 33 types.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed value that does not depend on any argument or field.
     */
    @Override
    public boolean transformerApplied() {
        // Returns a constant, so every call on every instance gives true and no state is read.
        return true;
    }
}
