/*
 * Holds one life entry (ids, quantity, names, image) that Gson fills from snake_case JSON keys and
 * that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order, and Android rebuilds instances
 * through CREATOR. wrap returns a holder that points back at this same object.
 */
package com.melvatro.fishbit.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LifeFB implements Parcelable {

    private String id;

    /**
     * Gson reads and writes this field under the key life_id, and it is a separate value from id.
     */
    @SerializedName("life_id")
    private String lifeId;

    private int quantity;

    @SerializedName("common_name")
    private String commonName;

    @SerializedName("scientific_name")
    private String scientificName;

    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLifeId() {
        return lifeId;
    }

    public void setLifeId(String lifeId) {
        this.lifeId = lifeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getScientificName() {
        return scientificName;
    }

    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Each call builds a new WrappedLife whose life field refers to this instance, not a copy, so
     * changes made through either one are shared.
     */
    public WrappedLife wrap() {
        return new WrappedLife(this);
    }

    /**
     * This is a non-static inner class, so each instance also keeps an implicit reference to the
     * LifeFB that created it.
     */
    public class WrappedLife {

        LifeFB life;

        public WrappedLife(LifeFB lifeFB) {
            this.life = lifeFB;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads id, lifeId,
        // quantity, commonName, scientificName and image in exactly this order, so adding or
        // reordering a field on one side only would shift every later value.
        dest.writeString(this.id);
        dest.writeString(this.lifeId);
        dest.writeInt(this.quantity);
        dest.writeString(this.commonName);
        dest.writeString(this.scientificName);
        dest.writeString(this.image);
    }

    /**
     * Leaves every string null and quantity at 0 until the setters run.
     */
    public LifeFB() {
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel. Code outside the class and its
     * subclasses reaches it through CREATOR.
     */
    protected LifeFB(Parcel in) {
        this.id = in.readString();
        this.lifeId = in.readString();
        this.quantity = in.readInt();
        this.commonName = in.readString();
        this.scientificName = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<LifeFB> CREATOR = new Parcelable.Creator<LifeFB>() {
        @Override
        public LifeFB createFromParcel(Parcel source) {
            return new LifeFB(source);
        }

        @Override
        public LifeFB[] newArray(int size) {
            return new LifeFB[size];
        }
    };
}
