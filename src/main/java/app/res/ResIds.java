/*
 * Holds one resource identifier constant, assigned once in a static initializer.
 */
package app.res;

public abstract class ResIds {

    public static final int resourceId;

    static {
        resourceId = 2131363533;
    }
}
