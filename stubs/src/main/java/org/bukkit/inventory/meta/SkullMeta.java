// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

/** A player head's meta; its skin comes from the profile's "textures" property. */
public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    public GameProfile getProfile() {
        return profile;
    }
}
