/*
 * Stores a piece of equipment in Realm under its id: name, owning tank, product and type strings,
 * an optional state, and child equipment when it acts as a group. Several lookups are derived from
 * the state's connections: the power-source connection, the color channels ordered by color index,
 * and a controller outlet number. The outlet number is found by resolving the power connection's
 * first outlet id against the default Realm. The icon is derived from the product string on first
 * request and cached in a field that is not persisted. Wrapped builds request bodies that carry
 * the equipment together with children or connections to add or remove, or a manual-override
 * cancel.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.RealmString;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EquipmentFB extends RealmObject implements Cloneable {

    /**
     * getIcon and getProductHumanReadable match the product field against these values exactly.
     */
    public static class ProductType {
        public static final String MONITOR_V1    = "fishbit-monitor-v1";
        public static final String CORONA_V1     = "rapidled-corona-v1";
        public static final String REEFBREEDERS_V1 = "reefbreeders-light-v1";
        public static final String CONTROLLER_V1 = "fishbit-controller-v1";
    }

    public static class Types {
        public static final String MONITOR = "fishbit_monitor";
        public static final String LIGHT = "fishbit_light";
        public static final String CONTROLLER = "fishbit_controller";
        public static final String CONTROLLABLE = "controllable_equipment";
        public static final String WALL_OUTLET = "wall_outlet";
    }

    public static final String ID = "id";
    public static final String NAME_FIELD = "name";

    @PrimaryKey
    private String id;

    /**
     * Maps the JSON key tank_id onto this field for Gson.
     */
    @SerializedName("tank_id")
    private String tankId;

    private String name;

    private EquipmentStateFB state;

    private String deviceId;

    private String type;

    private String product;

    private RealmList<EquipmentFB> children;

    /**
     * Being transient, the field is skipped by both Realm and Gson by default. It only caches the
     * result of getIcon for the life of this object.
     */
    private transient EquipmentTypeIcon icon = null;

    //Constructor
    public EquipmentFB () {}

    public EquipmentFB(String type) {
        this.type = type;
    }

    /**
     * Returns the first connection whose type is "power", ignoring case. Any exception is
     * swallowed and gives null, the same as no match. This covers a null state, a null connection
     * list, or a null type on an earlier connection, which stops the search even if a later one
     * would match.
     */
    public EquipConnectionFB getPowerSourceConnection() {
        try {
            for (EquipConnectionFB connection : getState().getConnections()) {
                if (connection.getType().equalsIgnoreCase(EquipConnectionFB.Types.POWER))
                    return connection;
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Collects channel connections in list order. With no channels it returns an empty list, while
     * any exception, such as a null state or connection list, gives null.
     */
    public List<EquipConnectionFB> getColorChannels() {
        try {
            List<EquipConnectionFB> result = new LinkedList<>();
            for (EquipConnectionFB connection : getState().getConnections()) {
                if (connection.getType().equalsIgnoreCase(EquipConnectionFB.Types.CHANNEL))
                    result.add(connection);
            }
            // sort channels by color index; channels without a color go last
            Collections.sort(result, (conn1, conn2) -> {
                return getIndexForColor(conn1) - getIndexForColor(conn2);
            });
            return result;
        } catch (Exception e) {}
        return null;
    }

    /**
     * Falls back to 99 whenever the mode options, the color, or anything along the chain is null
     * or throws. Such channels sort after any channel with an index below 99.
     */
    private int getIndexForColor(EquipConnectionFB conn) {
        try {
            return conn.getModeOptions().getColor().getIndex();
        } catch (Exception e) {
            return 99;
        }
    }

    /**
     * Takes the power connection's first outlet id, looks up that OutletFB in the default Realm,
     * strips every non-digit from its number and adds one. For example, "A1-2" becomes "12" and
     * yields 13. It returns -1 when there is no power connection, no outlet ids, or no matching
     * outlet. A number with no digits makes Integer.valueOf throw NumberFormatException, which is
     * not caught here.
     */
    public int getControllerOutletNumber() {
        EquipConnectionFB powerConn = getPowerSourceConnection();
        if (powerConn != null) {
            RealmList<RealmString> idList = powerConn.getOutletIds();
            if (idList != null && idList.size() > 0) {
                // The Realm is closed in finally, so only the computed int may leave this block,
                // never the managed OutletFB.
                Realm realm = Realm.getDefaultInstance();
                try {
                    OutletFB realOutlet = realm
                            .where(OutletFB.class)
                            .equalTo("id", idList.get(0).getStringValue())
                            .findFirst();
                    if (realOutlet != null) {
                        String digits = realOutlet.getNumber().replaceAll("\\D+","");
                        return Integer.valueOf(digits) + 1;
                    }
                } finally {
                    realm.close();
                }
            }
        }
        return -1;
    }

    /**
     * getChildren() never returns null, so this reduces to checking for at least one child.
     */
    public boolean isGrouped() {
        return getChildren() != null && getChildren().size() > 0;
    }

    //Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTankId() { return tankId; }

    public void setTankId(String tankId) {
        this.tankId = tankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EquipmentStateFB getState() {
        return state;
    }

    public void setState(EquipmentStateFB state) {
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() { return type; }

    public String getProduct() { return product; }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The icon is computed once, and later changes to product do not refresh it; calling
     * setIcon(null) forces a recompute on the next call. The monitor and controller products, and
     * any unknown product, map to OTHER.
     */
    public EquipmentTypeIcon getIcon() {
        if (icon == null) {
            if (product == null) {
                icon = EquipmentTypeIcon.OTHER;
            } else {
                switch (product) {
                    case ProductType.CORONA_V1:
                        icon = EquipmentTypeIcon.CORONA_V1;
                        break;
                    case ProductType.REEFBREEDERS_V1:
                        icon = EquipmentTypeIcon.REEFBREEDERS_V1;
                        break;
                    default:
                        icon = EquipmentTypeIcon.OTHER;
                }
            }
        }
        return icon;
    }

    /**
     * A switch on a null String throws NullPointerException, so unlike getIcon this method needs
     * product to be set. The plural form only appends "s", giving for example "Fishbit Monitors"
     * or "unknown devices".
     */
    public String getProductHumanReadable(boolean isPlural) {
        String result;
        switch (product) {
            case EquipmentFB.ProductType.MONITOR_V1:
                result = "Fishbit Monitor";
                break;

            case EquipmentFB.ProductType.CONTROLLER_V1:
                result = "Fishbit Controller";
                break;

            case EquipmentFB.ProductType.CORONA_V1:
                result = "Rapid LED Corona";
                break;

            case EquipmentFB.ProductType.REEFBREEDERS_V1:
                result = "ReefBreeders Photon";
                break;

            default:
                result = "unknown device";
                break;
        }
        return isPlural ? result + "s" : result;
    }

    public void setIcon(EquipmentTypeIcon icon) {
        this.icon = icon;
    }

    /**
     * When the field is null this returns a fresh, unattached empty list, so adding to it does not
     * change this object.
     */
    public RealmList<EquipmentFB> getChildren() {
        return children == null ? new RealmList<>() : this.children;
    }

    public void setChildren(RealmList<EquipmentFB> children) {
        this.children = children;
    }

    /**
     * Request envelope around an equipment change. Only addChildren has an explicit JSON name,
     * add_children; the other fields are serialized under whatever names the Gson instance in use
     * produces.
     */
    public static class Wrapped {
        EquipmentFB equipment;
        ManualOverrideFB manualOverride;
        @SerializedName("add_children")
        List<String> addChildren;
        List<String> removeChildren;
        List<EquipConnectionFB> addConnections;
        List<String> removeConnections;

        public Wrapped() {}
        public Wrapped(EquipmentFB equipment) {
            this.equipment = equipment;
        }
        public Wrapped(EquipmentFB equipment, List<String> childrenToAdd) {
            this.equipment = equipment;
            this.addChildren = childrenToAdd;
        }
        public Wrapped(EquipmentFB equipment, List<String> childrenToAdd, List<String> childrenToRemove) {
            this.equipment = equipment;
            this.addChildren = childrenToAdd;
            this.removeChildren = childrenToRemove;
        }

        /**
         * Builds an envelope with no equipment, holding only a new override whose cancel flag is
         * set.
         */
        public static Wrapped cancelManualOverride() {
            Wrapped result = new Wrapped();
            result.setManualOverride(new ManualOverrideFB());
            result.getManualOverride().setCancel(true);
            return result;
        }

        public ManualOverrideFB getManualOverride() { return this.manualOverride; }

        public void setManualOverride(ManualOverrideFB override) {
            this.manualOverride = override;
        }

        public void setAddChildren(List<String> addChildren) {
            this.addChildren = addChildren;
        }

        public void setRemoveChildren(List<String> removeChildren) {
            this.removeChildren = removeChildren;
        }

        public List<EquipConnectionFB> getAddConnections() { return addConnections; }

        public void setAddConnections(List<EquipConnectionFB> conns) { this.addConnections = conns; }

        /**
         * A null connection is ignored, and the list is created on the first real add. Duplicates
         * are kept.
         */
        public void addConnection(EquipConnectionFB connection) {
            if (connection != null) {
                if (this.addConnections == null) this.addConnections = new LinkedList<>();
                this.addConnections.add(connection);
            }
        }

        public List<String> getRemoveConnections() { return removeConnections; }

        public void setRemoveConnections(List<String> removeIDs) { this.removeConnections = removeIDs; }

        /**
         * A null id is ignored, and the list is created lazily as in addConnection.
         */
        public void removeConnection(String connectionID) {
            if (connectionID != null) {
                if (this.removeConnections == null) this.removeConnections = new LinkedList<>();
                this.removeConnections.add(connectionID);
            }
        }

    }

    public Wrapped wrap() {
        return new Wrapped(this);
    }

    public Wrapped wrap(List<String> childrenToAdd) {
        return new Wrapped(this, childrenToAdd);
    }

    public Wrapped wrap(List<String> childrenToAdd, List<String> childrenToRemove) {
        return new Wrapped(this, childrenToAdd, childrenToRemove);
    }

    @Override
    public String toString() {
        // Only id and name appear, not the state or children.
        return "id: " + this.id + ", name: " + this.name;
    }

    @Override
    public EquipmentFB clone() throws CloneNotSupportedException {
        return (EquipmentFB) super.clone();
    }
}
