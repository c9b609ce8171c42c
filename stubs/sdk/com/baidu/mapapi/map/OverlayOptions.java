/*
 * Stand-in for Baidu Map SDK's OverlayOptions: the description of an Overlay to add to a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
