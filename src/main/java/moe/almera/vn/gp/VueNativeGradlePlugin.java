/*
 * When the plugin is applied, it creates the vueNative extension and then registers two tasks in
 * the initialize group, each configured from that extension. Registration defers each configure
 * action until Gradle realizes the task, so values read inside the lambdas are whatever the build
 * script has set on the extension by then. The greetings task receives the message string as it
 * stands at that moment. The init task receives the extension's settings and application objects
 * themselves.
 */
package moe.almera.vn.gp;

import moe.almera.vn.gp.extensions.VueNativeDevelopmentExtension;
import moe.almera.vn.gp.tasks.GreetingsTask;
import moe.almera.vn.gp.tasks.InitProjectStructureTask;

import org.gradle.api.NonNullApi;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

@NonNullApi
public class VueNativeGradlePlugin implements Plugin<Project> {
	// common constants
	static final String EXTENSION_NAME = "vueNative";

	// tasks names
	static final String GREETINGS_TASK_NAME = "greetings";
	static final String INIT_PROJECT_STRUCTURE_TASK_NAME = "initProjectStructure";

	// task groups
	static final String INITIALIZE_TASK_GROUP = "initialize";

	// tasks description
	static final String INIT_PROJECT_STRUCTURE_TASK_DESCRIPTION =
		"Run this task to init project structure.";

	static final String GREETINGS_TASK_DESCRIPTION =
		"Run before any task from this plugin, just print greetings message";

	@Override
	public void apply(Project project) {
		// The extension must exist before the tasks are registered, because both configure actions
		// capture it.
		final var extension = this.createExtension(project);

		this.configureGreetings(project, extension);
		this.configureApplication(project, extension);
	}

	private VueNativeDevelopmentExtension createExtension(Project project) {
		return project.getExtensions().create(VueNativeGradlePlugin.EXTENSION_NAME, VueNativeDevelopmentExtension.class);
	}

	private void configureGreetings(Project project, VueNativeDevelopmentExtension extension) {
		project.getTasks().register(
			VueNativeGradlePlugin.GREETINGS_TASK_NAME,
			GreetingsTask.class,
			greetings -> {
				greetings.setGroup(VueNativeGradlePlugin.INITIALIZE_TASK_GROUP);
				greetings.setDescription(VueNativeGradlePlugin.GREETINGS_TASK_DESCRIPTION);
				// Read lazily when the task is realized, not at apply time, so a later
				// pluginSettings block that changes the message still takes effect.
				greetings.setMessage(extension.getPluginSettings().getGreetingsMessage());
			}
		);
	}

	private void configureApplication(Project project, VueNativeDevelopmentExtension extension) {
		project.getTasks().register(
			VueNativeGradlePlugin.INIT_PROJECT_STRUCTURE_TASK_NAME,
			InitProjectStructureTask.class,
			initProjectStructure -> {
				initProjectStructure.setGroup(VueNativeGradlePlugin.INITIALIZE_TASK_GROUP);
				initProjectStructure.setDescription(VueNativeGradlePlugin.INIT_PROJECT_STRUCTURE_TASK_DESCRIPTION);
				// Hands over the extension's own instances, not copies, so the task sees any later
				// changes made to them through the extension.
				initProjectStructure.setApplication(extension.getApplication());
				initProjectStructure.setPluginSettings(extension.getPluginSettings());
			}
		);
	}
}
