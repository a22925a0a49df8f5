// Stand-in for Mojang's authlib, which a server provides: only what the plugin calls.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

/** A player's profile: its id, name and properties, such as a head's "textures". */
public class GameProfile {
    private final UUID id;
    private final String name;
    private final Map<String, Property> properties = new HashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }
}
