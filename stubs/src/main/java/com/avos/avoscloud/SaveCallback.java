/*
 * Stand-in for the LeanCloud push library (com.avos.avoscloud), which no registry here serves:
 * told when a save has finished.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {

    /** @param e null when the save worked */
    public abstract void done(AVException e);
}
