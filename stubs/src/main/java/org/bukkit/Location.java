// Stand-in for the Bukkit API's Location (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit;

/**
 * A place in a world; the stand-in server has no world, so a location carries nothing.
 */
public class Location {
}
