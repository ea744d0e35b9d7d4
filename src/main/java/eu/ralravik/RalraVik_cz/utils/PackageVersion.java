/*
 * Describes an app build by identifier, internal name, version name and numeric version code.
 */
package eu.ralravik.RalraVik_cz.utils;

public interface PackageVersion
{
	String getIdentifier();
	
	String getInternalName();
	
	String getName();
	
	int getCode();
}
