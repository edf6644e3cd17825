/*
 * Lets an item expose a display name and its next-level item list.
 */
package com.renvalia.entity;

import java.util.ArrayList;

public abstract  class ChoiceItem<T> {
    public abstract String getItemName();
    public abstract ArrayList<T> getSecoundList();
}
