/*
 * Contract for classes that build their dialog in createDialog().
 */
package com.renvalia.publics.dialogCreate;

public interface IDialogCreate {

    void createDialog();
}
