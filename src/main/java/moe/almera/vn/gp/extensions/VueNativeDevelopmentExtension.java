/*
 * Build-wide extension holding one PluginSettings and one ApplicationConfigure, both created
 * through the injected ObjectFactory. The Action methods let a build script configure each object
 * inside a block. The getters return those same instances to task registration, so both routes act
 * on shared state.
 */
package moe.almera.vn.gp.extensions;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.model.ObjectFactory;

public class VueNativeDevelopmentExtension {
	private final PluginSettings pluginSettings;
	private final ApplicationConfigure application;

	@Inject
	public VueNativeDevelopmentExtension(ObjectFactory objectFactory) {
		this.pluginSettings = objectFactory.newInstance(PluginSettings.class);
		this.application = objectFactory.newInstance(ApplicationConfigure.class);
	}

	public void pluginSettings(Action<? super PluginSettings> action) {
		action.execute(pluginSettings);
	}

	public PluginSettings getPluginSettings() {
		return pluginSettings;
	}

	public void application(Action<? super ApplicationConfigure> action) {
		action.execute(application);
	}

	public ApplicationConfigure getApplication() {
		return application;
	}
}
