/*
 * Holds the default receive sound under the registry name "public" and converts it to and from
 * JSON by its enum name, so a null sound round-trips as JSON null.
 */
package me.DorleTo.InsaneAnnouncer;

import me.DorleTo.InsaneAnnouncer.base.registry.RegistryStorable;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

import org.bukkit.Sound;

public class PublicRegistry extends RegistryStorable {

    private Sound defaultReceiveSound;

    public PublicRegistry() {
        super("public");
    }

    @Override
    public void setState(JsonObject jsonObject) {
        // A name that is not a Sound constant makes Sound.valueOf throw IllegalArgumentException.
        this.defaultReceiveSound = !jsonObject.get("defaultReceiveSound").isJsonNull() ? Sound.valueOf(jsonObject.get("defaultReceiveSound").getAsString()) : null;
    }

    @Override
    public JsonObject getState() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("defaultReceiveSound", defaultReceiveSound != null ? defaultReceiveSound.name() : null);
        return jsonObject;
    }

    public Sound getDefaultReceiveSound() {
        return defaultReceiveSound;
    }

    public void setDefaultReceiveSound(Sound defaultReceiveSound) {
        this.defaultReceiveSound = defaultReceiveSound;
        // Every change is passed on through sync().
        sync();
    }
}
