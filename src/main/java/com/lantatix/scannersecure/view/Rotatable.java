/*
 * Contract for views that can be set to an angle in degrees, with or without animation.
 */
package com.lantatix.scannersecure.view;

public interface Rotatable {
    public void setOrientation(int degrees, boolean animate);
}
