/*
 * Holds a version code and name fixed at construction, and combines the name with config values
 * into display strings.
 */
package eu.ralravik.RalraVik_cz.utils;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

public class PackageVersionImpl implements PackageVersion
{

	final private int versionCode;
	final private String versionName;
	
	public PackageVersionImpl(int versionCode, String versionName)
	{
		this.versionCode = versionCode;
		this.versionName = versionName;
	}
	
	private String appendSuffix(String text) {
		// The first test compares two empty literals, so the condition is false and text is always
		// returned unchanged.
		if(!"".equals("") && !"".equals("DEFAULT_SUFFIX")) {
			return text+" ";
		}
		return text;
	}
	
	@Override
	public int getCode()
	{
		return versionCode;
	}

	@Override
	public String getIdentifier()
	{
		// Produces "<app name> <version name> (<git version>)", e.g. "App 1.2 (abc123)".
		return String.format("%s %s (%s)", appendSuffix(Config.get(Keys.APP_NAME)),
				getName(), Config.get(Keys.APP_GIT_VERSION));
	}

	@Override
	public String getName()
	{
		return versionName;
	}

	@Override
	public String getInternalName() {
		return appendSuffix(getName());
	}

}
