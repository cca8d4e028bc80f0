// Stand-in for the Baidu map SDK (com.baidu.mapapi): the description of something to lay on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
