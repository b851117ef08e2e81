/*
 * Stand-in for Play services' tasks API (not to be had here); see Task.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
