/*
 * Holds one int that is fixed at construction, passed as an object.
 */
package app.monitor;

public final class ConstantHolder {
    public final int value;

    public ConstantHolder(int value) {
        this.value = value;
    }
}
