/*
 * Declares an empty listener type with no methods to implement.
 */
package cn.ixtato.restructure.playlist.xinterface;

public interface PlayListListener {
}
