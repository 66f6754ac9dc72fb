package com.lorsanex.xau.network.model.subscription;

/** A symbol offered by the key-bar symbol filter. */
public final class NameLink {
    public String name;

    public NameLink() {
    }

    public NameLink(String name) {
        this.name = name;
    }
}
