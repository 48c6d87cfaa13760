/*
 * Parses the bonus assets file into one pack per type. load reads the json, walks every
 * BonusPackType and keeps a pack only for the types whose key is present; getPack looks the packs
 * up.
 */
package com.quavotec.pfei.bonus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavotec.pfei.bonus.model.BonusItem;
import com.quavotec.pfei.bonus.model.BonusPack;
import com.quavotec.pfei.bonus.model.BonusPackType;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Constants;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The bonus packs of the assets file: for each pack type, under its json key, the list of its
 * items.
 */
public class BonusData {

    /**
     * An EnumMap keyed by pack type; a type with no key in the file never gets an entry.
     */
    private final Map<BonusPackType, BonusPack> packs = new EnumMap<>(BonusPackType.class);

    /**
     * Returns null when the file is missing.
     */
    public static BonusData load(AssetsReader assetsReader) {
        String json = assetsReader.getTextFile(Constants.BONUS_ASSETS_PATH);
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        // The root must be a json object; each pack type reads its own key from it.
        JsonObject root = gson.fromJson(json, JsonObject.class);
        BonusData data = new BonusData();
        for (BonusPackType type : BonusPackType.values()) {
            if (root.has(type.getJsonKey())) {
                // The TypeToken carries the generic list type, which a plain class literal would
                // lose to erasure.
                List<BonusItem> items = gson.fromJson(root.get(type.getJsonKey()),
                        new TypeToken<List<BonusItem>>() {}.getType());
                data.packs.put(type, new BonusPack(type, items));
            }
        }
        return data;
    }

    /**
     * Null when the file has no pack of this type.
     */
    public BonusPack getPack(BonusPackType type) {
        return packs.get(type);
    }
}
