/*
 * Declares one no-argument method that hands back an untyped Object, which callers must cast
 * themselves.
 */
package provider;

public interface InstanceProvider {
    Object get();
}
