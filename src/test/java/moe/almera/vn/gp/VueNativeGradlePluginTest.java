/*
 * Tests the plugin by applying it by id in a temporary directory. Each test writes a build.gradle
 * with a vueNative block, builds the project in-process through GradleCommand.project and looks up
 * a task by name. The test then runs that task's actions while capturing standard output.
 * Assertions check the printed text, the files copied from the classpath project-template
 * resources, and a package.json filled in from a template.
 */
package moe.almera.vn.gp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.internal.snapshot.ValueSnapshotter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VueNativeGradlePluginTest {
	/**
	 * Paths relative to both the template resource root and the project directory; each is
	 * expected to be copied byte for byte.
	 */
	static final List<String> TEMPLATE_FILES = List.of("public/favicon.ico", "public/index.html",
		"src/assets/logo.png", "src/components/HelloWorld.vue", "src/App.vue", "src/main.js", "babel.config.js");

	static final String APPLICATION = "application { name = 'demo-app'; version = '1.2.3'; packageName = 'moe.demo' }";

	@TempDir
	Path projectDir;

	// Builds a project whose build.gradle applies the plugin by id and holds the given vueNative block.
	private Project project(String vueNative) throws Exception {
		Files.writeString(this.projectDir.resolve("build.gradle"),
			"apply plugin: 'moe.almera.vn.gp'\nvueNative {\n" + vueNative + "\n}\n");
		return GradleCommand.project(this.projectDir.toFile());
	}

	// Runs the task's actions and returns what they printed.
	private static String run(Task task) {
		final PrintStream out = System.out;
		final var printed = new ByteArrayOutputStream();
		// Output goes to a buffer with autoflush so nothing is lost; the finally block restores
		// the real stream even if an action throws.
		System.setOut(new PrintStream(printed, true));
		try {
			GradleCommand.run(task);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private byte[] resource(String name) throws Exception {
		// Reads the expected bytes from the test classpath under project-template/, the same tree
		// the task copies from.
		return this.getClass().getClassLoader().getResourceAsStream("project-template/" + name).readAllBytes();
	}

	@Test
	void greetingsPrintsTheConfiguredMessage() throws Exception {
		final Task greetings = this.project("pluginSettings { greetingsMessage = 'Hello, Vue' }")
			.getTasks().getByName("greetings");

		assertEquals("initialize", greetings.getGroup());
		assertEquals("Hello, Vue\n", run(greetings));
	}

	@Test
	void initProjectStructureWritesTheSkeleton() throws Exception {
		final Project project = this.project(APPLICATION);
		final Task task = project.getTasks().getByName("initProjectStructure");
		// Gradle snapshots the @Input values before it runs the task, which fails for a value it cannot serialize.
		final var snapshotter = ((ProjectInternal) project).getServices().get(ValueSnapshotter.class);
		final Map<String, Object> inputs = task.getInputs().getProperties();
		// The task must declare exactly two input properties before each one is snapshotted.
		assertEquals(2, inputs.size());
		inputs.values().forEach(snapshotter::snapshot);

		// Without debug enabled a successful run prints nothing at all.
		assertEquals("", run(task));
		for (String file : TEMPLATE_FILES) {
			assertArrayEquals(this.resource(file), Files.readAllBytes(this.projectDir.resolve(file)), file);
		}
		final String template = new String(this.resource("package.json.template"));
		// With APPLICATION, %n becomes demo-app and %v becomes 1.2.3; the package name does not
		// appear in package.json.
		assertEquals(template.replace("%n", "demo-app").replace("%v", "1.2.3"),
			Files.readString(this.projectDir.resolve("package.json")));
	}

	@Test
	void missingApplicationFieldsAreEachReportedAndNothingIsWritten() throws Exception {
		final Task task = this.project("application { name = 'demo-app' }").getTasks().getByName("initProjectStructure");

		// Only the name is set, so the version and the package name are each reported on their own
		// line, in that order.
		assertEquals("application version must specified\napplication package name must specified\n", run(task));
		try (var files = Files.list(this.projectDir)) {
			// The temporary directory must still hold only the build.gradle this test wrote.
			assertEquals(List.of("build.gradle"), files.map(path -> path.getFileName().toString()).toList());
		}
	}

	@Test
	void progressIsPrintedOnlyWithDebugEnabled() throws Exception {
		final String printed = run(this.project(APPLICATION + "\npluginSettings { debugEnabled = true }")
			.getTasks().getByName("initProjectStructure"));

		assertTrue(printed.startsWith("Initializing project structure...\n"), printed);
		assertTrue(printed.endsWith("project structure initialized.\n"), printed);
		// Progress messages must not print an unset application value as null.
		assertFalse(printed.contains("null"), printed);
	}
}
