/*
 * Plain stand-in for the plug-in loader (com.ryg.dynamicload), which no package registry serves.
 * This build loads no plug-ins: loading reports that the plug-in is not there, so callers take
 * their failure branch.
 */
package com.ryg.dynamicload.internal;

/** A loaded plug-in: the class loader of its code. */
public class DLPluginPackage {

	public ClassLoader classLoader;
}
