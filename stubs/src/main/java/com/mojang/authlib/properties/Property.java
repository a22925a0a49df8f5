// Stand-in for Mojang's authlib, which a server provides: only what the plugin calls.
package com.mojang.authlib.properties;

/** A signed profile value, such as the base64 "textures" of a skin. */
public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
