package com.rennonix.paintist.main.model;

/**
 * Marks a model class that Gson fills by field name, so a shrinker must keep its fields as they
 * are.
 */
public interface IGsonUnconfuse {
}
