/*
 * Contract for views that rotate from one angle in degrees to another.
 */
package com.lantatix.scannersecure.view;

public interface RotatableView {
    public void rotate(int fromDegrees, int toDegrees);
}
