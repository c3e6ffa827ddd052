/*
 * Holds one shared DefaultState built from fixed values and TypeUtils.defaultBlock.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final DefaultState defaultConfig = new DefaultState(-1131826196, false, TypeUtils.defaultBlock);

}
