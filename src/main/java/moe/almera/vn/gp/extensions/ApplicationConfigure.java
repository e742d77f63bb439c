package moe.almera.vn.gp.extensions;

import java.io.Serializable;

/**
 * Set by the build script's application block. A property left unset stays null.
 */
public class ApplicationConfigure implements Serializable {
	private String name;
	private String version;
	private String packageName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
