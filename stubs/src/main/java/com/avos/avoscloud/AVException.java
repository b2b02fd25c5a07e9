/*
 * Stand-in for the LeanCloud push library (com.avos.avoscloud), which no registry here serves:
 * the error a save reports. The stand-in never fails, so nothing creates one.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
