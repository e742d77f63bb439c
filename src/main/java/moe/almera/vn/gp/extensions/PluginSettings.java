/*
 * Mutable settings bean held by the extension: a greeting message with a default, and a debug
 * flag, off by default, that gates the init task's progress output. It is Serializable because the
 * task exposes it as an @Input.
 */
package moe.almera.vn.gp.extensions;

import java.io.Serializable;

public class PluginSettings implements Serializable {
	private String greetingsMessage = "Thanks for using Vue Native Gradle Plugin!";
	private boolean isDebugEnabled = false;

	public boolean isDebugEnabled() {
		return isDebugEnabled;
	}

	public void setDebugEnabled(boolean debugEnabled) {
		isDebugEnabled = debugEnabled;
	}

	public String getGreetingsMessage() {
		return greetingsMessage;
	}

	public void setGreetingsMessage(String greetingsMessage) {
		this.greetingsMessage = greetingsMessage;
	}
}
