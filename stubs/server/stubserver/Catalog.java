/*
 * Stand-in for the app's REST back end, written for this build (in-memory, local only).
 * Read-only reference data: default thresholds per reading type, light colour channels per
 * product (the keys are the connections' current_mode values), suncycle presets, recommended
 * locations and the species catalogue. All values here are made up for local use.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {
    private Catalog() {}

    // ---------------------------------------------------------------- reading type defaults

    /** name -> {min, max}; the names the app's code uses. */
    static final Map<String, double[]> READING_DEFAULTS = new LinkedHashMap<>();
    static {
        READING_DEFAULTS.put("Temperature", new double[]{76, 82});
        READING_DEFAULTS.put("pH", new double[]{7.8, 8.4});
        READING_DEFAULTS.put("Salinity", new double[]{1.023, 1.026});
        READING_DEFAULTS.put("Alkalinity", new double[]{7, 11});
        READING_DEFAULTS.put("Ammonia", new double[]{0, 0.25});
        READING_DEFAULTS.put("Calcium", new double[]{380, 450});
        READING_DEFAULTS.put("Copper", new double[]{0, 0.1});
        READING_DEFAULTS.put("Iodine", new double[]{0.03, 0.1});
        READING_DEFAULTS.put("Iron", new double[]{0, 0.1});
        READING_DEFAULTS.put("Magnesium", new double[]{1250, 1400});
        READING_DEFAULTS.put("Nitrates", new double[]{0, 10});
        READING_DEFAULTS.put("Nitrites", new double[]{0, 0.2});
        READING_DEFAULTS.put("Phosphates", new double[]{0, 0.1});
        READING_DEFAULTS.put("Strontium", new double[]{8, 12});
    }

    /** Default {min,max} for a type name (case-insensitive), or null. */
    static double[] readingDefault(String name) {
        if (name == null) return null;
        for (Map.Entry<String, double[]> e : READING_DEFAULTS.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    // ---------------------------------------------------------------- light channels per product

    /** One colour channel of a light: key (= connection current_mode), sort index, RGB hex. */
    static final class Channel {
        final String key;
        final int index;
        final String hex;
        final String name;

        Channel(String key, int index, String hex, String name) {
            this.key = key;
            this.index = index;
            this.hex = hex;
            this.name = name;
        }
    }

    static final String CORONA = "rapidled-corona-v1";
    static final String REEFBREEDERS = "reefbreeders-light-v1";

    /**
     * Colour channels by product, in index order. Corona's moonlight channel is index 0; the
     * reef-breeders light has five channels and its moonlight channel is index 4.
     */
    static final Map<String, List<Channel>> LIGHT_CHANNELS = new LinkedHashMap<>();
    static {
        List<Channel> corona = new ArrayList<>();
        corona.add(new Channel("blue", 0, "0000FF", "Blue"));
        corona.add(new Channel("royal_blue", 1, "4169E1", "Royal Blue"));
        corona.add(new Channel("cool_white", 2, "F0F8FF", "Cool White"));
        corona.add(new Channel("violet", 3, "8F00FF", "Violet"));
        corona.add(new Channel("red", 4, "FF0000", "Red"));
        LIGHT_CHANNELS.put(CORONA, Collections.unmodifiableList(corona));

        List<Channel> rb = new ArrayList<>();
        rb.add(new Channel("cool_white", 0, "F0F8FF", "Cool White"));
        rb.add(new Channel("royal_blue", 1, "4169E1", "Royal Blue"));
        rb.add(new Channel("uv", 2, "7F00FF", "UV"));
        rb.add(new Channel("red", 3, "FF0000", "Red"));
        rb.add(new Channel("moon_blue", 4, "1E90FF", "Moonlight"));
        LIGHT_CHANNELS.put(REEFBREEDERS, Collections.unmodifiableList(rb));
    }

    static final String CONTROLLER = "fishbit-controller-v1";

    /**
     * A new light's channel connections, one per colour of its product (none for an unknown
     * product): {id, type "channel", name, current_mode <key>, current_value "0", default_value "0",
     * mode_options {color {index, hex}}, outlet_ids []}.
     */
    static JsonArray lightConnections(Store s, String product) {
        JsonArray out = new JsonArray();
        List<Channel> channels = product == null ? null : LIGHT_CHANNELS.get(product);
        if (channels == null) return out;
        for (Channel c : channels) {
            out.add(Json.obj("id", s.nextId("connection"), "type", "channel", "name", c.name,
                    "current_mode", c.key, "current_value", "0", "default_value", "0",
                    "mode_options", Json.obj("color", Json.obj("index", c.index, "hex", c.hex)),
                    "outlet_ids", new JsonArray()));
        }
        return out;
    }

    // ---------------------------------------------------------------- presets, locations

    /** {"schedules":[...]} for a product; an empty list for unknown products (never null). */
    static JsonObject presetsFor(String product) {
        JsonArray schedules = new JsonArray();
        List<Channel> channels = product == null ? null : LIGHT_CHANNELS.get(product);
        if (channels != null) {
            JsonArray chs = new JsonArray();
            for (Channel c : channels) {
                // Moonlight-ish channels stay low; the others ramp to a noon peak.
                boolean moon = c.key.contains("moon") || (product.equals(CORONA) && c.index == 0);
                int peak = moon ? 10 : (c.key.contains("white") ? 70 : 85);
                JsonArray segs = new JsonArray();
                segs.add(seg("08:00", "0"));
                segs.add(seg("11:00", String.valueOf(peak)));
                segs.add(seg("17:00", String.valueOf(peak)));
                segs.add(seg("20:00", "0"));
                chs.add(Json.obj("color", c.key, "segments", segs));
            }
            schedules.add(Json.obj("name", "Reef Day", "sunrise", "08:00", "sunset", "20:00", "channels", chs));
        }
        return Json.obj("schedules", schedules);
    }

    private static JsonObject seg(String time, String value) {
        return Json.obj("time", time, "value", value);
    }

    static JsonObject geolocation() {
        JsonArray locs = new JsonArray();
        locs.add(Json.obj("lat", "-18.2871", "lng", "147.6992", "name", "Great Barrier Reef, Australia"));
        locs.add(Json.obj("lat", "27.9158", "lng", "34.3300", "name", "Red Sea, Egypt"));
        locs.add(Json.obj("lat", "-17.7134", "lng", "178.0650", "name", "Fiji"));
        JsonObject defaults = Json.obj(CORONA, Json.obj("brightness", "80"));
        return Json.obj("recommended_locations", locs, "defaults", defaults);
    }

    // ---------------------------------------------------------------- species

    static final class Species {
        final String id;
        final String commonName;
        final String scientificName;
        final boolean hasImage;
        final Map<String, String> details;

        Species(String id, String commonName, String scientificName, boolean hasImage, String... kv) {
            this.id = id;
            this.commonName = commonName;
            this.scientificName = scientificName;
            this.hasImage = hasImage;
            Map<String, String> d = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) d.put(kv[i], kv[i + 1]);
            this.details = Collections.unmodifiableMap(d);
        }

        /** The image URL is absolute and served by this server, or null. */
        String imageUrl(String baseUrl) {
            return hasImage ? baseUrl + "images/life/" + id + ".png" : null;
        }

        JsonObject toJson(String baseUrl) {
            JsonObject details = new JsonObject();
            for (Map.Entry<String, String> e : this.details.entrySet()) details.addProperty(e.getKey(), e.getValue());
            if (hasImage) details.addProperty("image", imageUrl(baseUrl));
            return Json.obj("id", id, "common_name", commonName, "scientific_name", scientificName,
                    "image", imageUrl(baseUrl), "details", details);
        }
    }

    static final List<Species> SPECIES;
    static {
        List<Species> s = new ArrayList<>();
        s.add(new Species("101", "Ocellaris Clownfish", "Amphiprion ocellaris", true,
                "care_level", "Easy", "temperament", "Peaceful", "diet", "Omnivore",
                "max_size", "3 in", "reef_compatible", "Yes", "water_type", "salt", "min_tank_size", "20 gal"));
        s.add(new Species("102", "Royal Gramma", "Gramma loreto", true,
                "care_level", "Easy", "temperament", "Peaceful", "diet", "Carnivore",
                "max_size", "3 in", "reef_compatible", "Yes", "water_type", "salt", "min_tank_size", "30 gal"));
        s.add(new Species("103", "Yellow Tang", "Zebrasoma flavescens", false,
                "care_level", "Moderate", "temperament", "Semi-aggressive", "diet", "Herbivore",
                "max_size", "8 in", "reef_compatible", "Yes", "water_type", "salt", "min_tank_size", "100 gal"));
        s.add(new Species("104", "Skunk Cleaner Shrimp", "Lysmata amboinensis", false,
                "care_level", "Easy", "temperament", "Peaceful", "diet", "Omnivore",
                "max_size", "2 in", "reef_compatible", "Yes", "water_type", "salt", "min_tank_size", "20 gal"));
        s.add(new Species("105", "Green Star Polyp", "Briareum violaceum", true,
                "care_level", "Easy", "temperament", "Peaceful", "lighting", "Moderate",
                "water_flow", "Medium", "reef_compatible", "Yes", "water_type", "salt", "placement", "Any"));
        s.add(new Species("106", "Neon Tetra", "Paracheirodon innesi", false,
                "care_level", "Easy", "temperament", "Peaceful", "diet", "Omnivore",
                "max_size", "1.5 in", "reef_compatible", "No", "water_type", "fresh", "min_tank_size", "10 gal"));
        SPECIES = Collections.unmodifiableList(s);
    }

    static Species species(String id) {
        for (Species s : SPECIES) if (s.id.equals(id)) return s;
        return null;
    }

    /** A 1x1 PNG served for every species image. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
