package com.google.firebase.remoteconfig;

/**
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue of Firebase Remote Config
 * (com.google.firebase:firebase-config), which Maven does not serve here. One value with the source
 * it came from (FirebaseRemoteConfig.VALUE_SOURCE_*).
 */
public interface FirebaseRemoteConfigValue {

    String asString();

    long asLong() throws IllegalArgumentException;

    double asDouble() throws IllegalArgumentException;

    boolean asBoolean() throws IllegalArgumentException;

    int getSource();
}
