/*
 * Describes a species (id, common and scientific names, image, and a free-form details map) that
 * Gson fills from snake_case keys and that Android can parcel. The details map travels through the
 * Parcel as one serialized object after the four strings. getDetailsFiltered gives a copy of the
 * map with the image entry and the null values removed.
 */
package com.melvatro.fishbit.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.HashedMap;

public class LifeSpeciesFB implements Parcelable {
    private String id;

    @SerializedName("common_name")
    private String commonName;

    @SerializedName("scientific_name")
    private String scientificName;

    private String image;

    /**
     * Keys map to values of any type. Because the whole map is written with writeSerializable,
     * every value must itself be Serializable or parceling fails.
     */
    private HashedMap<String, Object> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public HashedMap<String, Object> getDetails() {
        return details;
    }

    /**
     * Builds a new map and leaves the original untouched. It drops any key equal to image in any
     * letter case and any entry whose value is null, so {Image: x, size: 5, diet: null} becomes
     * {size: 5}. details must be set first, because the loop reads it without a null check; an
     * empty map gives an empty result.
     */
    public HashedMap<String, Object> getDetailsFiltered() {
        HashedMap<String, Object> result = new HashedMap<>();

        for (String key : details.keySet()) {
            if (key.equalsIgnoreCase("image")) {
                continue;
            }

            if (details.get(key) != null) {
                result.put(key, details.get(key));
            }
        }

        return result;
    }

    public void setDetails(HashedMap<String, Object> details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.commonName);
        dest.writeString(this.scientificName);
        dest.writeString(this.image);
        // The map is written after the four strings, matching the read order in the Parcel
        // constructor. It goes through Java serialization rather than being written field by
        // field.
        dest.writeSerializable(this.details);
    }

    public LifeSpeciesFB() {
    }

    protected LifeSpeciesFB(Parcel in) {
        this.id = in.readString();
        this.commonName = in.readString();
        this.scientificName = in.readString();
        this.image = in.readString();
        // The cast only checks that the object is a HashedMap; its key and value types are not
        // verified.
        this.details = (HashedMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<LifeSpeciesFB> CREATOR = new Parcelable.Creator<LifeSpeciesFB>() {
        @Override
        public LifeSpeciesFB createFromParcel(Parcel source) {
            return new LifeSpeciesFB(source);
        }

        @Override
        public LifeSpeciesFB[] newArray(int size) {
            return new LifeSpeciesFB[size];
        }
    };

    public static class HashMap {
    }
}
