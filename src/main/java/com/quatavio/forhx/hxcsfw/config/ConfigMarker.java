/*
 * An empty interface with no methods, usable only as a type marker.
 */
package com.quatavio.forhx.hxcsfw.config;

public interface ConfigMarker {
}
