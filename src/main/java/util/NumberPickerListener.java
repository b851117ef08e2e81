/*
 * Callback that receives the number a picker settled on, as an int.
 */
package util;

public interface NumberPickerListener {
    void onValueSelected(int value);
}
