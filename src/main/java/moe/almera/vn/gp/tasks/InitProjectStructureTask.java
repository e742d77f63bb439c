/*
 * Scaffolds a front-end project inside the Gradle project directory. The task action first checks
 * that the application name, version and package name are set, and returns without doing anything
 * if one is missing. It then copies fixed template resources from the classpath folder
 * project-template/ to the same relative paths under the project directory. Finally it renders
 * package.json from a template by substituting the name and version. Both setters must be called
 * before the action runs, as the plugin does at registration. Existing target files are
 * overwritten, not merged.
 */
package moe.almera.vn.gp.tasks;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import moe.almera.vn.gp.extensions.ApplicationConfigure;
import moe.almera.vn.gp.extensions.PluginSettings;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.TaskAction;

public class InitProjectStructureTask extends DefaultTask {
	private PluginSettings pluginSettings;
	private ApplicationConfigure application;

	// returns true when a required application property is missing
	private boolean hasMissingApplicationProperties() {
		if (this.application.getName() == null) {
			System.out.println("application name must specified");
		}

		if (this.application.getVersion() == null) {
			System.out.println("application version must specified");
		}

		if (this.application.getPackageName() == null) {
			System.out.println("application package name must specified");
		}

		return this.application.getName() == null ||
			this.application.getVersion() == null ||
			this.application.getPackageName() == null;
	}

	@TaskAction
	public void setup() throws IOException {
		// The action just returns, so Gradle still reports the task as successful.
		if (this.hasMissingApplicationProperties()) {
			return;
		}

		if (this.pluginSettings.isDebugEnabled()) {
			System.out.println("Initializing project structure...");
		}

		final String faviconIco = "public/favicon.ico";
		final String indexHtml = "public/index.html";

		final String logoPng = "src/assets/logo.png";
		final String helloworldVue = "src/components/HelloWorld.vue";
		final String appVue = "src/App.vue";
		final String mainJs = "src/main.js";

		final String babelConfigJs = "babel.config.js";

		// copy unchanged files
		this.copyTemplateFileToProjectDir(faviconIco);
		this.copyTemplateFileToProjectDir(indexHtml);
		this.copyTemplateFileToProjectDir(logoPng);
		this.copyTemplateFileToProjectDir(helloworldVue);
		this.copyTemplateFileToProjectDir(appVue);
		this.copyTemplateFileToProjectDir(mainJs);
		this.copyTemplateFileToProjectDir(babelConfigJs);

		// process package.json
		final String packageJsonTemplateFile = "project-template/package.json.template";
		final File targetFile = new File(getProject().getProjectDir(), "package.json");

		final InputStream packageJsonStream = this.getClass().getClassLoader().getResourceAsStream(packageJsonTemplateFile);

		// Unlike the plain copies, a missing package.json template ends the action, and the
		// completion message is never printed.
		if (packageJsonStream == null) {
			if (this.pluginSettings.isDebugEnabled()) {
				System.out.println("the resource stream is null, process stopped.");
			}

			return;
		}

		if (this.pluginSettings.isDebugEnabled()) {
			System.out.println("processing package.json");
		}

		final String packageJsonText;
		// Decoded here and encoded below as UTF-8.
		try (final var bis = new BufferedInputStream(packageJsonStream)) {
			packageJsonText = new String(bis.readAllBytes(), StandardCharsets.UTF_8);
		}

		final String packageJson = packageJsonText
			.replace("%n", this.application.getName())
			.replace("%v", this.application.getVersion());

		// Creates missing parent directories. FileOutputStream then truncates the file, so any
		// earlier package.json is fully replaced.
		this.createFileIfNotExists(targetFile);
		try (final var bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
			bos.write(packageJson.getBytes(StandardCharsets.UTF_8));
			bos.flush();
		}

		if (this.pluginSettings.isDebugEnabled()) {
			System.out.println("template file: " + packageJsonTemplateFile + " copied.");
		}

		if (this.pluginSettings.isDebugEnabled()) {
			System.out.println("project structure initialized.");
		}
	}

	/**
	 * Does nothing when the file exists, and the results of mkdirs and createNewFile are ignored,
	 * so a failure surfaces only when the file is opened for writing.
	 */
	private void createFileIfNotExists(File file) throws IOException {
		if (!file.exists()) {
			final File parent = file.getParentFile();

			if (!parent.exists()) {
				parent.mkdirs();
			}

			if (this.pluginSettings.isDebugEnabled()) {
				System.out.println("creating file: " + file.getAbsolutePath());
			}

			file.createNewFile();
		}
	}

	/**
	 * Maps a relative path to both ends, e.g. src/main.js is read from
	 * project-template/src/main.js and written to <projectDir>/src/main.js.
	 */
	private void copyTemplateFileToProjectDir(String source) throws IOException {
		final String sourceFile = "project-template/" + source;
		final File targetFile = new File(getProject().getProjectDir(), source);
		final InputStream stream = this.getClass().getClassLoader().getResourceAsStream(sourceFile);

		if (stream == null) {
			if (this.pluginSettings.isDebugEnabled()) {
				System.out.println("stream is null, resource file: " + sourceFile);
			}

			return;
		}

		this.createFileIfNotExists(targetFile);

		// Try-with-resources closes both streams even if the write fails. readAllBytes holds the
		// whole resource in memory.
		try (final var bis = new BufferedInputStream(stream);
			final var bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
			bos.write(bis.readAllBytes());
			bos.flush();
		}

		if (this.pluginSettings.isDebugEnabled()) {
			System.out.println("template file: " + sourceFile + " copied.");
		}
	}


	@Input
	public PluginSettings getPluginSettings() {
		return pluginSettings;
	}

	public void setPluginSettings(PluginSettings pluginSettings) {
		this.pluginSettings = pluginSettings;
	}

	@Input
	public ApplicationConfigure getApplication() {
		return application;
	}

	public void setApplication(ApplicationConfigure application) {
		this.application = application;
	}
}
