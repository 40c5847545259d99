/*
 * Gson adapter that writes a RealmList of RealmString as a JSON array of plain strings and reads
 * such an array back into a new RealmList.
 */
package com.melvatro.fishbit.utils.serializers;

import com.melvatro.fishbit.utils.RealmString;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

/**
 * Maps a JSON array of strings to and from a RealmList of RealmString.
 */
public class RealmStringListTypeAdapter extends TypeAdapter<RealmList<RealmString>> {

    /**
     * Shared instance; the adapter keeps no state, so one object can serve every registration.
     */
    public static final RealmStringListTypeAdapter INSTANCE = new RealmStringListTypeAdapter();

    @Override
    public void write(JsonWriter out, RealmList<RealmString> list) throws IOException {
        // A null list is written as JSON null and read back as null, not as an empty list.
        if (list == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (RealmString string : list) {
            out.value(string.getStringValue());
        }
        out.endArray();
    }

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        // JSON null is consumed and returned as null; anything else must be an array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        RealmList<RealmString> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // nextString also accepts JSON numbers and returns them as text; a nested object,
            // array or null element makes it throw.
            list.add(new RealmString(in.nextString()));
        }
        in.endArray();
        return list;
    }
}
