/*
 * The player choices. Declaration order fixes the settings dialog's item indices, and IJK, listed
 * first, is the fallback.
 */
package com.ixnenor.app.utils;

public enum PlayerType {
    IJK, VLC, MX
}
