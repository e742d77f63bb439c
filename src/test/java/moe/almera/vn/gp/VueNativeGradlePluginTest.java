package moe.almera.vn.gp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VueNativeGradlePluginTest {
	@TempDir
	Path projectDir;

	// Builds a project whose build.gradle applies the plugin by id and holds the given vueNative block.
	private Project project(String vueNative) throws Exception {
		Files.writeString(this.projectDir.resolve("build.gradle"),
			"apply plugin: 'moe.almera.vn.gp'\nvueNative {\n" + vueNative + "\n}\n");
		final Project project = ProjectBuilder.builder()
			.withProjectDir(this.projectDir.toFile())
			.withGradleUserHomeDir(new File("target/gradle-user-home"))
			.build();
		project.apply(Map.of("from", "build.gradle"));
		return project;
	}

	// Runs the task's actions and returns what they printed.
	private static String run(Task task) {
		final PrintStream out = System.out;
		final var printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			task.getActions().forEach(action -> action.execute(task));
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void greetingsPrintsTheConfiguredMessage() throws Exception {
		final Task greetings = this.project("pluginSettings { greetingsMessage = 'Hello, Vue' }")
			.getTasks().getByName("greetings");

		assertEquals("initialize", greetings.getGroup());
		assertEquals("Hello, Vue\n", run(greetings));
	}
}
